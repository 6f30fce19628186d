// Stands in for the wearable manager app's plug-in info service (a host app). It answers the
// Messenger requests of PluginInfoManager: 1001 (plug-in list) with 2001, and 1003 (runtime update
// check of the packages in "request_package") with 2003. A package has an update when the latest
// version the stand-in was given for it is above the installed one. Tests and the start register it
// with Robolectric for the "com.samsung.uhm.action.PLUGIN_INFO_SERVICE" action.
package com.samsung.android.uhm.framework.plugininfo;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PluginInfoService extends Service {
    public static final String ACTION = "com.samsung.uhm.action.PLUGIN_INFO_SERVICE";
    /** The latest version code of each package, as the store would tell the wearable manager app. */
    public static final Map<String, Long> latestVersions = new HashMap<>();
    /** The device the wearable manager app shows each plug-in for. */
    public static String deviceId;

    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                Message reply;
                if (msg.what == 1003) {
                    reply = Message.obtain(null, 2003);
                    JSONArray data = new JSONArray();
                    for (String packageName : msg.getData().getStringArray("request_package")) {
                        data.put(new JSONObject().put("package_name", packageName)
                                .put("update_available", hasUpdate(packageName) ? "2" : "0"));
                    }
                    reply.getData().putString("result", "success");
                    reply.getData().putString("data", data.toString());
                } else if (msg.what == 1001) {
                    reply = Message.obtain(null, 2001);
                    JSONArray plugins = new JSONArray();
                    for (String packageName : latestVersions.keySet()) {
                        plugins.put(new JSONObject().put("deviceId", String.valueOf(deviceId))
                                .put("packageName", packageName).put("pluginType", "earbud").put("isEnabled", "true")
                                .put("isConnected", 0).put("updateAvailable", hasUpdate(packageName)));
                    }
                    reply.getData().putString("result", plugins.toString());
                } else {
                    return;
                }
                msg.replyTo.send(reply);
            } catch (JSONException | RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    });

    private boolean hasUpdate(String packageName) {
        Long latest = latestVersions.get(packageName);
        if (latest == null) {
            return false;
        }
        try {
            return latest > getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }
}
