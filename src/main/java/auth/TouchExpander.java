/*
 * Enlarges a view's touch area to at least 48 dp on each axis by installing a TouchDelegate on a
 * host view. When run, it reads the target's hit rectangle and grows each axis that is too small
 * by splitting the shortfall across both sides. In debug builds it logs the old and new sizes. It
 * sets the delegate only if some axis changed, and it skips views whose width or height is zero.
 */
package auth;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;

import seccompat.android.util.Log;

public final class TouchExpander implements Runnable {
    public final View targetView;
    public final Integer leftExpansion;
    public final Integer rightExpansion;
    public final Integer topExpansion;
    public final Integer bottomExpansion;
    /**
     * Receives the delegate. getHitRect gives the target's bounds in its parent's coordinates, and
     * TouchDelegate expects bounds in the host's coordinates, so this should be the target's
     * parent.
     */
    public final View delegateHost;

    public TouchExpander(View view, View view2) {
        this.targetView = view;
        this.leftExpansion = null;
        this.rightExpansion = null;
        this.topExpansion = null;
        this.bottomExpansion = null;
        this.delegateHost = view2;
    }

    @Override
    public final void run() {
        Rect hitRect = new Rect();
        View view = this.targetView;
        view.getHitRect(hitRect);
        // A zero-size rect, such as one from a view not yet laid out, is left alone and no
        // delegate is set.
        if (hitRect.width() > 0 && hitRect.height() > 0) {
            float min = 48.0f;
            float densityScale = UiUtil.DP_TO_PX(min);
            // The cast truncates the result of UiUtil.DP_TO_PX to whole pixels.
            int minimumTouchTargetSize = (int) densityScale;
            // Copy of the original bounds, used only by the debug log.
            Rect rect2 = new Rect(hitRect);
            boolean expanded = false;
            int deficit;
            if (hitRect.width() < minimumTouchTargetSize) {
                deficit = minimumTouchTargetSize - hitRect.width();
                // Integer halving puts any odd extra pixel on the right. For example, width 30
                // with a 48 px minimum gives a deficit of 18, so 9 goes to each side; width 41
                // gives a deficit of 7, split 3 to the left and 4 to the right.
                int halfShortfall = deficit / 2;
                int remainingShortfall = deficit - halfShortfall;
                int newLeft = hitRect.left;
                if (this.leftExpansion != null) {
                    // When a side cap is set, that side grows by at most the cap, so the rect can
                    // stay below the minimum.
                    halfShortfall = Math.min(this.leftExpansion.intValue(), halfShortfall);
                }
                hitRect.left = newLeft - halfShortfall;
                int newRight = hitRect.right;
                if (this.rightExpansion != null) {
                    remainingShortfall = Math.min(this.rightExpansion.intValue(), remainingShortfall);
                }
                hitRect.right = newRight + remainingShortfall;
                expanded = true;
            }
            if (hitRect.height() < minimumTouchTargetSize) {
                deficit = minimumTouchTargetSize - hitRect.height();
                // Same split as for width, with any odd extra pixel going to the bottom.
                int halfShortfall = deficit / 2;
                int remainingShortfall = deficit - halfShortfall;
                int newTop = hitRect.top;
                if (this.topExpansion != null) {
                    halfShortfall = Math.min(this.topExpansion.intValue(), halfShortfall);
                }
                hitRect.top = newTop - halfShortfall;
                int newBottom = hitRect.bottom;
                if (this.bottomExpansion != null) {
                    remainingShortfall = Math.min(this.bottomExpansion.intValue(), remainingShortfall);
                }
                hitRect.bottom = newBottom + remainingShortfall;
                expanded = true;
            }
            if (DebugConfig.DEBUG) {
                StringBuilder sb = new StringBuilder("expand() : (");
                sb.append(rect2.width());
                sb.append(", ");
                sb.append(rect2.height());
                sb.append(") -> (");
                sb.append(hitRect.width());
                sb.append(", ");
                sb.append(hitRect.height());
                sb.append(") - ");
                String viewName = null;
                try {
                    // Resource names take the form package:type/entry, so the last segment after
                    // the slash is the entry. A view without an id makes this throw; the exception
                    // is swallowed and the fallback below is used.
                    viewName = view.getResources().getResourceName(view.getId());
                    String[] stringArray = viewName.split("[/]");
                    viewName = stringArray[stringArray.length - 1];
                } catch (Throwable unused) {
                }
                if (viewName == null) {
                    viewName = Util.toSimpleString(view);
                }
                sb.append(viewName);
                Log.v("IxsaVio_TouchExpansionUtil", sb.toString());
            }
            if (expanded) {
                TouchDelegate delegate = new TouchDelegate(hitRect, view);
                // Replaces any delegate the host already had, since a view holds only one
                // TouchDelegate.
                this.delegateHost.setTouchDelegate(delegate);
            }
        }
    }
}
