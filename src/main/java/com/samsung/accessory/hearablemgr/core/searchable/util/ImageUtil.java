package com.samsung.accessory.hearablemgr.core.searchable.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** The icon of a search result, named by the index's "iconpath" (a drawable resource name). */
public class ImageUtil {
    private static final String TAG = "IxsaVio_ImageUtil";

    /** Null when no drawable has that name. */
    public static Drawable getImageDrawable(Context context, String iconName) {
        int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        if (resId == 0) {
            SearchLog.w(TAG, "getImageDrawable: no drawable " + iconName);
            return null;
        }
        return ContextCompat.getDrawable(context, resId);
    }
}
