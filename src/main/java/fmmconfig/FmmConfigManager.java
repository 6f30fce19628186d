package fmmconfig;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.fmm.receiver.FmmRequestReceiver;
import com.samsung.accessory.hearablemgr.core.fmm.utils.FmmUtils;

import app.message.EmptyMessage;
import app.message.RawPayloadMessage;
import fmmstate.FmmConfig;
import fmmstate.RingManager;
import fota.util.SmartThingsUtil;
import seccompat.android.util.Log;

/**
 * What the app tells the find-my-device app about the earbuds: status reports (CONNECTION,
 * STATUS_CHANGE, RINGSTATUS) and the answers to that app's requests, each a broadcast to that app
 * only, carrying the earbuds' address. It keeps the earbuds' find-my-device config: as they last
 * told it or as the app's requests change it (current), as last committed (saved) and as last
 * reported to that app (reported).
 */
public final class FmmConfigManager {
    private static final String TAG = "IxsaVio_FmmConfigManager";
    public static final String FMM_PACKAGE_NAME = "com.samsung.android.fmm";
    public static final String ACTION_DEVICE_STATUS = "com.samsung.android.fmm.ACTION_DEVICE_STATUS";
    public static final String ACTION_RESPONSE = "com.samsung.android.fmm.ACTION_RESPONSE";

    public static FmmConfig currentConfig = new FmmConfig();
    public static FmmConfig savedConfig = new FmmConfig();
    public static FmmConfig reportedConfig;
    /** The fields of a SET_DEVICE_INFO that waits for the earbuds' config. */
    public static String pendingFields;

    private FmmConfigManager() {
    }

    /** Tells the find-my-device app of a change it must act on (REMOVE: the earbuds were unpaired). */
    public static void sendRequest(Context context, String operation) {
        Log.d(TAG, "sendRequest() : " + operation);
        context.sendBroadcast(report(FmmRequestReceiver.ACTION_REQUEST).putExtra("operation", operation));
    }

    /**
     * SET_DEVICE_INFO: the request's fields (JSON with FmmConfig's field names) go into the config,
     * which goes to the earbuds (SET_FMM_CONFIG); their result is reported from MultiReceiver type 5.
     * Before the earbuds told their config, it is asked for first (GET_FMM_CONFIG) and the fields
     * are set on it when it comes (MultiReceiver type 5).
     */
    public static void setDeviceInfo(String operation, String fields) {
        if (reportedConfig == null) {
            pendingFields = fields;
            Application.getCoreService().sendSppMessage(new EmptyMessage((byte) -83));
            return;
        }
        currentConfig.update(fields);
        currentConfig.lastRequest = operation;
        Application.getCoreService().sendSppMessage(new RawPayloadMessage((byte) -84, currentConfig.toBytes()));
    }

    /** A key or code the earbuds hold: not all zero bytes. */
    public static boolean isValid(byte[] bytes) {
        for (byte b : bytes) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }

    /** A key as text: Base64. */
    public static String encodeKey(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /** The earbuds hold the key's bytes as they are. */
    public static byte[] decodeKey(byte[] key) {
        return key;
    }

    public static void sendStatus(Context context, String status) {
        Log.d(TAG, "sendStatus() : " + status);
        context.sendBroadcast(report(ACTION_DEVICE_STATUS)
                .putExtra("status", status)
                .putExtra("connected", SmartThingsUtil.isAccessoryConnected().booleanValue())
                .putExtra("ringing", RingManager.isRinging));
    }

    /** The answer to a request: its operation, a result (0 done) and the data asked for, if any. */
    public static void sendResponse(Context context, String operation, int result, String data) {
        Log.d(TAG, "sendResponse() : " + operation + ", result=" + result);
        context.sendBroadcast(report(ACTION_RESPONSE)
                .putExtra("operation", operation)
                .putExtra("result", result)
                .putExtra("data", data));
    }

    private static Intent report(String action) {
        return new Intent(action).setPackage(FMM_PACKAGE_NAME).putExtra("deviceId", deviceId());
    }

    /** The connected earbuds, else those of the last launch. */
    public static String deviceId() {
        return SmartThingsUtil.isAccessoryConnected()
                ? Application.getCoreService().getEarBudsInfo().address
                : com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getLastLaunchDeviceId();
    }

    /** The device information the find-my-device app asks for. */
    public static String getDeviceInfo() {
        EarBudsInfo info = Application.getCoreService().getEarBudsInfo();
        JsonObject json = new JsonObject();
        json.addProperty("connected", SmartThingsUtil.isAccessoryConnected());
        json.addProperty("fwVersion", FmmUtils.getFwVersion());
        json.add("features", SmartThingsUtil.getSupportedFeatures());
        json.addProperty("lost", SmartThingsUtil.isFindMyDeviceLost());
        if (reportedConfig != null) {
            json.add("config", new Gson().toJsonTree(reportedConfig));
        }
        json.add("left", side(SmartThingsUtil.isLeftConnected(), SmartThingsUtil.getLeftBatteryLevel(),
                SmartThingsUtil.getSerialNumberLeft(), info.wearingL, info.leftMuteStatus));
        json.add("right", side(SmartThingsUtil.isRightConnected(), SmartThingsUtil.getRightBatteryLevel(),
                SmartThingsUtil.getSerialNumberRight(), info.wearingR, info.rightMuteStatus));
        return json.toString();
    }

    private static JsonObject side(boolean connected, int battery, String serial, boolean wearing, boolean muted) {
        JsonObject json = new JsonObject();
        json.addProperty("connected", connected);
        json.addProperty("battery", connected ? battery : 0);
        json.addProperty("serial", serial);
        json.addProperty("wearing", connected && wearing);
        json.addProperty("muted", muted);
        return json;
    }
}
