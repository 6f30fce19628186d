/*
 * RecyclerView that shows its scroll bars only while a finger is on it. dispatchTouchEvent sets a
 * flag on a down event and clears it on up or cancel before passing the event on. awakenScrollBars
 * checks that flag, so scrolls that happen with no touch in progress do not bring up the scroll
 * bars.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class InterceptTouchRecyclerView extends RecyclerView {
    /**
     * Written only by dispatchTouchEvent and read by awakenScrollBars.
     */
    public boolean touchIntercepted;

    public InterceptTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean awakenScrollBars(int startDelay, boolean invalidate) {
        // Scroll bars are only shown while a touch gesture is in progress
        if (touchIntercepted) {
            return super.awakenScrollBars(startDelay, invalidate);
        }
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking strips the pointer index, and ACTION_POINTER_DOWN and ACTION_POINTER_UP match no
        // case, so lifting a second finger leaves the flag set until the last finger is lifted.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchIntercepted = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchIntercepted = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        return super.onInterceptTouchEvent(ev);
    }
}
