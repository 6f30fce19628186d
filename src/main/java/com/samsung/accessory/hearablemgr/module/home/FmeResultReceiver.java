package com.samsung.accessory.hearablemgr.module.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Receives the finder app's answer to the service check (SmartThingsUtil.checkFmeService): the
 * answer's text goes into the callback's value and the callback runs, with an error text when the
 * result code is not 0.
 */
public final class FmeResultReceiver extends ResultReceiver {
    public final FmeServiceReadyCallback callback;

    public FmeResultReceiver(Handler handler, FmeServiceReadyCallback callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        callback.value = resultData == null ? null : resultData.getString("result");
        callback.onResponse2(resultCode == 0 ? null : "resultCode : " + resultCode);
    }
}
