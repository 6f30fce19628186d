/*
 * Enlarges the touchable area of a view by installing a TouchDelegate on its parent. expand grows
 * each side that is smaller than 48 dp up to that size, optionally capped per edge, while
 * expandManually adds fixed pixel amounts. Both defer the work with parent.post so the hit
 * rectangle is read after layout, and both catch and log any failure. A parent holds one delegate,
 * so a later call for a sibling replaces the earlier one.
 */
package com.samsung.accessory.hearablemgr.common.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

import seccompat.android.util.Log;

public class TouchExpansionUtil {

    private static final String TAG = "IxsaVio_TouchExpansionUtil";

    private static final boolean DEBUG = Application.DEBUG_MODE;

    private static final float ONE_UI_5X_MIN_TOUCH_AREA = 48f;

    public static void expand(final View v) {
        expand(v, null, null, null, null);
    }

    /**
     * Null caps leave an edge unlimited. Example: at a density where 48 dp is 144 px, a 99 px wide
     * view needs 45 px, split as 22 left and 23 right; a left cap of 10 gives 10 left and 23
     * right.
     */
    public static void expand(final View v, Integer maxExpansionLeft, Integer maxExpansionTop, Integer maxExpansionRight, Integer maxExpansionBottom) {

        try {
            final View parent = (View) v.getParent();

            if (parent == null) {
                // Thrown only to reach the catch below, so a view with no parent, or whose parent
                // is not a View, is left unchanged with a warning.
                throw new Exception("parent == null");
            }

            parent.post(() -> {
                Rect rect = new Rect();
                v.getHitRect(rect);

                // A zero-size hit rectangle, as for a view not yet laid out or gone, gets no
                // delegate.
                if (rect.width() > 0 && rect.height() > 0) {
                    int minimumTouchArea = (int) UiUtil.DP_TO_PX(ONE_UI_5X_MIN_TOUCH_AREA);
                    // Keeps the original size for the debug log only; rect is the one enlarged.
                    Rect expandedRect = new Rect(rect);

                    boolean needTouchDelegate = false;

                    if (rect.width() < minimumTouchArea) {
                        int expandX = minimumTouchArea - rect.width();
                        int expandX_Left = expandX / 2;
                        int expandX_Right = expandX - expandX_Left;
                        rect.left -= limitMax(expandX_Left, maxExpansionLeft);
                        rect.right += limitMax(expandX_Right, maxExpansionRight);
                        needTouchDelegate = true;
                    }

                    if (rect.height() < minimumTouchArea) {
                        int expandY = minimumTouchArea - rect.height();
                        int expandY_Top = expandY / 2;
                        int expandY_Bottom = expandY - expandY_Top;
                        rect.top -= limitMax(expandY_Top, maxExpansionTop);
                        rect.bottom += limitMax(expandY_Bottom, maxExpansionBottom);
                        needTouchDelegate = true;
                    }

                    if (DEBUG) {
                        Log.v(TAG, "expand() : (" + expandedRect.width() + ", " + expandedRect.height() + ")"
                                + " -> (" + rect.width() + ", " + rect.height() + ")" + " - " + getResourceName(v));
                    }

                    // A view already at least 48 dp in both directions leaves the parent's current
                    // delegate in place.
                    if (needTouchDelegate == true) {
                        parent.setTouchDelegate(new TouchDelegate(rect, v));
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            Log.w(TAG, "expand() : " + "Exception : " + e.getMessage());
        }
    }

    /**
     * Takes the text after the last slash of the resource name, so pkg:id/button gives button. A
     * view without a resolvable id falls back to Util.toSimpleString.
     */
    private static String getResourceName(View v) {

        String resourceName = null;

        try {
            resourceName = v.getResources().getResourceName(v.getId());
            String[] resources = resourceName.split("[/]");
            resourceName = resources[resources.length - 1];
        } catch (Throwable e) {
        }

        return resourceName != null ? resourceName : Util.toSimpleString(v);
    }

    private static int limitMax(int value, Integer max) {
        return max != null ? Math.min(max, value) : value;
    }

    /**
     * Has no minimum check: the delegate is always set, and negative amounts shrink the area.
     */
    public static void expandManually(View v, int expandLeft, int expandTop, int expandRight, int expandBottom) {
        try {
            final View parent = (View) v.getParent();
            if (parent == null) {
                throw new Exception("parent == null");
            }
            parent.post(() -> {
                Rect rect = new Rect();
                v.getHitRect(rect);
                rect.left -= expandLeft;
                rect.top -= expandTop;
                rect.right += expandRight;
                rect.bottom += expandBottom;
                parent.setTouchDelegate(new TouchDelegate(rect, v));
            });
        } catch (Throwable e) {
            e.printStackTrace();
            Log.w(TAG, "expandManually() : " + "Exception : " + e.getMessage());
        }
    }

    /** Whether expansions are logged (the debug build). */
    public static final boolean enabled = DEBUG;
}
