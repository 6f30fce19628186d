package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the search view's clear button (kind 0): it takes no touch itself, so the
 * button's own tap clears the query.
 */
public final class TouchConsumer implements View.OnTouchListener {
    public final int kind;

    public TouchConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
