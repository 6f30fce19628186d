/*
 * Implements the neck posture manager interface with no behavior: the constructor keeps none of
 * its arguments, the callbacks and destroy do nothing, and every query returns null or false.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.samsung.sensor.hptlib.Calibrator;
import com.samsung.sensor.hptlib.EarbudsContextDetector;

class NeckManagerImpl implements INeckPostureManagerImpl {
    private static final String TAG = "IxsaVio_NeckManagerImpl";

    /**
     * Context, core service and connection manager are accepted only to match the wrapper's
     * construction call; none of them is stored.
     */
    public NeckManagerImpl(Context context, CoreService coreService, SppConnectionManager sppConnectionManager){

    }

    @Override
    public void onSppConnectionManagerStateChanged(BluetoothDevice device, int state) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onSettingUpdated(String deviceAddress, boolean isEnable){

    }

    /**
     * Returns null, as getContextDetector does, so callers reaching these through the wrapper's
     * static getters must handle a null result.
     */
    @Override
    public Calibrator getCalibrator() {
        return null;
    }

    @Override
    public EarbudsContextDetector getContextDetector() {
        return null;
    }

    @Override
    public boolean isCalibrationData() {
        return false;
    }

    @Override
    public boolean getSettingNeckStretch() {
        return false;
    }
}
