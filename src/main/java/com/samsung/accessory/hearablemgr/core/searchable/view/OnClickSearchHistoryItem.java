package com.samsung.accessory.hearablemgr.core.searchable.view;

/** What the search screen does with a row of its saved-query history. */
public interface OnClickSearchHistoryItem {
    void onClick(String query);

    void removeFromHistory(String query);

    void onTouchListener();

    void searchHistoryIsEmpty(boolean isEmpty);
}
