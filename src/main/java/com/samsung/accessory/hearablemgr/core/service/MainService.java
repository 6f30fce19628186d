package com.samsung.accessory.hearablemgr.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import seccompat.android.util.Log;

/**
 * Bound by the Application for the life of the process, so that Android keeps the process, and
 * with it CoreService and the earbuds link, running while no screen is shown.
 */
public class MainService extends Service {
    private static final String TAG = "IxsaVio_MainService";

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind()");
        return new MainServiceBinder(this);
    }
}
