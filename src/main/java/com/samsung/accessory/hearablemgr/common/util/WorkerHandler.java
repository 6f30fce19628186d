package com.samsung.accessory.hearablemgr.common.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A Handler on its own HandlerThread.
 */
public class WorkerHandler extends Handler {

    private WorkerHandler(Looper looper) {
        super(looper);
    }

    public static WorkerHandler createWorkerHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new WorkerHandler(thread.getLooper());
    }

    /** Stops the thread once the messages already due have run. */
    public void quit() {
        getLooper().quitSafely();
    }
}
