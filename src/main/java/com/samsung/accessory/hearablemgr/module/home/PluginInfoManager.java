/*
 * Finds and binds a plug-in info service over Messenger IPC, then asks it for runtime update
 * information or for a plug-in list, and reports completion through one pending
 * RuntimeUpdateCallback. bindPluginInfoService resolves and binds the service.
 * PluginInfoServiceConnection then stores the service Messenger in serviceMessenger and calls
 * requestUpdateInfo. requestUpdateInfo picks its path from isRuntimeUpdateSupported and sends a
 * message with replyMessenger as replyTo. Every path that does not wait for a reply finishes and
 * clears pendingCallback itself. All fields are static, so every caller shares one connection and
 * one pending callback.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import seccompat.android.util.Log;
import messaging.ServiceReplyHandler;

import java.util.List;

/**
 * Abstract and holding only static members, so it is not instantiated, and its state lives in the
 * static fields below.
 */
public abstract class PluginInfoManager {

    /**
     * Set as replyTo on every outgoing message, so the service's answers arrive at
     * ServiceReplyHandler.
     */
    public static final Messenger replyMessenger;
    /**
     * Holds the callback from the latest requestUpdateInfo call; each path that calls onFinished
     * sets it back to null, so it runs at most once per path.
     */
    public static RuntimeUpdateCallback pendingCallback;
    public static boolean connected;
    /**
     * Sent under the key request_package with the runtime update request: a fixed package name
     * plus whatever UhmFwUtil returns.
     */
    public static final String[] requestPackages;
    public static boolean hasRecentUpdateCheck;
    public static final PluginInfoServiceConnection serviceConnection;
    /**
     * Null until PluginInfoServiceConnection connects and again after it disconnects; while it is
     * null, requestUpdateInfo binds instead of sending.
     */
    public static Messenger serviceMessenger;

    static {
        replyMessenger = new Messenger(new ServiceReplyHandler());
        connected = false;
        requestPackages = new String[]{"com.samsung.accessory.neobeanmgr", UhmFwUtil.getUhmPackageName()};
        hasRecentUpdateCheck = false;
        serviceConnection = new PluginInfoServiceConnection();
    }

    // Binds to the first service that answers the plugin info action
    public static void bindPluginInfoService() {
        String action;
        Intent service = null;
        if (isStandaloneMode()) {
            action = "com.samsung.accessory.hearablemgr.action.PLUGIN_INFO_SERVICE";
        } else {
            action = "com.samsung.uhm.action.PLUGIN_INFO_SERVICE";
        }
        Intent implicitIntent = new Intent(action);
        // Only the first resolved service is used; with no match, service stays null and nothing
        // is bound, and no error is reported.
        List<ResolveInfo> resInfoList = Application.getContext().getPackageManager().queryIntentServices(implicitIntent, 0);
        if (resInfoList != null && resInfoList.size() != 0) {
            ServiceInfo serviceInfo = resInfoList.get(0).serviceInfo;
            ComponentName cn = new ComponentName(serviceInfo.packageName, serviceInfo.name);
            // Copying the implicit intent and setting the component makes it explicit, which
            // bindService requires on current Android.
            service = new Intent(implicitIntent);
            service.setComponent(cn);
        }
        if (service != null) {
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running;
            // the connection callbacks arrive later, not before this call returns.
            Application.getContext().bindService(service, serviceConnection, 1);
        }
    }

    public static boolean isRuntimeUpdateSupported() {
        if (isStandaloneMode()) {
            return true;
        }
        if (Util.isInstalledPackage(UhmFwUtil.getUhmPackageName())) {
            ApplicationInfo appInfo = null;
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                // filled; if the lookup fails, appInfo stays null and the result is false.
                appInfo = Application.getContext().getPackageManager().getApplicationInfo(UhmFwUtil.getUhmPackageName(), 128);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A missing meta-data entry reads as false.
            boolean isSupported = appInfo != null && appInfo.metaData != null
                    && appInfo.metaData.getBoolean("com.samsung.android.app.watchmanager.RUNTIME_UPDATE_CHECK");
            Log.d("IxsaVio_UhmInformation", "isSupportedRuntimeUpdate- value : " + isSupported);
            return isSupported;
        }
        return false;
    }

    public static void requestUpdateInfo(RuntimeUpdateCallback callback) {
        // Replaces any callback that is still waiting, so only the newest caller gets onFinished.
        pendingCallback = callback;
        if (isRuntimeUpdateSupported()) {
            // With no stored time, the default 0 makes interval the whole current time, so the
            // first call passes the five-minute test.
            long lastCheckTime = Preferences.getLong("preference_runtime_update_timer", 0L);
            long currentTime = System.currentTimeMillis();
            // Values are in milliseconds; for example, a last check at 1,000,000 and a current
            // time of 1,200,000 give 200,000, which is not above 300000, so a request is sent only
            // while hasRecentUpdateCheck is false.
            long interval = currentTime - lastCheckTime;
            // A check within the last five minutes is reused instead of asking the service again
            if (interval > 300000 || !hasRecentUpdateCheck) {
                if (serviceMessenger != null) {
                    try {
                        Message msg = Message.obtain(null, 1003);
                        msg.replyTo = replyMessenger;
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("request_package", requestPackages);
                        msg.setData(bundle);
                        // After a successful send, pendingCallback stays set; nothing in this
                        // method calls it on this path.
                        serviceMessenger.send(msg);
                        Log.i("IxsaVio_UhmInformation", "Send MSG_WHAT_GETTING_RUNTIME_UPDATE_CHECK_REQUEST message to Service");
                        // The timestamp is stored only after send succeeds, so a failed send does
                        // not delay the next attempt.
                        Preferences.putLong("preference_runtime_update_timer", System.currentTimeMillis());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        if (pendingCallback != null) {
                            pendingCallback.onFinished();
                            pendingCallback = null;
                        }
                    }
                } else {
                    Log.i("IxsaVio_UhmInformation", "runtimeUpdateRequest mServiceCallback is null");
                    // Binding is asynchronous, so the callback finishes now; once connected, the
                    // connection issues its own request with a null callback.
                    bindPluginInfoService();
                    if (pendingCallback != null) {
                        pendingCallback.onFinished();
                        pendingCallback = null;
                    }
                }
            } else if (pendingCallback != null) {
                pendingCallback.onFinished();
                pendingCallback = null;
            }
        } else {
            if (serviceMessenger != null) {
                // Plug-in list request for when runtime update is not supported; it carries no
                // bundle.
                Message msg2 = Message.obtain(null, 1001);
                msg2.replyTo = replyMessenger;
                try {
                    serviceMessenger.send(msg2);
                    Log.i("IxsaVio_UhmInformation", "Send MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO message to Service");
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            } else {
                Log.i("IxsaVio_UhmInformation", "pluginInfoRequest mServiceCallback is null");
                bindPluginInfoService();
            }
            // The callback finishes 500 ms later whether or not a reply came; new Handler() uses
            // the calling thread's Looper, so this method must run on a thread that has one.
            new Handler().postDelayed(() -> {
                if (pendingCallback != null) {
                    pendingCallback.onFinished();
                    pendingCallback = null;
                }
            }, 500L);
        }
    }

    /** Without the wearable manager app, this app answers the plug-in info requests itself. */
    static boolean isStandaloneMode() {
        return !Util.isInstalledPackage(UhmFwUtil.getUhmPackageName());
    }
}
