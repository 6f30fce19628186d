/*
 * Narrows a view's width measure spec on wide screens. calcResponsiveWidth picks a target pixel
 * width from the configuration's dp size and density. calcWidthMeasureSpec then swaps the incoming
 * spec for an EXACTLY spec at that width, but only when the incoming spec would allow a view at
 * least that wide. On narrower screens the original spec is kept.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.content.res.Configuration;
import android.view.View;

import seccompat.android.util.Log;

public class ResponsiveWidthUtil {
    private static final String TAG = "IxsaVio_ResponsiveWidthUtil";

    public static int calcWidthMeasureSpec(int originalWidthMeasureSpec, Configuration configuration) {
        int spec = originalWidthMeasureSpec;
        Integer pxWidth = calcResponsiveWidth(configuration);
        if (pxWidth != null) {
            spec = makeExactlyMeasureSpec(originalWidthMeasureSpec, pxWidth);
        }
        return spec;
    }

    /**
     * AT_MOST or EXACTLY specs already narrower than maxWidth are returned unchanged. UNSPECIFIED,
     * or a size at or above maxWidth, becomes EXACTLY maxWidth; for example, EXACTLY 1200 with
     * maxWidth 1000 gives EXACTLY 1000.
     */
    private static int makeExactlyMeasureSpec(int widthMeasureSpec, int maxWidth) {
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        switch (mode) {
            case View.MeasureSpec.UNSPECIFIED:
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.EXACTLY:
                if (widthSize < maxWidth) {
                    return widthMeasureSpec;
                }
                break;
            default:
                return widthMeasureSpec;
        }

        return View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
    }

    public static Integer calcResponsiveWidth(Configuration configuration) {
        Integer result = null;

        int widthDp = configuration.screenWidthDp;
        int heightDp = configuration.screenHeightDp;
        int densityDpi = configuration.densityDpi;

        // Example: a 1000 dp wide screen at 320 dpi gives 815 dp, which is 1630 px. From 589 to
        // 959 dp wide, 86% applies only if the height exceeds 411 dp; otherwise the result stays
        // null.
        if (widthDp >= 960) {
            result = toPixel(toPercentValue(widthDp, 81.5f), densityDpi);
        } else if (widthDp >= 589 && heightDp > 411) {
            result = toPixel(toPercentValue(widthDp, 86f), densityDpi);
        }

        Log.d(TAG, "calcResponsiveWidth() : screenWidthDp = " + widthDp + " (" + densityDpi + "), result = " + result);
        return result;
    }

    private static float toPercentValue(int base, float percent) {
        return base * percent / 100.0f;
    }

    private static int toPixel(float dpValue, int densityDpi) {
        // A dpi of 160 means one pixel per dp, and the int cast truncates any fraction.
        return (int) (dpValue * densityDpi / 160.0f);
    }
}
