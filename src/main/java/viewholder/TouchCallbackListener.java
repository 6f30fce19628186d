/*
 * Tells the optional FragmentRef about user interaction on every touch event and returns false. It
 * therefore never consumes the event, and the view's click handling still runs. The mode 0 and
 * default branches do the same thing.
 */
package viewholder;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import fragment.FragmentRef;

public final class TouchCallbackListener implements View.OnTouchListener {
    @Nullable
    public final FragmentRef callback;
    public final int mode;

    public TouchCallbackListener(@Nullable FragmentRef callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                onTouchEvent();
                return false;
            default:
                onTouchEvent();
                return false;
        }
    }

    private void onTouchEvent() {
        if (callback != null) {
            callback.onUserInteraction();
        }
    }
}
