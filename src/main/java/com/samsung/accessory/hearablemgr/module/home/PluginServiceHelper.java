/*
 * Holds process-wide static state for talking to a plugin info service over Messenger IPC, and
 * sends it requests. bindPluginInfoService resolves and binds the service. PluginServiceConnection
 * then fills serviceMessenger and bound and calls requestPluginInfo. requestPluginInfo sends
 * either a runtime update check, throttled by a stored timestamp and the runtimeUpdateRequested
 * flag, or a plugin list request, and starts a bind first when no messenger is set. Replies go to
 * callbackMessenger, and the stored callback fires here only when a runtime check is skipped or
 * not sent.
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

import androidx.emoji2.text.p_2;

import com.samsung.accessory.hearablemgr.Application;

import logging.AppLog;
import app.support.DeviceRegistry;
import device.variant.BroadcastUtil;
import messaging.MessageHandler;
import report.diagmon.Logger2;

import java.util.List;

public abstract class PluginServiceHelper {

    /**
     * Set by PluginServiceConnection on connect and cleared on disconnect; while null, requests
     * only start a bind.
     */
    public static Messenger serviceMessenger;
    /**
     * Passed as replyTo on every outgoing message, so the service's answers come back to this
     * process.
     */
    public static final Messenger callbackMessenger = new Messenger(new MessageHandler(5));
    public static boolean bound = false;
    /**
     * Sent under the request_package key of the runtime update check; the second entry is read
     * from DeviceRegistry when the class loads.
     */
    public static final String[] requestPackages = {"com.samsung.accessory.neobeanmgr", DeviceRegistry.getHostPackageName()};
    /**
     * Read only in the five-minute skip test, and nothing in this class sets it, so the skip needs
     * other code to set it to true.
     */
    public static boolean runtimeUpdateRequested = false;
    /**
     * Holds the callback of the latest request; each call to requestPluginInfo overwrites it, and
     * it is cleared after onFinished fires.
     */
    public static RuntimeUpdateCallback runtimeUpdateCallback;
    /**
     * One shared connection is used for every bind, so its callbacks update this class's static
     * fields.
     */
    public static final PluginServiceConnection connection = new PluginServiceConnection();

    /**
     * Picks the action by manager mode, resolves matching services and binds to the first match
     * through an explicit component; if nothing resolves, it returns without binding and
     * serviceMessenger stays null.
     */
    public static void bindPluginInfoService() {
        String action = BroadcastUtil.isGaltetoManagerMode() ? "com.samsung.accessory.hearablemgr.action.PLUGIN_INFO_SERVICE" : "com.samsung.uhm.action.PLUGIN_INFO_SERVICE";
        Intent intent = new Intent(action);
        List<ResolveInfo> queryIntentServices = Application.context.getPackageManager().queryIntentServices(intent, 0);
        Intent serviceIntent = null;
        if (queryIntentServices != null && queryIntentServices.size() != 0) {
            ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
            ComponentName componentName = new ComponentName(serviceInfo.packageName, serviceInfo.name);
            serviceIntent = new Intent(intent);
            serviceIntent.setComponent(componentName);
        }
        if (serviceIntent != null) {
            Application.context.bindService(serviceIntent, connection, 1);
        }
    }

    /**
     * Reads a boolean flag from the host package's manifest metadata; if the host is not
     * installed, the result is false.
     */
    public static boolean isSupportedRuntimeUpdate() {
        // Galteto manager mode always counts as supporting the runtime update check.
        if (BroadcastUtil.isGaltetoManagerMode()) {
            return true;
        }
        if (BroadcastUtil.isPackageInstalled(DeviceRegistry.getHostPackageName())) {
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = Application.context.getPackageManager().getApplicationInfo(DeviceRegistry.getHostPackageName(), 128);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A missing metadata bundle or a missing key counts as unsupported.
            boolean supported = applicationInfo.metaData != null && applicationInfo.metaData.getBoolean("com.samsung.android.app.watchmanager.RUNTIME_UPDATE_CHECK");
            AppLog.logBoolean("isSupportedRuntimeUpdate- value : ", supported, "IxsaVio_UhmInformation");
            return supported;
        }
        return false;
    }

    /**
     * Example: if the last check was sent 120000 ms ago and runtimeUpdateRequested is true, 120000
     * <= 300000, so no message is sent and the callback gets onFinished at once.
     */
    public static void requestPluginInfo(RuntimeUpdateCallback callback) {
        Message message;
        runtimeUpdateCallback = callback;
        if (isSupportedRuntimeUpdate()) {
            long lastRequestTime = Logger2.getLong(0L, "preference_runtime_update_timer", Logger2.getPreferences());
            boolean shouldRequest = true;
            // A result received within the last five minutes is reused
            if ((System.currentTimeMillis() - lastRequestTime <= 300000) && runtimeUpdateRequested) {
                shouldRequest = false;
            }
            if (!shouldRequest) {
                RuntimeUpdateCallback pendingCallback = runtimeUpdateCallback;
                if (pendingCallback != null) {
                    pendingCallback.onFinished();
                    runtimeUpdateCallback = null;
                }
            } else {
                boolean sent = false;
                // Without a messenger the request is dropped after a bind starts;
                // onServiceConnected then repeats the request with a null callback.
                if (serviceMessenger != null) {
                    try {
                        Message obtain = Message.obtain(null, 1003);
                        obtain.replyTo = callbackMessenger;
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("request_package", requestPackages);
                        obtain.setData(bundle);
                        serviceMessenger.send(obtain);
                        sent = true;
                        Logger2.log("IxsaVio_UhmInformation", "Send MSG_WHAT_GETTING_RUNTIME_UPDATE_CHECK_REQUEST message to Service");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger2.log("IxsaVio_UhmInformation", "runtimeUpdateRequest mServiceCallback is null");
                    bindPluginInfoService();
                }
                // The timestamp is stored only after a successful send, so a failed send does not
                // start the five-minute window.
                if (sent) {
                    Logger2.putLong("preference_runtime_update_timer", System.currentTimeMillis());
                } else {
                    // When nothing was sent, the caller is told right away that the check is
                    // finished instead of waiting for a reply.
                    RuntimeUpdateCallback pendingCallback = runtimeUpdateCallback;
                    if (pendingCallback != null) {
                        pendingCallback.onFinished();
                        runtimeUpdateCallback = null;
                    }
                }
            }
        } else {
            // The plugin list branch never fires the callback here and does not touch the stored
            // timer.
            if (serviceMessenger != null) {
                message = Message.obtain(null, 1001);
                message.replyTo = callbackMessenger;
                try {
                    serviceMessenger.send(message);
                    Logger2.log("IxsaVio_UhmInformation", "Send MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO message to Service");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Logger2.log("IxsaVio_UhmInformation", "pluginInfoRequest mServiceCallback is null");
                bindPluginInfoService();
            }
            // The Handler is built on the calling thread, so that thread needs a Looper; the
            // delayed task runs after 500 ms whether or not a message was sent.
            new Handler().postDelayed(new p_2(5), 500L);
        }
    }
}
