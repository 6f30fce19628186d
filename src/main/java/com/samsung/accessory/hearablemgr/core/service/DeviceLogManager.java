package com.samsung.accessory.hearablemgr.core.service;

import seccompat.android.util.Log;

/**
 * Extraction of the earbuds' logs and core dumps. While an extraction runs, CoreService ignores
 * profile disconnects (isStateDisconnectedException).
 */
public class DeviceLogManager {
    private static final String TAG = "IxsaVio_DeviceLogMgr";

    private final CoreService mCoreService;
    private boolean mExtractionWorking = false;

    DeviceLogManager(CoreService coreService) {
        mCoreService = coreService;
    }

    void destroy() {
        Log.d(TAG, "destroy()");
        mExtractionWorking = false;
    }

    public boolean getIsDeviceLogExtrationWorking() {
        return mExtractionWorking;
    }
}
