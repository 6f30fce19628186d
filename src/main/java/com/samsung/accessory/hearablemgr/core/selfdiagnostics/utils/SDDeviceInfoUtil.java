/*
 * Collects identity details about the connected earbuds and their case for self-diagnostics. Each
 * getter reads one value from stored preferences, from FmmUtils, from the core service's connected
 * Bluetooth device, or from a fixed literal. It then logs the value through SDLog and returns it.
 * The getters share no state and can be called in any order. The preference reads,
 * getDeviceVersion and getBudsBtAddress fall back to an empty string, while the serial getters
 * pass on whatever FmmUtils returns.
 */
package com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils;

import android.bluetooth.BluetoothDevice;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.fmm.utils.FmmUtils;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.log.SDLog;

public class SDDeviceInfoUtil {
    private static final String TAG = "SDDeviceInfoUtil";

    public static String getModelFullNumber() {
        // Falls back to an empty string when the key has never been stored, so this getter never
        // returns null.
        String modelFullNum = Preferences.getString("model_full_number_pref_key", "");
        SDLog.i(TAG, "getModelFullNumber", "modelFullNumber - " + modelFullNum);
        return modelFullNum;
    }

    public static String getModelNumber() {
        // A fixed literal, returned the same whatever device is actually connected.
        String modelNum = "SM-R180";
        SDLog.i(TAG, "getModelNumber", "modelNumber : " + modelNum);
        return modelNum;
    }

    public static String getModelName() {
        String modelName = "Galaxy Buds Live";
        SDLog.i(TAG, "getModelName", "modelName : " + modelName);
        return modelName;
    }

    public static String getDeviceVersion() {
        // A null result is turned into an empty string below, so callers never receive null from
        // this getter.
        String deviceVersion = FmmUtils.getFwVersion();
            if (deviceVersion != null) {
                SDLog.i(TAG, "getDeviceVersion", "deviceVersion : " + deviceVersion);
                return deviceVersion;
            } else {
                SDLog.e(TAG, "getDeviceVersion", "deviceVersion is null, returning empty string");
                return "";
            }
    }

    public static String getBudsBtAddress() {
        String budsBTAddress = "";
        // When no device is connected at call time, the empty initial value is returned.
        BluetoothDevice bluetoothDevice = Application.getCoreService().getConnectedDevice();
        if (bluetoothDevice != null) {
            budsBTAddress = bluetoothDevice.getAddress();
            SDLog.i(TAG, "getBudsBtAddress", "budsBTAddress : " + budsBTAddress);
        } else {
            SDLog.e(TAG, "getBudsBtAddress", "bluetoothDevice is null, returning empty budsBTAddress");
        }
        return budsBTAddress;
    }

    public static String getSerialRight() {
        // There is no null check here, so whatever FmmUtils yields, null included, is logged and
        // returned as is.
        String serialRight = FmmUtils.getRightSerialNumber();
        SDLog.i(TAG, "getSerialRight", "serialRight : " + serialRight);
        return serialRight;
    }

    public static String getSerialLeft() {
        String serialLeft = FmmUtils.getLeftSerialNumber();
        SDLog.i(TAG, "getSerialLeft", "serialLeft : " + serialLeft);
        return serialLeft;
    }

    public static String getCradleSerialNumber() {
        // As with getCradleVersion below, an unset key yields an empty string.
        String caseSerialNum = Preferences.getString("case_serial_number_pref_key", "");
        SDLog.i(TAG, "getCradleSerialNumber", "caseSerialNumber : " + caseSerialNum);
        return caseSerialNum;
    }

    public static String getCradleVersion() {
        String caseSoftwareVersion = Preferences.getString("case_software_version_pref_key", "");
        SDLog.i(TAG, "getCradleVersion", "caseSoftwareVersion : " + caseSoftwareVersion);
        return caseSoftwareVersion;
    }
}
