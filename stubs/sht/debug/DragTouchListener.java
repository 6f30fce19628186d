package sht.debug;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the maker's head-tracking library: drags a debug overlay window (kind 0 the
 * compass, 1 the gyro calibration window) with the finger.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final int kind;
    public final OverlayWindow window;

    public DragTouchListener(int kind, OverlayWindow window) {
        this.kind = kind;
        this.window = window;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                window.dragging = true;
                window.startX = window.layoutParams.x;
                window.startY = window.layoutParams.y;
                window.touchX = (int) event.getRawX();
                window.touchY = (int) event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (window.dragging && window.shown) {
                    window.layoutParams.x = window.startX + (int) event.getRawX() - window.touchX;
                    window.layoutParams.y = window.startY + (int) event.getRawY() - window.touchY;
                    window.windowManager.updateViewLayout(window.layout, window.layoutParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                window.dragging = false;
                return true;
            default:
                return false;
        }
    }
}
