package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.Util;

import seccompat.android.util.Log;
import spatialaudio.SpatialAudioController;

/**
 * 360 audio: tells the head tracking engine and the listeners when the setting changes. The
 * static entry points reach the instance through Application.getCoreService(), like
 * NeckPostureManager.
 */
public class SpatialSensorManager {
    private static final String TAG = "IxsaVio_SpatialSensorManager";
    public static final String ACTION_SPATIAL_AUDIO_SETTING_UPDATED = "com.samsung.accessory.hearablemgr.core.service.SpatialSensorManager.ACTION_SPATIAL_AUDIO_SETTING_UPDATED";
    public static final String EXTRA_VALUE = "extra_value";
    public static final String EXTRA_HEAD_TRACKING = "extra_head_tracking";

    private final Context mContext;
    private final CoreService mCoreService;
    private final ISpatialSensorManagerImpl mSpatialSensorManagerImpl;
    private final SpatialSettingBundle mSettingBundle;

    SpatialSensorManager(Context context, CoreService coreService, SppConnectionManager sppConnectionManager) {
        mContext = context;
        mCoreService = coreService;
        // the head-tracking engine runs where the phone can use it
        mSpatialSensorManagerImpl = SpatialAudioController.isDeviceSupported(context)
                ? new SpatialSensorManagerImpl(context, coreService, sppConnectionManager)
                : new SpatialSensorManagerImplEmpty(context, coreService, sppConnectionManager);
        mSettingBundle = new SpatialSettingBundle(coreService);
    }

    void onSppConnectionManagerStateChanged(BluetoothDevice device, int state) {
        mSpatialSensorManagerImpl.onSppConnectionManagerStateChanged(device, state);
    }

    void destroy() {
        mSpatialSensorManagerImpl.destroy();
    }

    /**
     * False while no core service exists yet.
     */
    public static boolean isSupported(Context context) {
        CoreService ct = Application.getCoreService();
        return ct != null && ct.getSpatialSensorManager().mSpatialSensorManagerImpl.isSupported(context);
    }

    public static void notifySpatialAudioSettingUpdated(boolean isOn) {
        CoreService ct = Application.getCoreService();
        ct.getSpatialSensorManager()._notifySpatialAudioSettingUpdated(isOn);
    }

    /**
     * The head tracking value goes along from the earbuds info, so listeners get both settings.
     */
    private void _notifySpatialAudioSettingUpdated(boolean isOn) {
        boolean headTracking = mCoreService.getEarBudsInfo().spatialAudioHeadTracking;
        Log.d(TAG, "notifySpatialAudioSettingUpdated() : " + isOn + ", headTracking=" + headTracking);
        mSpatialSensorManagerImpl.notifySpatialAudioSettingUpdated(isOn);
        mSpatialSensorManagerImpl.notifySpatialAudioHeadTrackingSettingUpdated(headTracking);

        Intent intent = new Intent(ACTION_SPATIAL_AUDIO_SETTING_UPDATED);
        intent.putExtra(EXTRA_VALUE, isOn);
        intent.putExtra(EXTRA_HEAD_TRACKING, headTracking);
        Util.sendPermissionBroadcast(mContext, intent);

        mSettingBundle.setMainSettingInternal(isOn);
        mSettingBundle.setHeadTrackingInternal(headTracking);
        mSettingBundle.onChanged();
    }

    /**
     * The engine's gyro calibrator, or null while no core service exists or the engine has none.
     */
    public static IGyroCalibrator getGyroCalibrator() {
        CoreService ct = Application.getCoreService();
        return ct == null ? null : ct.getSpatialSensorManager().mSpatialSensorManagerImpl.getGyroCalibrator();
    }
}
