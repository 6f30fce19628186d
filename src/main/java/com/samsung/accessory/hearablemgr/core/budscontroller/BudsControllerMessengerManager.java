/*
 * Bridges the earbuds' state to external client Messengers using JSON text carried in a Bundle
 * under the key "string". Clients join a watch list through addWatch; processMessage answers their
 * get_device and set_device requests with a reply under the same what code, while a broadcast
 * receiver pushes connection and change events with what 2000 to every watcher. Device state is
 * read from and written to the core service's EarBudsInfo, and settings changes also go to the
 * buds as SPP messages. with() must be called first, since it stores the Context that
 * registerReceiver and unregisterReceiver use.
 */
package com.samsung.accessory.hearablemgr.core.budscontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.SpatialSensorManager;
import com.samsung.accessory.hearablemgr.core.service.message.MsgLockTouchpad;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSetNoiseReduction;
import com.samsung.accessory.hearablemgr.module.home.HomeActivityModel;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import seccompat.android.util.Log;

public class BudsControllerMessengerManager {

    static String TAG = "IxsaVio_BudsControllerMessengerManager";
    private static BudsControllerMessengerManager instance;

    /**
     * Each call overwrites the shared static Context, even when the singleton already exists; the
     * instance itself is created lazily on the first call.
     */
    public static BudsControllerMessengerManager with(Context context) {
        mContext = context;
        if (instance == null)
            instance = new BudsControllerMessengerManager();
        return instance;
    }

    /**
     * Watchers in insertion order; a Messenger whose send throws RemoteException is dropped from
     * it by either send method.
     */
    ArrayList<Messenger> watchList = new ArrayList<>();

    /**
     * Add Messenger to watch list.
     * <p>
     * Only registered messenger will receive events and outputs
     *
     * @param messenger  messenger to register
     */
    public void addWatch(Messenger messenger) {
        // contains() keeps duplicates out, so a repeated addWatch neither adds a second entry nor
        // resends the connection state.
        if (!watchList.contains(messenger)) {
            watchList.add(messenger);
            // A new watcher gets the current connection state right away, but only when the core
            // service reports a connection.
            sendConnectionStateMessage(messenger);
        }
    }

    /**
     * Remove Messenger from watch list.
     *
     * @param messenger  messenger to unregister
     */
    public void removeWatch(Messenger messenger) {
        watchList.remove(messenger);
    }

    /**
     * Send message to messenger
     *
     * @param messenger messenger to send message to
     * @param message   message to send
     */
    public void send(Messenger messenger, Message message) {
        try {
            Log.d(TAG, "Send msg :" + message.what);
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
            // It gets RemoteException when messenger is disconnected
            watchList.remove(messenger);
        }
    }

    /**
     * Send Message to all watching messengers
     *
     * @param message message to send to all watching messengers
     */
    public void send(Message message) {
        // The explicit iterator lets a failing watcher be removed mid-loop without a
        // ConcurrentModificationException.
        Iterator<Messenger> iterator = watchList.iterator();
        while (iterator.hasNext()) {
            Messenger tmpMessenger = iterator.next();
            try {
                tmpMessenger.send(message);
                Log.d(TAG, "Send msg :" + message.what);
            } catch (RemoteException e) {
                e.printStackTrace();
                // It gets RemoteException when messenger is disconnected
                iterator.remove();
            }
        }
    }

