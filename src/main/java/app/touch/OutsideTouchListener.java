/*
 * Forwards touches that land outside a dialog's content area to the dialog as outside events, and
 * lets touches inside pass through unhandled.
 */
package app.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        // The content bounds are shifted by the given insets; with left 0, inset 16 and width 300,
        // x from 16 to 316 counts as inside.
        int left = content.getLeft() + this.insetLeft;
        int top = content.getTop() + this.insetTop;
        if (new RectF(left, top, content.getWidth() + left, content.getHeight() + top).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // 4 is ACTION_OUTSIDE; the copy keeps the original coordinates.
            outsideEvent.setAction(4);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Older platforms need a down event placed just beyond the touch slop
            int slop = this.touchSlop;
            // 0 is ACTION_DOWN, which replaces any action set above on these platforms.
            outsideEvent.setAction(0);
            outsideEvent.setLocation(-slop - 1, -slop - 1);
        }
        // Calling performClick keeps click handling, including accessibility, in step with this
        // custom touch handling.
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
