/*
 * Keeps a per-device cache of battery levels reported by plugin packages, keyed by the upper-cased
 * Bluetooth address. getBatteryLevel returns a cached entry only while it is under five minutes
 * old; otherwise it returns null and, at most once every three seconds per address, broadcasts a
 * battery request to the package recorded for that device. updateBatteryLevel is where reported
 * values enter the cache: it parses the data according to the device type, stores a new
 * BatteryLevel, and broadcasts ACTION_PLUGIN_BATTERY_LEVEL_UPDATED. The two static maps are shared
 * by every caller.
 */
package com.samsung.accessory.hearablemgr.core.plugininterface;

import android.content.Intent;
import android.text.TextUtils;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import seccompat.android.util.Log;

/**
 * 액션: "com.samsung.android.watchmanager.ACTION_PLUGIN_REQUEST"
 * 액션: "com.samsung.android.watchmanager.ACTION_PLUGIN_RESPONSE"
 * 권한: "com.samsung.android.hostmanager.permission.ACCESS_UNIFIED_HOST_MANAGER"
 *
 * device_address : string
 * request_action : string
 * request_package_name : string
 * result : string = success or failure
 * data : string e.g. :
 * {
 * "totalBatteryLevel" : 1,
 *     "cradleBatteryLevel" : 2,
 *     "leftBatteryLevel" : 3,
 *     "rightBatteryLevel" : 4
 * }
 */

public class PluginInterface {
    private static final String TAG = "IxsaVio_PluginInterface";

    public static final String PERMISSION = "com.samsung.android.hostmanager.permission.ACCESS_UNIFIED_HOST_MANAGER";
    public static final String ACTION_PLUGIN_REQUEST = "com.samsung.android.watchmanager.ACTION_PLUGIN_REQUEST";
    public static final String ACTION_PLUGIN_RESPONSE = "com.samsung.android.watchmanager.ACTION_PLUGIN_RESPONSE";
    public static final String ACTION_PLUGIN_BATTERY_LEVEL_UPDATED = "com.samsung.accessory.hearablemgr.ACTION_PLUGIN_BATTERY_LEVEL_UPDATED";

    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    public static final String EXTRA_REQUEST_ACTION = "request_action";
    public static final String EXTRA_REQUEST_PACKAGE_NAME = "request_package_name";
    public static final String EXTRA_DEVICE_TYPE = "device_type";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_RESULT = "result";

    public static final String ACTION_BATTERY_LEVEL = "action_battery_level";
    public static final String ACTION_DISCONNECT = "action_disconnect";

    public static final String TYPE_BAND = "band";
    public static final String TYPE_WATCH = "watch";
    public static final String TYPE_EARBUD = "earbud";

    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAILURE = "failure";

    public static final String ATTR_TOTAL_BATTERY_LEVEL = "totalBatteryLevel";
    public static final String ATTR_CRADLE_BATTERY_LEVEL = "cradleBatteryLevel";
    public static final String ATTR_LEFT_BATTERY_LEVEL = "leftBatteryLevel";
    public static final String ATTR_RIGHT_BATTERY_LEVEL = "rightBatteryLevel";

    /**
     * 300,000 ms; a cached entry older than this is treated as absent.
     */
    private static final long VALIDITY_TERM = 1000 * 60 * 5;
    /**
     * Minimum gap of 3,000 ms between two requests for the same address.
     */
    private static final long MIN_REQUEST_PERIOD = 1000 * 3;

    /**
     * Keys are upper-cased on every access, so "aa:bb" and "AA:BB" share one entry.
     */
    private static final Map<String, BatteryLevel> sCacheBatteryLevel = new HashMap<>();
    private static final Map<String, Long> sLastRequestMillis = new HashMap<>();

    /**
     * A null result means no fresh value yet; the value becomes readable only after
     * updateBatteryLevel stores it. pAddress must not be null, since toUpperCase is called on it.
     */
    public static BatteryLevel getBatteryLevel(String pAddress) {
        long nowMillis = System.currentTimeMillis();

        BatteryLevel batteryLevel = sCacheBatteryLevel.get(pAddress.toUpperCase());
        // Example: with an entry received at t=0, a call at t=300,001 finds 0+300,000 < 300,001
        // and drops it, while a call at exactly t=300,000 still returns it.
        if (batteryLevel != null && batteryLevel.millisReceived + VALIDITY_TERM < nowMillis) {
            batteryLevel = null;
        }

        if (batteryLevel == null) {
            Long lastRequestMillis = sLastRequestMillis.get(pAddress.toUpperCase());
            // Example: after a request at 10,000 ms, a call at 12,000 sends nothing because 13,000
            // < 12,000 is false; a call at 13,001 sends again.
            if (lastRequestMillis == null || lastRequestMillis + MIN_REQUEST_PERIOD < nowMillis) {
                requestBatteryLevel(pAddress);
            }
        }

        Log.d(TAG, "getBatteryLevel(" + BluetoothUtil.privateAddress(pAddress) + ") : result=" + batteryLevel);
        return batteryLevel;
    }