    /**
     * Process messages from client
     *
     * @param messenger messenger sending message
     * @param message   message from messenger
     * @param what      what field of message
     */
    public void processMessage(Messenger messenger, Message message, int what) {
        // The message obj must be a Bundle holding a JSON string; msg_id and req_id are required,
        // and if either is missing or the text is not valid JSON the JSONException is caught and
        // no reply is sent.
        Bundle bundle = (Bundle) message.obj;
        String string = bundle.getString("string");
        try {
            JSONObject object = new JSONObject(string);

            String messageId = object.getString("msg_id");
            int requestId = object.getInt("req_id");
            String reqNode = null;
            if (object.has("req_node")) {
                reqNode = object.getString("req_node");
            }
            // get_device changes nothing and only goes on to the reply; any other unknown msg_id
            // returns without replying.
            switch (messageId) {
                case "get_device":
                    break;
                case "set_device":
                    // Each setting in extra is optional and applied on its own: the EarBudsInfo
                    // field is set first, then the change goes to the buds or the spatial-audio
                    // listeners. For example
                    // {"msg_id":"set_device","req_id":7,"extra":{"block_touch":true}} sets
                    // touchpadLocked to true, sends MsgLockTouchpad(true) and replies
                    // set_device_rsp with req_id 7.
                    JSONObject settingsObject = object.getJSONObject("extra");
                    if (settingsObject.has("block_touch")) {
                        boolean isChecked = settingsObject.getBoolean("block_touch");
                        Application.getCoreService().getEarBudsInfo().touchpadLocked = isChecked;
                        Application.getCoreService().sendSppMessage(new MsgLockTouchpad(isChecked));
                    }
                    if (settingsObject.has("noise_controls")) {
                        // Any value other than "anc", such as "off" or an unrecognised mode, turns
                        // noise reduction off.
                        boolean isAncOn = settingsObject.getString("noise_controls").equals("anc");
                        Application.getCoreService().getEarBudsInfo().noiseReduction = isAncOn;
                        Application.getCoreService().sendSppMessage(new MsgSetNoiseReduction(isAncOn));
                    }
                    if (settingsObject.has("360_audio")) {
                        EarBudsInfo earBudsInfo = Application.getCoreService().getEarBudsInfo();
                        boolean isEnabled = settingsObject.getBoolean("360_audio");
                        earBudsInfo.spatialAudio = isEnabled;
                        SpatialAudioActivity.sendSpatialAudioState(earBudsInfo);
                        SpatialSensorManager.notifySpatialAudioSettingUpdated(isEnabled);
                    }
                    break;
                default:
                    return;
            }

            // The reply goes only to the requesting messenger and reuses the caller's what code so
            // the client can match it to its request.
            sendMessage(messenger, messageId, what, requestId, reqNode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Send Message to specific messenger with requested Id.
     *
     * @param messenger messenger to send message
     * @param messageId messageId
     * @param what field of message
     * @param requestId requestId of the requestee
     * @param reqNode reqNode
     */
    public void sendMessage(Messenger messenger, String messageId, int what, int requestId, String reqNode) {
        JSONObject jsonObject = getResponseJOSNObject(messageId, requestId, reqNode);
        Message message = Message.obtain(null, what);
        Bundle bundle = new Bundle();
        bundle.putString("string", jsonObject.toString());
        message.obj = bundle;

        Log.d(TAG, bundle.toString());

        send(messenger, message);
    }

    /**
     * Send connection state message to specific messenger, or to all watching messengers if null.
     *
     * @param messenger messenger to send message
     */
    public void sendConnectionStateMessage(Messenger messenger) {
        // Nothing is sent while disconnected, so this path only ever reports "connected"; it runs
        // for each new watcher and on ACTION_DEVICE_CONNECTED.
        if (!Application.getCoreService().isConnected()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject extraObject = new JSONObject();
        try {
            extraObject.put("connection_state", "connected");

            jsonObject.put("msg_id", "changed_connection_state");
            jsonObject.put("extra", extraObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // what 2000 is used for both unsolicited events, connection state and device changes.
        Message message = Message.obtain(null, 2000);
        Bundle bundle = new Bundle();
        bundle.putString("string", jsonObject.toString());
        message.obj = bundle;

        Log.d(TAG, bundle.toString());
        // A null messenger means broadcast to the whole watch list, as the receiver does on
        // connection.
        if (messenger == null) {
            send(message);
        } else {
            send(messenger, message);
        }
    }

    /**
     * Last device snapshot actually broadcast, used to suppress repeats; null until the first
     * change message goes out.
     */
    public JSONObject mLatestDevice;

    /**
     * Send change message to all watching messengers.
     */
    public void sendChangeMessage() {
        JSONObject jsonObject = new JSONObject();
        JSONObject deviceObject = getDeviceJSONObject();
        // Snapshots are compared as JSON text, so several updates that leave every reported field
        // the same produce only one message.
        if (mLatestDevice != null && deviceObject.toString().equals(mLatestDevice.toString())) {
            Log.d(TAG, "Alreay send same value");
            return;
        }
        try {
            jsonObject.put("msg_id", "changed_device");
            jsonObject.put("extra", deviceObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = Message.obtain(null, 2000);
        Bundle bundle = new Bundle();
        bundle.putString("string", jsonObject.toString());
        message.obj = bundle;
        Log.d(TAG, bundle.toString());
        send(message);
        // Stored only after sending, so a suppressed call never changes the saved snapshot.
        mLatestDevice = deviceObject;
    }

    public JSONObject getResponseJOSNObject(String messageId, int requestId, String reqNode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // An unknown msg_id yields an empty object; processMessage never passes one here
            // because it returns early.
            switch (messageId) {
                case "get_device":
                    jsonObject.put("msg_id", "get_device_rsp");
                    jsonObject.put("req_id", requestId);
                    // Android's JSONObject.put removes the key for a null value, so a request
                    // without req_node gets a reply without it.
                    jsonObject.put("req_node", reqNode);

                    JSONObject deviceObject = getDeviceJSONObject();
                    jsonObject.put("extra", deviceObject);

                    break;

                case "set_device":
                    jsonObject.put("msg_id", "set_device_rsp");
                    jsonObject.put("req_id", requestId);
                    jsonObject.put("req_node", reqNode);

                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public JSONObject getDeviceJSONObject() {

        EarBudsInfo earBudsInfo = Application.getCoreService().getEarBudsInfo();
        JSONObject deviceObject = new JSONObject();
        try {
            // address is always present; every other field is added only once the extended status
            // is ready, so earlier snapshots hold just the address.
            deviceObject.put("address", UhmFwUtil.getLastLaunchDeviceId());
            if (Application.getCoreService().isExtendedStatusReady()) {
                // Negative battery levels become null, and put then leaves the key out; for
                // example batteryL = -1 gives no battery_l key while batteryR = 80 gives
                // "battery_r":80.
                deviceObject.put("battery_l", processBatteryValue(earBudsInfo.batteryL));
                deviceObject.put("battery_r", processBatteryValue(earBudsInfo.batteryR));
                deviceObject.put("battery_c", processBatteryValue(earBudsInfo.batteryCase));
                deviceObject.put("battery_i", processBatteryValue(earBudsInfo.batteryI));

                deviceObject.put("color", HomeActivityModel.toStringDeviceColor(earBudsInfo.deviceColor));
                deviceObject.put("coupled", earBudsInfo.coupled);
                deviceObject.put("placement_l", stateToTextForPlacement(earBudsInfo.placementL));
                deviceObject.put("placement_r", stateToTextForPlacement(earBudsInfo.placementR));
                deviceObject.put("noise_controls", earBudsInfo.noiseReduction ? "anc" : "off");
                deviceObject.put("block_touch", earBudsInfo.touchpadLocked);
                if (SpatialSensorManager.isSupported(Application.getContext()) && FeatureManager.has(Feature._360_AUDIO)) {
                    // Include the 360 Audio state only when the sensor and the feature are supported
                    deviceObject.put("360_audio", earBudsInfo.spatialAudio);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceObject;
    }

    /**
     * Returns Object so an unknown level can be null; zero and above pass through as an Integer.
     */
    public Object processBatteryValue(int value) {
        if (value < 0) {
            // Unknown
            return null;
        }

        return value;
    }

    private static Context mContext;

    //BroadcastReceiver
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_SPATIAL_AUDIO_UPDATE");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED");
        mContext.registerReceiver(mUpdateReceiver, filter);
    }

    public void unregisterReceiver() {
        mContext.unregisterReceiver(mUpdateReceiver);
    }

    private final BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
             Log.d(TAG, "onReceive : " + intent.getAction());
            // A connection event sends the connection state to all watchers; the status, noise,
            // touchpad and spatial-audio updates rebuild the device snapshot, which
            // sendChangeMessage drops if it is unchanged.
            switch (intent.getAction()) {
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED":
                    sendConnectionStateMessage(null);
                    break;
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED":
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED":
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED":
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED":
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_SPATIAL_AUDIO_UPDATE":
                    sendChangeMessage();
                    break;
            }
        }
    };

    public static void sendBroadcastReady() {
        Log.d(TAG, "sendBroadcastReady()");
        // Only receivers holding the named permission get this ready broadcast.
        Application.getContext().sendBroadcast(new Intent("com.samsung.accessory.hearablemgr.ACTION_MESSENGER_READY"),
                "com.samsung.android.hostmanager.permission.ACCESS_UNIFIED_HOST_MANAGER");
    }

    public String stateToTextForPlacement(int state) {
        // Codes 1 to 4 map to fixed placement names; any other value, such as 0 or a negative
        // code, returns "unknown".
        switch (state) {
            case 1:
                return "in_ear";

            case 2:
                return "outside";

            case 3:
                return "in_open_case";

            case 4:
                return "in_close_case";
        }
        return "unknown";
    }
}
