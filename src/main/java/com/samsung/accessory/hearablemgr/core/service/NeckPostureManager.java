/*
 * Wraps one neck posture implementation and exposes it to the rest of the app. Package-level calls
 * from the core service (connection state changes, destroy) forward straight to that
 * implementation. Each public static helper looks up the running core service through the
 * Application, takes its NeckPostureManager, and calls a private instance method that delegates in
 * turn.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.sensor.hptlib.Calibrator;
import com.samsung.sensor.hptlib.EarbudsContextDetector;

import seccompat.android.util.Log;

public class NeckPostureManager {
	private static final String TAG = "IxsaVio_NeckPostureManager";
	public static final String ACTION_NECK_CONTEXT_LISTENER = "com.samsung.accessory.hearablemgr.core.service.NeckPostureManager.ACTION_NECK_CONTEXT_LISTENER";
	/**
	 * Created once in the constructor as a NeckManagerImpl and never replaced, so every call in
	 * this class reaches that same object.
	 */
	private final INeckPostureManagerImpl mNeckPostureManagerImpl;

	NeckPostureManager(Context context, CoreService coreService, SppConnectionManager sppConnectionManager) {
		mNeckPostureManagerImpl = new NeckManagerImpl(context, coreService, sppConnectionManager);
	}

	void onSppConnectionManagerStateChanged(BluetoothDevice device, int state) {
		mNeckPostureManagerImpl.onSppConnectionManagerStateChanged(device, state);
	}

	void destroy() {
		mNeckPostureManagerImpl.destroy();
	}

	public static void notifyNeckSettingUpdated(String deviceAddress, boolean isEnable) {
		// The core service is dereferenced without a check, so these static helpers throw
		// NullPointerException if Application.getCoreService() returns null or the service returns
		// no manager.
		CoreService ct = Application.getCoreService();
		ct.getNeckPostureManager()._notifyNeckSettingUpdated(deviceAddress, isEnable);
	}

	private void _notifyNeckSettingUpdated(String deviceAddress, boolean isEnable) {
		Log.d(TAG, "_notifyNeckSettingUpdated : " + BluetoothUtil.privateAddress(deviceAddress)+"_"+isEnable);
		mNeckPostureManagerImpl.onSettingUpdated(deviceAddress, isEnable);
	}

	public static Calibrator getNeckCalibrator() {
		CoreService ct = Application.getCoreService();
		return ct.getNeckPostureManager()._getNeckCalibrator();
	}

	private Calibrator _getNeckCalibrator() {
		return mNeckPostureManagerImpl.getCalibrator();
	}

	public static EarbudsContextDetector getNeckContextDetector() {
		CoreService ct = Application.getCoreService();
		return ct.getNeckPostureManager()._getNeckContextDetector();
	}

	private EarbudsContextDetector _getNeckContextDetector() {
		return mNeckPostureManagerImpl.getContextDetector();
	}

	/**
	 * Unboxes the Boolean from _isCalibrationData; with the current implementation the answer is
	 * false.
	 */
	public static boolean isCalibrationData() {
		CoreService ct = Application.getCoreService();
		return ct.getNeckPostureManager()._isCalibrationData();
	}

	private Boolean _isCalibrationData() {
		return mNeckPostureManagerImpl.isCalibrationData();
	}

	/**
	 * Returns the boxed result; NeckManagerImpl gives false, so this is Boolean.FALSE and not
	 * null.
	 */
	public static Boolean getSettingNeckStretch() {
		CoreService ct = Application.getCoreService();
		return ct.getNeckPostureManager()._getSettingNeckStretch();
	}

	private Boolean _getSettingNeckStretch() {
		return mNeckPostureManagerImpl.getSettingNeckStretch();
	}
}
