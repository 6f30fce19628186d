/*
 * Keeps key-value settings in one SharedPreferences file per scope, named "preferences_" plus the
 * upper-cased device address or "manager". Each typed put and get has a form with an explicit
 * device id and a short form that resolves the id through lastDevice(). Writes use apply(), so
 * readers in the process see a value at once while the disk write is queued.
 */
package com.samsung.accessory.hearablemgr.common.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;

import java.util.Locale;

/**
 * The app's preference store. Values live per earbuds device (its Bluetooth address), or in the
 * app-wide scope MANAGER. The forms without a device id use the last launched device, or MANAGER
 * when there is none. The "Secure" forms keep a value like the others, under its own key space.
 */
public class Preferences {
    public static final String MANAGER = "manager";
    private static final String SECURE = "secure.";

    private static SharedPreferences store(String deviceId) {
        // Null, empty and any casing of "manager" go to the app-wide file, and device ids are
        // upper-cased, so "aa:bb:cc:dd:ee:ff" and "AA:BB:CC:DD:EE:FF" both map to
        // preferences_AA:BB:CC:DD:EE:FF.
        String scope = TextUtils.isEmpty(deviceId) || MANAGER.equalsIgnoreCase(deviceId) ? MANAGER : deviceId.toUpperCase(Locale.ROOT);
        return Util.getContext().getSharedPreferences("preferences_" + scope, Context.MODE_PRIVATE);
    }

    private static String lastDevice() {
        // UhmFwUtil reads this key with MANAGER passed explicitly, so this lookup never loops back
        // through lastDevice().
        return UhmFwUtil.getLastLaunchDeviceId();
    }

    public static void putBoolean(String key, boolean value) {
        // The device is resolved on each call, so after the last launched device changes,
        // short-form calls go to the new device's file.
        putBoolean(key, value, lastDevice());
    }

    public static void putBoolean(String key, boolean value, String deviceId) {
        store(deviceId).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(key, defValue, lastDevice());
    }

    public static boolean getBoolean(String key, boolean defValue, String deviceId) {
        return store(deviceId).getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        putInt(key, value, lastDevice());
    }

    public static void putInt(String key, int value, String deviceId) {
        store(deviceId).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getInt(key, defValue, lastDevice());
    }

    public static int getInt(String key, int defValue, String deviceId) {
        return store(deviceId).getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        putLong(key, value, lastDevice());
    }

    public static void putLong(String key, long value, String deviceId) {
        store(deviceId).edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getLong(key, defValue, lastDevice());
    }

    public static long getLong(String key, long defValue, String deviceId) {
        return store(deviceId).getLong(key, defValue);
    }

    public static void putString(String key, String value) {
        putString(key, value, lastDevice());
    }

    public static void putString(String key, String value, String deviceId) {
        store(deviceId).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getString(key, defValue, lastDevice());
    }

    public static String getString(String key, String defValue, String deviceId) {
        return store(deviceId).getString(key, defValue);
    }

    public static void putStringSecure(String key, String value) {
        // The prefix only separates the key space: the value goes through putString unchanged,
        // e.g. key "token" is stored as "secure.token" in the same scope file.
        putString(SECURE + key, value);
    }

    public static void putStringSecure(String key, String value, String deviceId) {
        putString(SECURE + key, value, deviceId);
    }

    /**
     * Reading needs an explicit device id; pass the id that was current when putStringSecure(key,
     * value) wrote, or the value is looked up in another file.
     */
    public static String getStringSecure(String key, String defValue, String deviceId) {
        return getString(SECURE + key, defValue, deviceId);
    }

    /** Removes every value kept for the device. */
    public static void clear(String deviceId) {
        // Only that scope's file is emptied; null or "manager" wipes the app-wide settings, the
        // last launched device address among them.
        store(deviceId).edit().clear().apply();
    }
}
