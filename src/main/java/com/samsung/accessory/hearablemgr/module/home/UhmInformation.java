/*
 * Asks a bound plugin-info service, reached over Messenger IPC, whether updates exist for the
 * plugin and the companion package, and stores the answer as a per-device preference flag.
 * sendMessageToUhm picks the request: a runtime update check when the companion package's manifest
 * meta-data enables it, otherwise a plugin list query. Either request starts a bind when no
 * service Messenger is held, and onServiceConnected then calls sendMessageToUhm again, so the
 * first call only starts the bind. Replies arrive on CallbackHandler through the shared replyTo
 * Messenger and update isSuccessCheck and the preference. All state is static and shared by every
 * caller.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import seccompat.android.util.Log;

public class UhmInformation {

    private static final String TAG = "IxsaVio_UhmInformation";

    /**
     * Request codes (1001, 1003) are sent to the service, and CallbackHandler handles the matching
     * reply codes (2001, 2003), so the service must use the same values.
     */
    public static final int MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO = 1001;
    public static final int MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO_RESULT = 2001;

    public static final int MSG_WHAT_GETTING_RUNTIME_UPDATE_CHECK_REQUEST = 1003;
    public static final int MSG_WHAT_GETTING_RUNTIME_UPDATE_CHECK_RESPONSE = 2003;

    /**
     * Holds the reply payload: a JSON array string in the plugin list reply, or a status string
     * compared with success in the runtime check reply.
     */
    public static final String RESPONSE_BUNDLE_KEY = "result";
    /**
     * Holds the JSON array of per-package results in a runtime check reply, read only after the
     * status is success.
     */
    private static final String DATA_BUNDLE_KEY = "data";

    public static final String ACTION_PLUGIN_INFO_SERVICE = "com.samsung.uhm.action.PLUGIN_INFO_SERVICE";

    public static final String ACTION_UPDATE_EXIST = "com.samsung.uhm.action.UPDATE_AVAILABLE";

    public static final String EXTRA_GEARMANAGER_UPDATE_AVAILABLE = "updateAvailableForApps";
    public static final String RESULT_VALUE = "success";

    /**
     * Passed as replyTo on every request so that replies are posted to CallbackHandler; it is
     * created once, when the class is initialized.
     */
    private static Messenger mClientCallback = new Messenger(new CallbackHandler());
    /**
     * Set on connect and cleared on disconnect; being non-null is the only thing the request
     * methods check before sending.
     */
    private static Messenger mServiceCallback;
    private static boolean mBound = false;
    private static boolean mBindRequested = false;

    /**
     * Minimum gap between runtime checks, which is bypassed whenever the last reply was not
     * success.
     */
    private static final int FIVE_MINUTES_IN_MILLIS = 300_000;
    /**
     * Packages named in each runtime check request: the hard-coded plugin package and the
     * companion package; the reply is scanned for the same two names.
     */
    private static String[] requestDataValue = {"com.samsung.accessory.neobeanmgr", UhmFwUtil.getUhmPackageName()};

    /**
     * False until a runtime check reply says success, and while false, sendMessageToUhm sends a
     * request regardless of the timer.
     */
    public static boolean isSuccessCheck = false;

    /**
     * Binding needs an explicit intent, so the action is resolved first; if no service handles it,
     * nothing happens and mBindRequested stays false. BIND_AUTO_CREATE starts the service if
     * needed, and onServiceConnected later sends the pending request.
     */
    static void bindUhmInterfaceService() {
        Intent intent = new Intent(ACTION_PLUGIN_INFO_SERVICE);
        intent = convertImplicitToExplicitIntent((Application.getContext()), intent);
        if (intent != null) {
            if (Application.getContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
                mBindRequested = true;
            }
        }
    }

    static void unBindUhmInterfaceService() {
        // mBindRequested is set when bindService succeeds and stays set until unbind, even before
        // the connection arrives or after the service dies. Without it there is nothing to unbind.
        if (mBindRequested) {
            Application.getContext().unbindService(mConnection);
            mBound = false;
            mBindRequested = false;
        }
    }

    public static void sendMessageToUhm() {
        if (isSupportedRuntimeUpdate()) {
            // Reads 0 when nothing is stored, so the first check always passes the timer test.
            // Example: stored 1,000,000 ms and now 1,200,000 gives a 200,000 ms gap, under
            // 300,000, so a request goes out only if isSuccessCheck is false.
            long pastMillis = Preferences.getLong("preference_runtime_update_timer", 0L);
            long millis = System.currentTimeMillis();
            if (millis - pastMillis > FIVE_MINUTES_IN_MILLIS || !isSuccessCheck) {
                if (runtimeUpdateRequest()) {
                    // Stored only when the message was actually sent, so a call that merely
                    // started a bind leaves the timer unchanged and the retry from
                    // onServiceConnected is not throttled.
                    Preferences.putLong("preference_runtime_update_timer", System.currentTimeMillis());
                }
            }
        } else {
            // Without the meta-data flag the plugin list query is sent instead, with no
            // throttling.
            pluginInfoRequest();
        }
    }

    /**
     * Both reply codes write the same preference key, keyed by the last launched device id, so
     * whichever reply is handled last decides the flag.
     */
    static class CallbackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle _bundle = msg.getData();

            switch (msg.what) {
                case MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO_RESULT:
                    Log.d(TAG, "Received MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO_RESULT message from service ");
                    try {
                        String result_array = _bundle.getString(RESPONSE_BUNDLE_KEY);
                        String deviceId;
                        String packageName;
                        String pluginType;
                        String isEnabled;
                        int isConnected;
                        boolean updateAvailable;
                        // Each element must carry all six fields; a missing one throws
                        // JSONException, which stops the loop, keeping writes from earlier
                        // elements and skipping the rest.
                        JSONArray result = new JSONArray(result_array);
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject object = result.getJSONObject(i);
                            deviceId = object.getString("deviceId");
                            packageName = object.getString("packageName");
                            pluginType = object.getString("pluginType");
                            isEnabled = object.getString("isEnabled");
                            isConnected = object.getInt("isConnected");
                            updateAvailable = object.getBoolean("updateAvailable");
                            Log.i(TAG, "deviceId: " + BluetoothUtil.privateAddress(deviceId) + ", packageName : " + packageName + ", isEnabled : " + isEnabled + ", isConnected :" + isConnected + ", updateAvailable : " + updateAvailable);

                            // Only earbud entries for the hard-coded plugin package update the
                            // flag; the package match ignores case while the type match does not,
                            // and the last matching entry wins.
                            if (pluginType.compareTo("earbud") == 0) {
                                if (Util.equalsIgnoreCase(packageName, "com.samsung.accessory.neobeanmgr")) {
                                    Preferences.putBoolean("preference_about_galaxy_wearable.existed_new_version_plugin",
                                            updateAvailable, UhmFwUtil.getLastLaunchDeviceId());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_WHAT_GETTING_RUNTIME_UPDATE_CHECK_RESPONSE:
                    Log.d(TAG, "Received MSG_WHAT_GETTING_RUNTIME_UPDATE_CHECK_RESPONSE message from service ");
                    try {
                        boolean ixsaVioNewVersion = false;
                        boolean uhmNewVersion = false;
                        String result = _bundle.getString(RESPONSE_BUNDLE_KEY);

                        Log.d(TAG, "result : " + result);
                        // Any status other than success clears isSuccessCheck, so the next
                        // sendMessageToUhm ignores the timer and asks again.
                        isSuccessCheck = Util.equalsIgnoreCase(result, "success");
                        if (isSuccessCheck) {
                            String dataBundle = _bundle.getString(DATA_BUNDLE_KEY);
                            Log.d(TAG, "dataBundle : " + dataBundle);
                            if (dataBundle != null) {
                                String packageName;
                                String updateAvailable;
                                JSONArray data = new JSONArray(dataBundle);
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);

                                    packageName = object.getString("package_name");
                                    updateAvailable = object.getString("update_available");
                                    // Only the value "2" counts as an available update, and
                                    // contains() lets any package name that includes either name
                                    // also match.
                                    if (packageName.contains("com.samsung.accessory.neobeanmgr") && updateAvailable.equals("2")) {
                                        ixsaVioNewVersion = true;
                                    }

                                    if (packageName.contains(UhmFwUtil.getUhmPackageName()) && updateAvailable.equals("2")) {
                                        uhmNewVersion = true;
                                    }
                                }

                                // Written only for a success status with data present; true if
                                // either package matched, so a reply with an empty array clears
                                // the flag.
                                Preferences.putBoolean("preference_about_galaxy_wearable.existed_new_version_plugin",
                                        (ixsaVioNewVersion || uhmNewVersion), UhmFwUtil.getLastLaunchDeviceId());


                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Receives the result of the bind started in bindUhmInterfaceService.
     */
    static ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            // Wraps the binder so that requests can be sent, then sendMessageToUhm runs at once to
            // send the request that triggered the bind.
            mServiceCallback = new Messenger(service);
            mBound = true;
            sendMessageToUhm();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            // Clearing the Messenger makes the next request bind again, while mBindRequested stays
            // set so that unBindUhmInterfaceService still unbinds.
            mServiceCallback = null;
            mBound = false;
        }
    };

    /**
     * Takes the first service that matches and returns null when none does; the copy adds the
     * component, leaving the caller's intent unchanged.
     */
    static Intent convertImplicitToExplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentServices(implicitIntent, 0);
        if (resolveInfoList == null || resolveInfoList.size() == 0) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfoList.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String serviceName = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, serviceName);
        Intent eplicitIntent = new Intent(implicitIntent);
        eplicitIntent.setComponent(component);
        return eplicitIntent;
    }

    /**
     * True only when the companion package is installed, its application info can be read with
     * meta-data, and the boolean entry is true; a missing entry reads as false.
     */
    public static boolean isSupportedRuntimeUpdate() {
        if (Util.isInstalledPackage(UhmFwUtil.getUhmPackageName()) != false) {
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = Application.getContext().getPackageManager().getApplicationInfo(UhmFwUtil.getUhmPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // No package info or no meta-data means the flag is absent
            if (applicationInfo == null || applicationInfo.metaData == null) {
                return false;
            }

            boolean value = applicationInfo.metaData.getBoolean("com.samsung.android.app.watchmanager.RUNTIME_UPDATE_CHECK");
            Log.d(TAG, "isSupportedRuntimeUpdate- value : " + value);
            return value;

        } else {
            return false;
        }
    }

    /**
     * Sends the plugin list request with no payload; a RemoteException is only logged and is not
     * retried.
     */
    static void pluginInfoRequest() {
        if (mServiceCallback != null) {
            Message message = Message.obtain(null, MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO);
            message.replyTo = mClientCallback;
            try {
                mServiceCallback.send(message);
                Log.d(TAG, "Send MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO message to Service");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "pluginInfoRequest mServiceCallback is null");
            // Starting the bind is how the request is retried, since onServiceConnected calls
            // sendMessageToUhm once connected.
            UhmInformation.bindUhmInterfaceService();
        }
    }

    /**
     * Returns true only when the message was handed to the service, which sendMessageToUhm uses to
     * decide whether to record the timer; a RemoteException or a missing Messenger returns false.
     */
    static boolean runtimeUpdateRequest() {
        if (mServiceCallback != null) {
            Message message = Message.obtain(null, MSG_WHAT_GETTING_RUNTIME_UPDATE_CHECK_REQUEST);
            message.replyTo = mClientCallback;
            try {
                Bundle data = new Bundle();
                data.putStringArray("request_package", requestDataValue);
                message.setData(data);

                mServiceCallback.send(message);
                Log.d(TAG, "Send MSG_WHAT_GETTING_RUNTIME_UPDATE_CHECK_REQUEST message to Service");
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "runtimeUpdateRequest mServiceCallback is null");
            UhmInformation.bindUhmInterfaceService();
        }
        return false;
    }
}
