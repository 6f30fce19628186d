/*
 * SpatialSensorManager picks an implementation by device support and forwards connection states
 * and destroy to it; on a setting change it calls the main-setting notification before the
 * head-tracking one.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * The 360 audio (head tracking) engine behind SpatialSensorManager.
 */
interface ISpatialSensorManagerImpl {
    boolean isSupported(Context context);

    IGyroCalibrator getGyroCalibrator();

    void notifySpatialAudioSettingUpdated(boolean isOn);

    void notifySpatialAudioHeadTrackingSettingUpdated(boolean isOn);

    void onSppConnectionManagerStateChanged(BluetoothDevice device, int connectionState);

    void destroy();
}
