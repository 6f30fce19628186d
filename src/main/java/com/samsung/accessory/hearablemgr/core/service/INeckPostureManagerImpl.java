/*
 * Declares the neck posture engine's surface: it follows SPP connection states and per-device
 * setting changes, exposes the calibrator and context detector, and reports calibration data and
 * the neck-stretch setting.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;

import com.samsung.sensor.hptlib.Calibrator;
import com.samsung.sensor.hptlib.EarbudsContextDetector;

/**
 * The neck posture engine behind NeckPostureManager.
 */
interface INeckPostureManagerImpl {
    void onSppConnectionManagerStateChanged(BluetoothDevice device, int state);

    void destroy();

    void onSettingUpdated(String deviceAddress, boolean isEnable);

    Calibrator getCalibrator();

    EarbudsContextDetector getContextDetector();

    boolean isCalibrationData();

    boolean getSettingNeckStretch();
}
