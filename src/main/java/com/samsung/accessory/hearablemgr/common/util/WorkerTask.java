/*
 * Runnable whose run logs around a call to the subclass's execute; the end log is skipped if
 * execute throws.
 */
package com.samsung.accessory.hearablemgr.common.util;

import seccompat.android.util.Log;

public abstract class WorkerTask implements Runnable {

    protected final String TAG = "IxsaVio_WorkerTask";

    @Override
    public void run() {
        Log.d(TAG, "execute()");
        execute();
        Log.d(TAG, "execute()_end");
    }

    public abstract void execute();
}
