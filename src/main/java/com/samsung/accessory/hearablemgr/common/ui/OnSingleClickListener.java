package com.samsung.accessory.hearablemgr.common.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click arriving within half a second of the one before,
 * so a double tap opens a screen once.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500;
    private long mLastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void onSingleClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(view);
    }
}
