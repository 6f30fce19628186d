package com.samsung.accessory.hearablemgr.core.searchable.util;

import seccompat.android.util.Log;

/**
 * The search classes' name for the app's log (d, i, w, e come from seccompat Log); iw and ew log
 * the search index's milestones and failures at info and error level.
 */
public class SearchLog extends Log {
    public static int iw(String tag, String msg) {
        return i(tag, msg);
    }

    public static int ew(String tag, String msg) {
        return e(tag, msg);
    }
}
