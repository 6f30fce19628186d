/*
 * Limits the navigation drawer's width by screen size; the height spec passes through untouched.
 * onMeasure reads screenWidthDp from the current configuration and rewrites the width spec before
 * standard measuring. Widths of 960dp and up get a fixed 310dp. Narrower screens go through
 * forceScreenWidthSpec, which takes a percentage of the screen width, caps it at 350dp and
 * converts it to pixels. clampMeasureSpec then applies that pixel width to the incoming spec.
 */
package com.samsung.accessory.hearablemgr.module.home.drawer;

import com.google.android.material.navigation.NavigationView;

import seccompat.android.util.Log;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;


public class NavigationDrawer extends NavigationView {
    public NavigationDrawer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * UNSPECIFIED always becomes EXACTLY i2. AT_MOST and EXACTLY become EXACTLY i2 only when
     * their size is at least i2; smaller specs are returned unchanged.
     */
    public static int clampMeasureSpec(int i, int i2) {
        int mode = View.MeasureSpec.getMode(i);
        int size = View.MeasureSpec.getSize(i);
        if (mode != View.MeasureSpec.AT_MOST) {
            if (mode != View.MeasureSpec.UNSPECIFIED) {
                if (mode != View.MeasureSpec.EXACTLY) {
                    return i;
                }
            } else {
                return View.MeasureSpec.makeMeasureSpec(i2, View.MeasureSpec.EXACTLY);
            }
        }
        // Example with i2 = 800: AT_MOST 1000 becomes EXACTLY 800, while AT_MOST 500 is returned
        // unchanged.
        return size >= i2 ? View.MeasureSpec.makeMeasureSpec(i2, View.MeasureSpec.EXACTLY) : i;
    }

    public final int forceScreenWidthSpec(int i, float f, int i2) {
        // Percentage of the screen width in dp. At 86%, a 400dp screen gives 344dp, which is kept;
        // a 420dp screen gives 361.2dp, which is capped to 350.
        float f2 = (i2 * f) / 100.0f;
        if (f2 > 350.0f) {
            f2 = 350.0f;
            Log.i("IxsaVio_NavigationView", "force screenWidthDp=350.0 (Max width from " + f + "%)");
        } else {
            Log.i("IxsaVio_NavigationView", "force screenWidthDp=" + f2 + " (" + f + "%)");
        }
        // Converts dp to pixels as dp * densityDpi / 160, truncated by the int cast. For example,
        // 350dp at 480 dpi gives 1050 px.
        return clampMeasureSpec(i, (int) ((f2 * getResources().getConfiguration().densityDpi) / 160.0f));
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int i10 = getResources().getConfiguration().screenWidthDp;
        int i11 = getResources().getConfiguration().screenHeightDp;
        int i12 = getResources().getConfiguration().densityDpi;
        Log.d("IxsaVio_NavigationView", "onMeasure() : screenWidthDp=" + i10 + ", screenHeightDp=" + i11 + ", densityDpi="
                + i12);
        // Bands: 960dp or more uses a fixed 310dp, 600 to 959 uses 40%, 480 to 599 uses 60%, and
        // anything narrower uses 86%. For example, an 800dp screen gets 320dp.
        if (i10 >= 960) {
            i = clampMeasureSpec(i, (int) ((310.0f * getResources().getConfiguration().densityDpi) / 160.0f));
        } else if (i10 >= 600) {
            i = forceScreenWidthSpec(i, 40.0f, i10);
        } else if (i10 >= 480) {
            i = forceScreenWidthSpec(i, 60.0f, i10);
        } else {
            i = forceScreenWidthSpec(i, 86.0f, i10);
        }
        super.onMeasure(i, i2);
    }
}
