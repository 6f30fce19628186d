/*
 * Computes a single scale factor for a widget's layout by comparing its measured size in dp with a
 * reference size chosen by widget type. The constructor picks the reference width and height, sets
 * the ratio to measured height over reference height, then clamps it. In portrait it may grow,
 * bounded by the width ratio and 1.2. Otherwise it is held between 0.7 and 1. Types with no
 * reference size keep the default ratio of 1.
 */
package com.samsung.accessory.hearablemgr.core.appwidget.util;

import seccompat.android.util.Log;

public class WidgetSizeManager {

    private static final String TAG = "IxsaVio_WidgetSizeManager";

    public static final int ORIENTATION_PORT = 0;
    public static final int ORIENTATION_LAND = 1;

    private static final float LANDSCAPE_HEIGHT_1 = 43;
    private static final float LANDSCAPE_HEIGHT_2 = 94;
    private static final float LANDSCAPE_WIDTH_2  = 242;
    private static final float LANDSCAPE_WIDTH_3  = 372;
    private static final float LANDSCAPE_WIDTH_4  = 503;

    private static final float PORTRAIT_HEIGHT_1 = 103;
    private static final float PORTRAIT_HEIGHT_2 = 215;
    private static final float PORTRAIT_WIDTH_2  = 160;
    private static final float PORTRAIT_WIDTH_3  = 244;
    private static final float PORTRAIT_WIDTH_4  = 328;

    /**
     * Defaults to 1 so an unmatched widget type renders at its unscaled size.
     */
    private float mRatio = 1;

    public WidgetSizeManager(WidgetType widgetType, float widthDp, float heightDp, int orientation) {
        float defWidth = 0;
        float defHeight = 0;

        switch (widgetType) {
            case LAND_2x1:
            case LAND_2x1_MIN_WIDTH:
            case LAND_2x1_OLD:
                defWidth = LANDSCAPE_WIDTH_2;
                defHeight = LANDSCAPE_HEIGHT_1;
                break;
            case LAND_2x2:
            case LAND_2x2_MIN_WIDTH:
                defWidth = LANDSCAPE_WIDTH_2;
                defHeight = LANDSCAPE_HEIGHT_2;
                break;
            case LAND_3x1:
            case LAND_3x1_OLD:
                defWidth = LANDSCAPE_WIDTH_3;
                defHeight = LANDSCAPE_HEIGHT_1;
                break;
            case LAND_3x2:
                defWidth = LANDSCAPE_WIDTH_3;
                defHeight = LANDSCAPE_HEIGHT_2;
                break;
            case LAND_4x1:
            case LAND_4x1_OLD:
                defWidth = LANDSCAPE_WIDTH_4;
                defHeight = LANDSCAPE_HEIGHT_1;
                break;
            case LAND_4x2:
                defWidth = LANDSCAPE_WIDTH_4;
                defHeight = LANDSCAPE_HEIGHT_2;
                break;
            case PORT_2x1:
            case PORT_2x1_MIN_WIDTH:
            case PORT_2x1_OLD:
                defWidth = PORTRAIT_WIDTH_2;
                defHeight = PORTRAIT_HEIGHT_1;
                break;
            case PORT_2x2:
            case PORT_2x2_MIN_WIDTH:
                defWidth = PORTRAIT_WIDTH_2;
                defHeight = PORTRAIT_HEIGHT_2;
                break;
            case PORT_3x1:
            case PORT_3x1_OLD:
                defWidth = PORTRAIT_WIDTH_3;
                defHeight = PORTRAIT_HEIGHT_1;
                break;
            case PORT_3x2:
            case PORT_3x2_MIN_WIDTH:
                defWidth = PORTRAIT_WIDTH_3;
                defHeight = PORTRAIT_HEIGHT_2;
                break;
            case PORT_4x1:
            case PORT_4x1_OLD:
                defWidth = PORTRAIT_WIDTH_4;
                defHeight = PORTRAIT_HEIGHT_1;
                break;
            case PORT_4x2:
                defWidth = PORTRAIT_WIDTH_4;
                defHeight = PORTRAIT_HEIGHT_2;
                break;
            default:
                break;
        }

        // Only types that reach the default case leave defWidth at 0, so those return with ratio 1
        // and never divide by a zero defHeight.
        if (defWidth == 0) {
            return;
        }

        // Height drives the ratio. For example, PORT_2x2 measured at 258 dp tall gives 258 / 215 =
        // 1.2 before clamping.
        mRatio = heightDp / defHeight;

        if (orientation == ORIENTATION_PORT && mRatio > 1) {
            // Growth is also limited by width, but never below 1 here. With PORT_2x2 at 176 dp
            // wide, 176 / 160 = 1.1, so 1.2 becomes 1.1. At 150 dp wide the width ratio 0.94 is
            // raised to 1, giving ratio 1.
            mRatio = Math.min(mRatio, Math.max(widthDp / defWidth, 1));
            mRatio = Math.min(mRatio, 1.2f);
        } else {
            // This branch covers all landscape types and portrait at ratio 1 or less. For example,
            // LAND_3x1 at 30 dp tall gives 30 / 43 ≈ 0.698, which is raised to 0.7. A tall
            // landscape widget is capped at 1.
            mRatio = Math.min(mRatio, 1);
            mRatio = Math.max(mRatio, 0.7f);
        }

        Log.d(TAG, "widgetType : " + widgetType + ", width : " + widthDp + ", height : " + heightDp + ", mRatio : " + mRatio);
    }

    public float getRatio() {
        return mRatio;
    }

}
