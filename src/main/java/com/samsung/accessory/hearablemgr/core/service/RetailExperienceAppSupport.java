/*
 * Answers broadcasts from a retail demo app that asks to read or change earbud audio settings, or
 * asks for wearing and connection status. The constructor registers a receiver that routes each
 * action to one of three handlers, and destroy unregisters it. Get and set requests succeed only
 * when the secure "shopdemo" setting is 1, a package name is supplied and the core service reports
 * extended status ready; otherwise the reply carries an error text. Set requests write into the
 * shared EarBudsInfo and then push the resulting values to the buds. The status request may also
 * replace the static target package that the wearing and connection broadcasts use.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.message.MsgNoiseControls;
import com.samsung.accessory.hearablemgr.module.mainmenu.EqualizerActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;

import seccompat.android.util.Log;

/**
 * Handles property and status requests broadcast by the retail experience app.
 */
class RetailExperienceAppSupport {
    private static final String TAG = "IxsaVio_" + RetailExperienceAppSupport.class.getSimpleName();

    public static final String EXTRA_PACKAGE_NAME = "package_name";
    public static final String EXTRA_REQUEST_ID = "request_id";
    /**
     * Put on a reply only when something failed, holding the exception message, so a reply without
     * it means the request succeeded.
     */
    public static final String EXTRA_ERROR = "error";
    /**
     * Carries a boolean that is true only when the reported state equals
     * BluetoothHeadset.STATE_CONNECTED.
     */
    public static final String EXTRA_CONNECTION = "connection";
    public static final String EXTRA_WEARING_L = "wearing_left";
    public static final String EXTRA_WEARING_R = "wearing_right";

    // properties
    public static final String EXTRA_360_AUDIO = "360_audio"; // boolean
    public static final String EXTRA_HEAD_TRACKING = "head_tracking"; // boolean
    /**
     * Accepted by a set request only from 0 up to one less than the number of equalizer preset
     * names.
     */
    public static final String EXTRA_EQUALIZER = "equalizer"; // int
    /**
     * Accepted by a set request only as 0, 1 or 2.
     */
    public static final String EXTRA_NOISE_CANCELING = "noise_canceling"; // int

    // request an updated properties value
    public static final String ACTION_RETAIL_GET_PROPERTY =
            "com.samsung.accessory.neobeanmgr.ACTION_RETAIL_GET_PROPERTY"; // broadcast
    // set property values
    public static final String ACTION_RETAIL_SET_PROPERTY =
            "com.samsung.accessory.neobeanmgr.ACTION_RETAIL_SET_PROPERTY"; // broadcast
    // response from set property
    public static final String ACTION_RETAIL_SET_PROPERTY_RESPONSE =
            "com.samsung.accessory.neobeanmgr.ACTION_RETAIL_SET_PROPERTY_RESPONSE"; // broadcast response to ACTION_RETAIL_SET_PROPERTY
    // response from get property
    public static final String ACTION_RETAIL_GET_PROPERTY_RESPONSE =
            "com.samsung.accessory.neobeanmgr.ACTION_RETAIL_GET_PROPERTY_RESPONSE"; // broadcast
    public static final String ACTION_GET_STATUS_WEARING_AND_CONNECTION =
            "com.samsung.accessory.neobeanmgr.ACTION_GET_STATUS_WEARING_AND_CONNECTION";

    // response status connecting device
    public static final String ACTION_SEND_DEVICE_CONNECTION =
            "com.samsung.accessory.neobeanmgr.ACTION_SEND_DEVICE_CONNECTION"; // broadcast

    // response status wearing
    public static final String ACTION_SEND_STATUS_WEARING =
            "com.samsung.accessory.neobeanmgr.ACTION_SEND_STATUS_WEARING"; // broadcast

    /**
     * Static and mutable, so it is shared by every instance and by the static senders; a status
     * request in shop demo mode replaces it with the requester's package name.
     */
    public static String RETAIL_APP_PACKAGE_NAME = "com.galaxy.wearable.buds";

    private static final String PACKAGE_NAME = "com.samsung.accessory.neobeanmgr";