    private static void requestBatteryLevel(String pAddress) {
        try {
            Log.d(TAG, "requestBatteryLevel(" + BluetoothUtil.privateAddress(pAddress) + ")");
            // If the device has no stored record or package name, the failure is caught below and
            // no timestamp is stored, so the next call tries again at once.
            String pkgName = Application.getUhmDatabase().getDevice(pAddress).packageName;
            if (TextUtils.isEmpty(pkgName)) {
                throw new Exception("packageName == null");
            }
            Intent intent = new Intent(PluginInterface.ACTION_PLUGIN_REQUEST);
            intent.setPackage(pkgName);
            intent.putExtra(PluginInterface.EXTRA_DEVICE_ADDRESS, pAddress);
            intent.putExtra(PluginInterface.EXTRA_REQUEST_ACTION, PluginInterface.ACTION_BATTERY_LEVEL);
            intent.putExtra(PluginInterface.EXTRA_REQUEST_PACKAGE_NAME, Application.getContext().getPackageName());
            Application.getContext().sendBroadcast(intent);
            // Recorded only after the broadcast is sent, which is what the throttle in
            // getBatteryLevel reads.
            sLastRequestMillis.put(pAddress.toUpperCase(), System.currentTimeMillis());
        } catch (Throwable t) {
            Log.e(TAG, "requestBatteryLevel(" + BluetoothUtil.privateAddress(pAddress) + ") : Exception : " + t);
        }
    }

    /**
     * For earbuds pData is a JSON object with the ATTR_* keys; for every other type it is a single
     * integer string.
     */
    public static void updateBatteryLevel(String pAddress, String pDeviceType, String pData) {
        try {
            Log.d(TAG, "updateBatteryLevel(" + BluetoothUtil.privateAddress(pAddress) + ") : type=" + pDeviceType + ", data=" + pData);

            Integer total = null, left = null, right = null, cradle = null;
            // String.valueOf turns a null type into "null", which avoids a switch on null and
            // falls through to default.
            switch (String.valueOf(pDeviceType)) {
                case TYPE_EARBUD:
                    // Malformed JSON throws here and is caught below, leaving the cache unchanged;
                    // keys that are merely absent become null fields instead.
                    JSONObject json = new JSONObject(pData);
                    total = jsonUtilGetInteger(json, ATTR_TOTAL_BATTERY_LEVEL);
                    left = jsonUtilGetInteger(json, ATTR_LEFT_BATTERY_LEVEL);
                    right = jsonUtilGetInteger(json, ATTR_RIGHT_BATTERY_LEVEL);
                    cradle = jsonUtilGetInteger(json, ATTR_CRADLE_BATTERY_LEVEL);
                    break;
                case TYPE_WATCH:
                case TYPE_BAND:
                default:
                    // Example: "85" gives total 85; a non-numeric string throws
                    // NumberFormatException, and nothing is cached or broadcast.
                    total = Integer.valueOf(pData);
                    break;
            }
            // Replaces any earlier entry and restarts its five-minute validity.
            sCacheBatteryLevel.put(pAddress.toUpperCase(), new BatteryLevel(pDeviceType, total, left, right, cradle));

            Intent intent = new Intent(ACTION_PLUGIN_BATTERY_LEVEL_UPDATED);
            intent.putExtra(EXTRA_DEVICE_ADDRESS, pAddress);
            // Only the address is sent; receivers read the value back through getBatteryLevel.
            Util.sendPermissionBroadcast(Application.getContext(), intent);
        } catch (Throwable t) {
            Log.e(TAG, "updateBatteryLevel(" + BluetoothUtil.privateAddress(pAddress) + ") : Exception : " + t);
        }
    }

    /**
     * Returns null when the key is absent or its value cannot be read as an int, so one bad field
     * does not abort the whole update.
     */
    private static Integer jsonUtilGetInteger(JSONObject pJson, String pKey) {
        Integer result = null;
        try {
            result = pJson.getInt(pKey);
        } catch (JSONException ignore) {
        }
        return result;
    }

    public static class BatteryLevel {
        public final String type;
        public final Integer total;
        public final Integer left;
        public final Integer right;
        public final Integer cradle;

        /**
         * Set once when the object is built and compared against VALIDITY_TERM in getBatteryLevel.
         */
        protected final long millisReceived;

        public BatteryLevel(String pType, Integer pTotal, Integer pLeft, Integer pRight, Integer pCradle) {
            type = pType;
            total = pTotal;
            left = pLeft;
            right = pRight;
            cradle = pCradle;
            millisReceived = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "["+millisReceived+"] "+type+" : "
                    +ATTR_TOTAL_BATTERY_LEVEL+"="+total
                    +", "+ATTR_LEFT_BATTERY_LEVEL+"="+left
                    +", "+ATTR_RIGHT_BATTERY_LEVEL+"="+right
                    +", "+ATTR_CRADLE_BATTERY_LEVEL+"="+cradle;
        }

        /**
         * A non-null total takes priority over left and right. Examples: total 90 gives "90%";
         * left 80 with no right gives "L 80%"; left 80 and right 75 give "L 80% • R 75%"; all null
         * gives "".
         */
        public String toBudsString() {
            String strText;
            Locale locale = Util.getLocale();
            strText = "";
            if (total != null) {
                strText += String.format(locale, "%d%%", total);
            } else {
                if (left != null) {
                    strText += String.format(locale, "L %d%%", left);
                }
                if (right != null) {
                    // The bullet separator goes in only when a left value was already written.
                    if (strText.length() > 0) {
                        strText += " \u2022 ";
                    }
                    strText += String.format(locale, "R %d%%", right);
                }
            }
            return strText;
        }
    }
}
