/*
 * Feeds a system UI widget with the earbuds' quick-control state and carries out the widget's
 * button actions. onReceive dispatches on the broadcast action. Update and refresh actions just
 * resend the widget data. The three option actions change noise reduction, touchpad lock or
 * spatial audio on a connected device before resending. The unlock actions ask the keyguard to
 * dismiss. buildWidgetData reads the current settings into a WidgetData, which sendRemoteViews
 * packs twice into one broadcast to com.android.systemui: a normal copy and an always-on-display
 * copy. A dismissed keyguard fires a broadcast back to this same receiver with the start-launch
 * action, so requestKeyguardDismiss and that case work as a pair.
 */
package com.samsung.accessory.hearablemgr.core.appwidget.facewidget;

import app.message.SettingUpdatedMessage;

import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;

import keyguard.KeyguardHelper;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;

import widget.WidgetData;


import fota.util.WidgetUtils;

import notice.FeatureNotice;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import intents.IntentLogger;

import seccompat.android.util.Log;

import toast.ToastUtils;

import veltetra.UhmFwUtil;

public class FaceWidgetProvider extends BroadcastReceiver {
    /**
     * The on flags mirror the stored settings whatever the connection state, while each status
     * text falls back to the off string whenever the service is not connected. For example, noise
     * reduction stored as enabled while disconnected gives option1On true but a status1 of the
     * noise control label, a comma, then the off string.
     */
    public final WidgetData buildWidgetData(Context context) {
        WidgetData widgetData = new WidgetData(getClass());
        int mode = WidgetUtils.getMode();
        widgetData.iconOn = R.drawable.ic_widget_on;
        widgetData.iconOff = R.drawable.ic_widget_off;
        widgetData.mode = mode;
        boolean isOption1Enabled = WidgetUtil.getNoiseReductionEnabled(context);
        boolean isOption2Enabled = WidgetUtil.getTouchpadLockEnabled(context);
        boolean isSpatialEnabled = WidgetUtils.isSpatialEnabled();
        widgetData.option1On = isOption1Enabled;
        widgetData.option2On = isOption2Enabled;
        widgetData.spatialOn = isSpatialEnabled;
        final String string = context.getString(R.string.button_noise_control);
        final String string2 = context.getString(R.string.button_block_touches);
        final String string3 = context.getString(R.string.button_spatial_audio);
        widgetData.label1 = string;
        widgetData.label2 = string2;
        widgetData.label3 = string3;
        // Read once, so all three status texts agree on the connection state even if it changes
        // while they are built.
        final boolean isConnected = Application.getCoreService().isConnected();
        widgetData.status1 = new StringBuilder(string).append(", ").append(context.getString(isConnected && WidgetUtil.getNoiseReductionEnabled(context) ? R.string.on : R.string.off)).toString();
        widgetData.status2 = new StringBuilder(string2).append(", ").append(context.getString(isConnected && WidgetUtil.getTouchpadLockEnabled(context) ? R.string.on : R.string.off)).toString();
        widgetData.status3 = new StringBuilder(string3).append(", ").append(context.getString(isConnected && WidgetUtils.isSpatialEnabled() ? R.string.on : R.string.off)).toString();
        return widgetData;
    }

