/*
 * Holds one suggestion row, with every value fixed by the constructor; the tagName argument
 * becomes the suggestion string.
 */
package com.samsung.accessory.hearablemgr.core.searchable.model;

/** A search tag offered as a suggestion. */
public class SavedSuggestionItem {
    private final String suggestionString;
    private final String path;
    private final int viewType;

    public SavedSuggestionItem(String tagName, String path, int viewType) {
        this.suggestionString = tagName;
        this.path = path;
        this.viewType = viewType;
    }

    public String getSuggestionString() { return suggestionString; }
    /**
     * Unlike SavedQueryItem's fixed 1001, the row type here is whatever the caller passed in.
     */
    public int getViewType() { return viewType; }
}
