package com.samsung.accessory.hearablemgr.core.searchable.model;

/** A search query the user ran, with when. */
public class SavedQueryItem {
    private final String queryString;
    private final long timestamp;

    public SavedQueryItem(String queryString, long timestamp) {
        this.queryString = queryString;
        this.timestamp = timestamp;
    }

    public String getQueryString() { return queryString; }
    public long getTimestamp() { return timestamp; }

    /** The history list's row type: 1001 is a saved query row. */
    public int getViewType() { return 1001; }
}
