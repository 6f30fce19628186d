package com.samsung.accessory.hearablemgr.common.util;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

/**
 * Timeouts keyed by an id: when one expires, the id arrives at the handler as msg.what.
 */
public class WaitTimer {
    private final Handler mHandler;
    private final Set<Integer> mStarted = new HashSet<>();

    public WaitTimer(Handler handler) {
        mHandler = handler;
    }

    /** Starts the timeout for this id again from now. */
    public synchronized void start(int what, long delayMillis) {
        mHandler.removeMessages(what);
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
        mStarted.add(what);
    }

    public synchronized void remove(int what) {
        mHandler.removeMessages(what);
        mStarted.remove(what);
    }

    public synchronized void reset() {
        for (int what : mStarted) {
            mHandler.removeMessages(what);
        }
        mStarted.clear();
    }
}
