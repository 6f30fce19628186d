/*
 * Consumes only ACTION_MOVE events by returning true for them, so the view it is attached to
 * ignores drags while taps still reach its own handling.
 */
package viewholder;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        final boolean bl;
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            bl = true;
        } else {
            bl = false;
        }
        return bl;
    }
}
