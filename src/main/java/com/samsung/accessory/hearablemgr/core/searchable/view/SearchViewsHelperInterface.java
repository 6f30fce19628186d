package com.samsung.accessory.hearablemgr.core.searchable.view;

import android.content.Context;

/** What a result row tells the search screen: a query to save, a touch, a root item to open. */
public interface SearchViewsHelperInterface {
    void saveSearchQuery(String query);

    void onTouchListener();

    void openRootActivityItem(Context context, String fragmentName, int menuId, String clickId);
}
