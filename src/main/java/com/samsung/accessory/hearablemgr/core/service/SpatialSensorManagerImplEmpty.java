/*
 * A do-nothing ISpatialSensorManagerImpl: it reports the feature as unsupported, returns no gyro
 * calibrator, and ignores every setting, connection and destroy call, logging a warning only from
 * isSupported, getGyroCalibrator and the main-setting notification.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import seccompat.android.util.Log;

class SpatialSensorManagerImplEmpty implements ISpatialSensorManagerImpl {
    private static final String TAG = "IxsaVio_SpatialSensorManagerImplEmpty";

    /**
     * Keeps none of its arguments, so the object holds no state and destroy has nothing to
     * release.
     */
    public SpatialSensorManagerImplEmpty(Context context, CoreService coreService, SppConnectionManager sppConnectionManager) {
    }

    @Override
    public boolean isSupported(Context context) {
        Log.w(TAG, "isSupported() : not support : false");
        return false;
    }

    @Override
    public IGyroCalibrator getGyroCalibrator() {
        Log.w(TAG, "getGyroCalibrator() : not support : null");
        // Any caller that reaches this implementation gets null here, so it must check before
        // using a calibrator.
        return null;
    }

    @Override
    public void notifySpatialAudioSettingUpdated(boolean isOn) {
        Log.w(TAG, "notifySpatialAudioSettingUpdated() : not support : " + isOn);
    }

    @Override
    public void notifySpatialAudioHeadTrackingSettingUpdated(boolean isOn) {

    }

    @Override
    public void onSppConnectionManagerStateChanged(BluetoothDevice device, int connectionState) {

    }

    @Override
    public void destroy() {

    }
}