    /**
     * Registered from the constructor; actions not named in the filter never reach the handlers,
     * and the switch has no default branch.
     */
    final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction(ACTION_RETAIL_SET_PROPERTY);
            filter.addAction(ACTION_RETAIL_GET_PROPERTY);
            filter.addAction(ACTION_GET_STATUS_WEARING_AND_CONNECTION);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() : " + intent.getAction());
            switch (intent.getAction()) {
                case ACTION_RETAIL_SET_PROPERTY:
                    handleActionSetProperty(intent);
                    break;

                case ACTION_RETAIL_GET_PROPERTY:
                    handleActionGetProperty(intent);
                    break;

                case ACTION_GET_STATUS_WEARING_AND_CONNECTION:
                    handleActionGetStatusDevice(intent);
                    break;
            }
        }
    };
    private final Context mContext;

    /**
     * Registration happens here, so every instance must later get a destroy call to release the
     * receiver.
     */
    RetailExperienceAppSupport(Context context) {
        mContext = context;
        BroadcastReceiverUtil.register(mContext, mReceiver);
    }

    void destroy() {
        BroadcastReceiverUtil.unregister(mContext, mReceiver);
    }

    /**
     * Unlike the get and set handlers, this one always replies, sending connection first and then
     * wearing, and leaves the shop demo check to the two senders.
     */
    private void handleActionGetStatusDevice(Intent intent) {
        Log.d(TAG, "handleActionGetStatusDevice()");
        String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        Integer requestId = getIntegerExtra(intent, EXTRA_REQUEST_ID);
        // The target package changes only in shop demo mode, so a request from outside demo mode
        // cannot redirect later status broadcasts.
        if (packageName != null && Util.isShopDemo(mContext)) {
            RETAIL_APP_PACKAGE_NAME = packageName;
        }
        CoreService coreServiceInstance = Application.getCoreService();
        EarBudsInfo earBudsInfo = coreServiceInstance.getEarBudsInfo();
        // When not ready, -1 never equals STATE_CONNECTED, so the connection reply reads false,
        // and the null info makes the wearing reply carry "Not ready".
        if (!coreServiceInstance.isExtendedStatusReady()) { // sanity check
            sendStatusConnection(mContext, -1);
            sendStatusWearing(mContext, null);
        } else {
            sendStatusConnection(mContext, coreServiceInstance.getConnectionState());
            sendStatusWearing(mContext, earBudsInfo);
        }
    }

    private void handleActionGetProperty(Intent intent) {
        Log.d(TAG, "handleActionGetProperty()");
        String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        Integer requestId = getIntegerExtra(intent, EXTRA_REQUEST_ID);
        // Each failed check throws, and the single catch turns any Throwable, including one from
        // the core service lookups, into an error reply.
        try {
            if (!Util.isShopDemo(mContext)) { // sanity check
                throw new Exception("Not shop demo");
            }
            if (packageName == null) { // sanity check
                throw new Exception("'" + EXTRA_PACKAGE_NAME + "' extra field is mandatory.");
            }
            CoreService coreServiceInstance = Application.getCoreService();
            EarBudsInfo earBudsInfo = coreServiceInstance.getEarBudsInfo();
            if (!coreServiceInstance.isExtendedStatusReady()) { // sanity check
                throw new Exception("Not ready");
            }
            //add data into response
            sendActionGetPropertyResponse(packageName, requestId, null, earBudsInfo);
        } catch (Throwable t) {
            // The null info leaves all property extras out, so an error reply carries only the
            // request id and the error text.
            sendActionGetPropertyResponse(packageName, requestId, t.getMessage(), null);
        }
    }

    /**
     * Every optional extra is read before validation, and an absent extra comes back as null,
     * meaning "leave unchanged".
     */
    private void handleActionSetProperty(Intent intent) {
        String packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        Integer requestId = getIntegerExtra(intent, EXTRA_REQUEST_ID);

        Boolean _360_audio = getBooleanExtra(intent, EXTRA_360_AUDIO);
        Boolean head_tracking = getBooleanExtra(intent, EXTRA_HEAD_TRACKING);
        Integer equalizer = getIntegerExtra(intent, EXTRA_EQUALIZER);
        Integer noise_canceling = getIntegerExtra(intent, EXTRA_NOISE_CANCELING);
        Log.d(TAG, "handleActionSetProperty() : packageName - " + packageName + ", requestId-" + requestId + ", _360_audio-" + _360_audio +
                ", head_tracking-" + head_tracking + ", equalizer-" + equalizer + " , noise_canceling-" + noise_canceling);
        try {
            if (!Util.isShopDemo(mContext)) { // sanity check
                throw new Exception("Not shop demo");
            }
            if (packageName == null) { // sanity check
                throw new Exception("'" + EXTRA_PACKAGE_NAME + "' extra field is mandatory.");
            }
            CoreService coreServiceInstance = Application.getCoreService();
            EarBudsInfo earBudsInfo = coreServiceInstance.getEarBudsInfo();
            if (!coreServiceInstance.isExtendedStatusReady()) { // sanity check
                throw new Exception("Not ready");
            }
            // A request that carries no property extras changes nothing but still gets a success
            // reply.
            if (_360_audio != null || head_tracking != null || equalizer != null || noise_canceling != null) {
                // Both values are checked before anything is written, so one bad value also blocks
                // the valid ones; for example, with six presets an equalizer of 6 is rejected
                // while 5 passes.
                if ((equalizer != null) && ((equalizer < 0) || (equalizer >= EqualizerActivity.PRESET_NAME_RES_IDS.length))) {
                    throw new Exception("Equalizer not support");
                } else if ((noise_canceling != null) && ((noise_canceling < 0) || (noise_canceling > 2))) {
                    throw new Exception("Noise cancel not support");
                } else {
                    // Both updates run even when only one group of values was sent, so the current
                    // values of the other group are sent to the buds again.
                    updateSpatialAudioSetting(earBudsInfo, _360_audio, head_tracking);
                    updateEarbudsSetting(earBudsInfo, equalizer, noise_canceling);
                }
            }
            sendActionSetPropertyResponse(packageName, requestId, null);
        } catch (Throwable t) {
            sendActionSetPropertyResponse(packageName, requestId, t.getMessage());
        }
    }

    /**
     * Only non-null arguments overwrite the stored flags, but the full spatial audio state is
     * always sent afterwards.
     */
    private void updateSpatialAudioSetting(EarBudsInfo earBudsInfo, Boolean _360_audio, Boolean head_tracking) {
        if (_360_audio != null) {
            earBudsInfo.spatialAudio = _360_audio;
        }
        if (head_tracking != null) {
            earBudsInfo.spatialAudioHeadTracking = head_tracking;
        }
        SpatialAudioActivity.sendSpatialAudioState(earBudsInfo);
        // Gets the stored flag after the update, which is the previous value when 360 audio was
        // not part of the request.
        SpatialSensorManager.notifySpatialAudioSettingUpdated(earBudsInfo.spatialAudio);
    }

    /**
     * Follows the same pattern: non-null values are stored, then the current equalizer and noise
     * control values are always sent out.
     */
    private void updateEarbudsSetting(EarBudsInfo earBudsInfo, Integer equalizer, Integer noise_canceling) {
        if (equalizer != null) {
            earBudsInfo.equalizerType = equalizer;
        }
        if (noise_canceling != null) {
            earBudsInfo.setInfoNoiseControls(noise_canceling);
        }
        EqualizerActivity.sendPresetEvent(earBudsInfo.equalizerType);
        EqualizerActivity.sendSppMessageOption(earBudsInfo.equalizerType);
        // The byte cast keeps the value intact because set requests only allow 0 to 2.
        Application.getCoreService().sendSppMessage(new MsgNoiseControls((byte) earBudsInfo.getInfoNoiseControls()));
    }


    /**
     * A non-null package limits delivery to the requester; the request id is echoed back so the
     * caller can match replies to requests.
     */
    private void sendActionSetPropertyResponse(String packageName, Integer requestId, String error) {
        Log.d(TAG, "sendActionSetPropertyResponse() : " + packageName + ", " + requestId + ", " + error);
        Intent intent = new Intent(ACTION_RETAIL_SET_PROPERTY_RESPONSE);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        if (requestId != null) {
            intent.putExtra(EXTRA_REQUEST_ID, requestId);
        }
        if (error != null) {
            intent.putExtra(EXTRA_ERROR, error);
        }
        mContext.sendBroadcast(intent);
    }

    /**
     * Fills in the four property values only when info is given, which happens only on the success
     * path.
     */
    private void sendActionGetPropertyResponse(String packageName, Integer requestId, String error, EarBudsInfo earBudsInfo) {
        Log.d(TAG, "sendActionGetPropertyResponse() : " + packageName + ", " + requestId + ", " + error);
        Intent intent = new Intent(ACTION_RETAIL_GET_PROPERTY_RESPONSE);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        if (requestId != null) {
            intent.putExtra(EXTRA_REQUEST_ID, requestId);
        }
        if (error != null) {
            intent.putExtra(EXTRA_ERROR, error);
        }
        if (earBudsInfo != null) {
            intent.putExtra(EXTRA_360_AUDIO, earBudsInfo.spatialAudio);
            intent.putExtra(EXTRA_HEAD_TRACKING, earBudsInfo.spatialAudioHeadTracking);
            intent.putExtra(EXTRA_EQUALIZER, earBudsInfo.equalizerType);
            intent.putExtra(EXTRA_NOISE_CANCELING, earBudsInfo.getInfoNoiseControls());
        }
        mContext.sendBroadcast(intent);
    }

    /**
     * Static, so other code can send wearing status with its own context; it always targets the
     * current RETAIL_APP_PACKAGE_NAME.
     */
    public static void sendStatusWearing(Context context, EarBudsInfo earBudsInfo) {
        Log.i(TAG, "sendStatusWearing");
        Intent intent = new Intent(ACTION_SEND_STATUS_WEARING);
        intent.setPackage(RETAIL_APP_PACKAGE_NAME);
        if (!Util.isShopDemo(context)) { // sanity check
            intent.putExtra(EXTRA_ERROR, "Not shop demo");
        }
        if (earBudsInfo == null) {
            // Both errors use the same extra key, so when both apply "Not ready" replaces "Not
            // shop demo".
            intent.putExtra(EXTRA_ERROR, "Not ready");
        }
        intent.putExtra(EXTRA_WEARING_L, earBudsInfo == null ? null : earBudsInfo.wearingL);
        intent.putExtra(EXTRA_WEARING_R, earBudsInfo == null ? null : earBudsInfo.wearingR);
        context.sendBroadcast(intent);
    }

    /**
     * Like the wearing sender, it still broadcasts outside shop demo mode, only adding the error
     * extra.
     */
    public static void sendStatusConnection(Context context, int connectionState) {
        Log.i(TAG, "sendStatusConnectDevice : " + connectionState);
        Intent intent = new Intent(ACTION_SEND_DEVICE_CONNECTION);
        intent.setPackage(RETAIL_APP_PACKAGE_NAME);
        if (!Util.isShopDemo(context)) { // sanity check
            intent.putExtra(EXTRA_ERROR, "Not shop demo");
        }
        intent.putExtra(EXTRA_CONNECTION, connectionState == BluetoothHeadset.STATE_CONNECTED);
        context.sendBroadcast(intent);
    }

    /**
     * Returns null only when the extra is absent; an extra of another type is read as the default
     * 0, because Bundle returns the default on a type mismatch.
     */
    private static Integer getIntegerExtra(Intent intent, String name) {
        Integer value = null;
        try {
            if (intent.hasExtra(name)) {
                value = intent.getIntExtra(name, 0);
            }
        } catch (Throwable t) {
            // ignore
        }
        return value;
    }

    /**
     * Same contract as getIntegerExtra, with false as the fallback when the extra has another
     * type.
     */
    private static Boolean getBooleanExtra(Intent intent, String name) {
        Boolean value = null;
        try {
            if (intent.hasExtra(name)) {
                value = intent.getBooleanExtra(name, false);
            }
        } catch (Throwable t) {
            // ignore
        }
        return value;
    }

    public static class Util {

        /**
         * Reads the secure "shopdemo" setting, treating an unset value as 0; only exactly 1 counts
         * as demo mode.
         */
        public static boolean isShopDemo(Context context) {
            return 1 == Settings.Secure.getInt(context.getContentResolver(), "shopdemo", 0);
        }

    }

}