    /**
     * Wraps a broadcast to this class with the start-launch action in an immutable PendingIntent
     * and hands it to KeyguardHelper, together with an intent whose "dismissIfInsecure" extra is
     * true. onReceive then opens the companion app from that action. The fixed request code 0 and
     * action make repeated calls resolve to the same PendingIntent.
     */
    public final void requestKeyguardDismiss(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = new Intent();
        intent.putExtra("dismissIfInsecure", true);
        Intent intent2 = new Intent(context, getClass()).setAction("com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY");
        KeyguardHelper.dismissKeyguard(keyguardManager, PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_IMMUTABLE), intent);
    }

    /**
     * The intent goes only to the system UI package. It carries two separately built WidgetData
     * instances, so changing visible, textColor and unlockAction on the second one leaves the
     * "origin" extra as built.
     */
    public final void sendRemoteViews(final Context context) {
        Intent intent = new Intent("com.samsung.android.intent.action.RESPONSE_SERVICEBOX_REMOTEVIEWS");
        intent.setPackage("com.android.systemui");
        intent.putExtra("package", Application.getContext().getPackageName());
        intent.putExtra("pageId", "budscontroller");
        intent.putExtra("show", true);
        intent.putExtra("origin", buildWidgetData(context).toExtra());
        WidgetData widgetData = buildWidgetData(context);
        widgetData.visible = false;
        widgetData.textColor = -15263977;
        // Tapping the always-on-display widget sends this action, which onReceive answers with
        // prepareUnlock followed by a keyguard dismiss.
        widgetData.unlockAction = "com.samsung.accessory.appwidget.WIDGET_ACTION_OPEN_AFTER_UNLOCK_FROM_AOD";
        intent.putExtra("aod", widgetData.toExtra());
        context.sendBroadcast(intent);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String tag = "IxsaVio_FaceWidgetProvider";
        final String action = IntentLogger.logAction(intent, new StringBuilder("onReceive : "), tag);
        final String medium = "WIDG003";
        switch (action) {
            // Any of these six actions only refreshes the widget from current state, with no
            // setting change.
            case "com.samsung.android.intent.action.REQUEST_SERVICEBOX_REMOTEVIEWS":
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_BATTERY":
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_BLOCK_TOUCHES":
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_NOISE_CONTROL":
            case "android.appwidget.action.APPWIDGET_UPDATE":
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_SPATIAL_AUDIO": {
                this.sendRemoteViews(context);
                break;
            }
            // Reached after a keyguard dismiss. If the companion package is missing, a toast is
            // shown and the widget is not refreshed.
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_START_LAUNCH_ACTIVITY": {
                if (!WidgetUtils.isInstalled(UhmFwUtil.getUhmPackageName2())) {
                    Log.i(tag, "it's not installed galaxy wearable");
                    ToastUtils.show(0, context, Application.getContext().getString(R.string.please_install_galaxy_wearable));
                    break;
                }
                WidgetUtils.openGalaxyWearable(context);
                this.sendRemoteViews(context);
                break;
            }
            // Toggles noise reduction by negating the stored value, writing it into EarBudsInfo
            // and sending SettingUpdatedMessage with id 1. For example, stored off gives b2 true
            // and a message (1, true). When disconnected nothing is sent, but the widget is still
            // refreshed.
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_1": {
                final String stateKey = WidgetUtils.stateKey;
                if (Application.getCoreService().isConnected()) {
                    final boolean b2 = !WidgetUtil.getNoiseReductionEnabled(context);
                    final CoreService galtetoService2 = Application.getCoreService();
                    galtetoService2.getEarBudsInfo().noiseReduction = b2;
                    galtetoService2.sendSppMessage(new SettingUpdatedMessage(1, b2));
                    // The analytics value is taken from a fresh read of the setting after the
                    // write: "c" when it reads as enabled, "b" when disabled.
                    switch (WidgetUtil.getNoiseReductionEnabled(context) ? 1 : 0) {
                        case 2: {
                            SamsungAnalyticsUtil.sendEvent("LckrWidg0010", medium, "a");
                            break;
                        }
                        case 1: {
                            SamsungAnalyticsUtil.sendEvent("LckrWidg0010", medium, "c");
                            break;
                        }
                        case 0: {
                            SamsungAnalyticsUtil.sendEvent("LckrWidg0010", medium, "b");
                            break;
                        }
                        default: {
                            SamsungAnalyticsUtil.sendEvent("LckrWidg0010", medium, "null");
                            break;
                        }
                    }
                }
                this.sendRemoteViews(context);
                break;
            }
            // The analytics event is sent before the write and uses the new value: "b" when
            // locking touches, "a" when unlocking. The message id here is 0, unlike the 1 used for
            // noise reduction.
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_2": {
                final String stateKey = WidgetUtils.stateKey;
                if (Application.getCoreService().isConnected()) {
                    final boolean b = !WidgetUtil.getTouchpadLockEnabled(context);
                    SamsungAnalyticsUtil.sendEvent("LckrWidg0011", medium, b ? "b" : "a");
                    final CoreService galtetoService = Application.getCoreService();
                    galtetoService.getEarBudsInfo().touchpadLocked = b;
                    galtetoService.sendSppMessage(new SettingUpdatedMessage(0, b));
                }
                this.sendRemoteViews(context);
                break;
            }
            // Three outcomes when connected. Without the 360 audio feature, a notice is shown. If
            // spatial audio is already on or cannot be used, prepareSpatialAudio runs and the
            // resulting state is logged. Otherwise SpatialAudioActivity opens.
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_QUICK_CONTROL_OPTION_3": {
                final String stateKey = WidgetUtils.stateKey;
                if (Application.getCoreService().isConnected()) {
                    if (!FeatureManager.has(Feature._360_AUDIO)) {
                        FeatureNotice.show(Application.getContext());
                    }
                    else if (WidgetUtils.isSpatialEnabled() || !WidgetUtils.canUseSpatialAudio()) {
                        WidgetUtils.prepareSpatialAudio(context);
                        final boolean spatialEnabled = WidgetUtils.isSpatialEnabled();
                        final Boolean headTracking = WidgetUtils.getHeadTracking();
                        // 0: off, 1: on without head tracking, 2: on with head tracking
                        int n = 0;
                        if (spatialEnabled) {
                            // A null head tracking value counts the same as false, so spatial on
                            // with unknown tracking gives n = 1.
                            if (headTracking != null && headTracking) {
                                n = 2;
                            }
                            else {
                                n = 1;
                            }
                        }
                        // Maps n to the analytics value: 0 to "a", 1 to "b", 2 to "c".
                        switch (n) {
                            default: {
                                SamsungAnalyticsUtil.sendEvent("LckrWidg0012", medium, "null");
                                break;
                            }
                            case 2: {
                                SamsungAnalyticsUtil.sendEvent("LckrWidg0012", medium, "c");
                                break;
                            }
                            case 1: {
                                SamsungAnalyticsUtil.sendEvent("LckrWidg0012", medium, "b");
                                break;
                            }
                            case 0: {
                                SamsungAnalyticsUtil.sendEvent("LckrWidg0012", medium, "a");
                                break;
                            }
                        }
                    }
                    else {
                        final Intent intent2 = new Intent(context, SpatialAudioActivity.class);
                        // NEW_TASK is required to start an activity from a receiver's context;
                        // CLEAR_TASK makes the activity start in a fresh task.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent2);
                    }
                }
                this.sendRemoteViews(context);
                break;
            }
            // Only the always-on-display path calls prepareUnlock before dismissing. Neither
            // unlock path refreshes the widget itself; that happens in the start-launch case after
            // dismissal.
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_OPEN_AFTER_UNLOCK_FROM_AOD": {
                WidgetUtils.prepareUnlock(context);
                this.requestKeyguardDismiss(context);
                break;
            }
            case "com.samsung.accessory.appwidget.WIDGET_ACTION_OPEN_AFTER_UNLOCK": {
                this.requestKeyguardDismiss(context);
                break;
            }
            // Unrecognised actions are ignored, and the widget is not refreshed.
            default: {
                break;
            }
        }
    }
}
