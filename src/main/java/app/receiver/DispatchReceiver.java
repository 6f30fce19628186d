/*
 * Routes each incoming broadcast to one of thirty handlers, chosen by the integer `kind` fixed at
 * construction. Each handler casts `target` to the component type it serves and updates it:
 * activities, the drawer, widgets, routines, log and transfer managers, and monitors. Most
 * handlers first turn the intent action into a local integer code with a string switch, then act
 * on that code in a second switch, so an unrecognised action stays at -1 and does nothing. Shared
 * state lives outside this class, in `Application`'s core service and database, `Preferences`, and
 * static flags on `AutoUpdateState` and `RingManager`. A `kind` and `target` pair must match, or
 * the handler's cast fails when the first broadcast arrives.
 */
package app.receiver;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import seccompat.android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.fmm.receiver.FmmRequestReceiver;
import com.samsung.accessory.hearablemgr.core.service.BudsLogManager;
import com.samsung.accessory.hearablemgr.core.service.FotaTransferManager;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationDeviceInfoActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.VerificationDumpLogActivity;
import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.aboutmenu.LabsActivity;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.WelnetixVoiceWakeUpActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.CheckHowToTapEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.EqualizerActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.FindMyEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.FitTestActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GamingModeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewManageNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsUseTouchpadFragment;

import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothAdapterBondedDevices;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils.SDDeviceInfoUtil;
import app.net.NetworkStateHandler;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import app.routine.ui.RoutineQueue;
import app.tasks.DispatchRunnable;
import app.ui.DialogClickListener;
import com.samsung.accessory.hearablemgr.module.home.drawer.Drawer;
import audio.spatial.A2dpPathMonitor;
import auth.DeviceFeatures;
import welnetix.BluetoothManagerEnabler;
import calibration.CalibrationController;
import java.util.Objects;
import androidx.core.content.pm.PackageInfoCompat;
import permission.ui.BaseActivity;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import androidx.appcompat.app.AlertDialog;
import com.samsung.accessory.hearablemgr.core.fmm.receiver.FmmDeviceStatusReceiver;
import fmmconfig.FmmConfigManager;
import autoupdate.AutoUpdateState;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;
import fota.util.SmartThingsUtil;
import fota.util.WidgetUtils;
import logging.IntentLogger;
import com.samsung.accessory.hearablemgr.core.budscontroller.BudsControllerMessengerManager;
import veltetra.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import progress.ProgressRunnable;
import fmmstate.RingManager;
import com.samsung.accessory.hearablemgr.common.ui.SingleSnackbar;
import state.StateMapper;
import version.VersionInfo;
import app.widget.WidgetManager;
import app.widget.WidgetTask;

/**
 * Broadcast receiver shared by many components: {@code kind} selects the handler,
 * {@code target} is the component the handler works on.
 */
public final class DispatchReceiver extends BroadcastReceiver {
    /**
     * Selects the handler in `onReceive`. Values 0 through 28 each map to their own method, and
     * every other value, negative ones included, goes to the touchpad-tips handler.
     */
    public final int kind;
    /**
     * The object the selected handler casts and mutates. Its runtime type must be the one that
     * handler casts to, or delivery throws `ClassCastException`.
     */
    public final Object target;

    /**
     * Nothing is validated here. A wrong `kind`/`target` combination only shows up as an exception
     * when a broadcast is delivered.
     */
    public DispatchReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Dispatch depends only on `kind`, never on the action. Each handler receives the same
        // context and intent and filters actions itself, so registering extra actions for a kind
        // is harmless unless its handler reacts to every broadcast.
        switch (kind) {
            case 0: this.onUhmDatabaseIntent(context, intent); break;
            case 1: this.onVerificationDeviceInfoIntent(context, intent); break;
            case 2: this.onVerificationDumpLogIntent(context, intent); break;
            case 3: this.onAboutEarbudsIntent(context, intent); break;
            case 4: this.onLabsIntent(context, intent); break;
            case 5: this.onConnectionActivityIntent(context, intent); break;
            case 6: this.onDrawerPresenterIntent(context, intent); break;
            case 7: this.onWelnetixVoiceWakeUpIntent(context, intent); break;
            case 8: this.onCheckHowToTapEarbudsIntent(context, intent); break;
            case 9: this.onEqualizerIntent(context, intent); break;
            case 10: this.onFindMyEarbudsIntent(context, intent); break;
            case 11: this.onFitTestIntent(context, intent); break;
            case 12: this.onGamingModeIntent(context, intent); break;
            case 13: this.onSpatialAudioIntent(context, intent); break;
            case 14: this.onManageNotificationsIntent(context, intent); break;
            case 15: this.onNotificationIntent(context, intent); break;
            case 16: this.onWidgetManagerIntent(context, intent); break;
            case 17: this.onSettingsIntent(context, intent); break;
            case 18: this.onBudsLogManagerIntent(context, intent); break;
            case 19: this.onFotaIntent(context, intent); break;
            case 20: this.onHomeIntent(context, intent); break;
            case 21: this.onVersionInfoIntent(context, intent); break;
            case 22: this.onNetworkStateIntent(context, intent); break;
            case 23: this.onRoutineQueueIntent(context, intent); break;
            case 24: this.recommendRoutines(context, intent); break;
            case 25: this.onBluetoothManagerEnablerIntent(context, intent); break;
            case 26: this.onBudsMessengerIntent(context, intent); break;
            case 27: this.onA2dpIntent(context, intent); break;
            case 28: this.onFmmIntent(context, intent); break;
            default: this.onTipsUseTouchpadIntent(context, intent); break;
        }
    }

    private void onFotaIntent(Context context, Intent intent) {
        // `logIntent` logs the intent with the given prefix and tag, and its return value serves
        // as the action string for the comparisons below.
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_FotaTransferManager");
        // Only two actions matter here. The debug "get all data" action turns analytics monitoring
        // on, a device disconnect turns it off, and every other action is ignored.
        if (!action.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED")) {
            if (action.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DEBUG_GET_ALL_DATA")) {
                SamsungAnalyticsUtil.setMonitoringEnabled(true);
            }
        } else {
            Log.d("IxsaVio_FotaTransferManager", "FotaRequestController.isInProgress : " + AutoUpdateState.fotaInProgress);
            // Cleanup runs only when a transfer was in progress at disconnect. The shared state
            // becomes 3, the target resets its own status, the background flag is cleared so a
            // later completion is not treated as background, and pending analytics events are
            // flushed.
            if (AutoUpdateState.fotaInProgress) {
                AutoUpdateState.setState(3);
                ((FotaTransferManager) target).resetFotaStatus();
                AutoUpdateState.backgroundFota = false;
                SamsungAnalyticsUtil.flushEvents();
            }
            // Runs on every disconnect, whether or not a transfer was active, so monitoring stays
            // off until the debug action enables it again.
            SamsungAnalyticsUtil.setMonitoringEnabled(false);
        }
    }

    private void onHomeIntent(Context context, Intent intent) {
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_HomeActivity");
        // -1 is the "unknown action" code. It reaches `default` in the second switch and leaves
        // the activity untouched.
        int code = -1;
        switch (action) {
            case "HomeActivity.ACTION_UPDATE_UI": code = 10; break;
            case "HomeActivity.ACTION_UPDATE_UI_TIPS": code = 5; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTING": code = 4; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED": code = 23; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTING": code = 16; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED": code = 24; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY": code = 3; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA": code = 20; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED": code = 0; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED": code = 1; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE": code = 8; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_CONTROLS_UPDATE": code = 2; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED": code = 11; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AMBIENT_VOLUME_UPDATED": code = 15; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED": code = 29; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED": code = 19; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DETECT_CONVERSATIONS_UPDATED": code = 26; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GET_FMM_CONFIG_RESP": code = 12; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT": code = 13; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_SPATIAL_AUDIO_UPDATE": code = 14; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DEBUG_GET_ALL_DATA": code = 22; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED": code = 6; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_FOTA_EMERGENCY": code = 7; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_RESET": code = 17; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED": code = 30; break;
            case "com.samsung.uhm.action.UPDATE_AVAILABLE": code = 9; break;
            case "com.samsung.accessory.neobeanmgr.ACTION_BT_OPERATION_MODE_CHANGED": code = 18; break;
            case "com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED": code = 28; break;
            case "com.samsung.accessory.service.action.FOTA_PROGRESS_COPY_RESULT": code = 27; break;
            case "android.bluetooth.device.action.ALIAS_CHANGED": code = 21; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_FOTA_CHECK_UPDATE": code = 25; break;
        }
        HomeActivity home = (HomeActivity) target;
        switch (code) {
            // Extended-status-ready logs and queries the connection state, discarding the result.
            // It then falls through into the shared refresh group below.
            case 3:
                Log.d("IxsaVio_HomeActivity", "checkBackGroundFotaAgreeDialog()");
                Application.getCoreService().isConnected();
            case 0:
            case 1:
            case 2:
            case 8:
            case 11:
            case 15:
            case 19:
            case 26:
            case 29:
            case 30: {
                int requestId = HomeActivity.REQUEST_ID;
                home.refreshUi();
                break;
            }
            // Connect and disconnect dismiss open dialogs first, then fall through to the refresh
            // block, so the UI is redrawn without stale dialogs on top.
            case 23:
            case 24:
                home.dismissDialogs();
            case 4:
            case 14:
            case 16:
            case 22: {
                int requestId2 = HomeActivity.REQUEST_ID;
                home.refreshUi();
                break;
            }
            // Tips updates and operation-mode changes only dismiss dialogs and do not refresh the
            // UI.
            case 5:
            case 18:
                home.dismissDialogs();
                break;
            case 6:
                home.pendingState = home.pendingState;
                home.refreshUi();
                break;
            case 7: {
                Log.d("IxsaVio_HomeActivity", "ACTION_MSG_ID_FOTA_EMERGENCY");
                int requestId4 = HomeActivity.REQUEST_ID;
                home.showEmergencyDialog();
                break;
            }
            // Reacts only when the extra array is present. Each entry that matches the plugin
            // package stores a "new version exists" flag under the last Bluetooth address, then
            // asks the activity to show the update prompt.
            case 9:
                if (intent.hasExtra("updateAvailableForApps")) {
                    String[] packages = intent.getStringArrayExtra("updateAvailableForApps");
                    if (packages != null) {
                        for (String packageName : packages) {
                            if (DeviceFeatures.matchesPackage(packageName, "com.samsung.accessory.neobeanmgr")) {
                                Preferences.putBoolean("preference_about_galaxy_wearable.existed_new_version_plugin",
                                        true, UhmFwUtil.getLastBtAddress());
                                int requestId5 = HomeActivity.REQUEST_ID;
                                home.showPluginUpdate();
                            }
                        }
                    }
                }
                break;
            case 10:
                home.dismissDialogs();
                home.refreshUi();
                break;
            case 13:
                // The response extra defaults to 1, so a missing extra or any non-zero response
                // returns here. Only a response of 0 falls through to case 12 and refreshes
                // routines. Example: response 0 refreshes, response 2 returns.
                if (intent.getIntExtra("response", 1) != 0) {
                    return;
                }
            case 12: {
                int requestId11 = HomeActivity.REQUEST_ID;
                home.refreshRoutines();
                break;
            }
            case 17:
                // Finishing the whole task stack on reset requires both a signed-in account and a
                // ready extended status; otherwise the reset is ignored.
                if (DeviceFeatures.isAccountSignedIn()) {
                    if (Application.getCoreService().isExtendedStatusReady()) {
                        home.finishAffinity();
                    }
                }
                break;
            // Background-transfer disconnects refresh first and then dismiss dialogs, the reverse
            // of the UI-update case 10.
            case 20: {
                int requestId13 = HomeActivity.REQUEST_ID;
                home.refreshUi();
                home.dismissDialogs();
                break;
            }
            // A device rename and a database update both only rebuild the device list.
            case 21:
            case 28: {
                int requestId15 = HomeActivity.REQUEST_ID;
                home.refreshDeviceList();
                break;
            }
            case 25:
                home.dismissDialogs();
                break;
            case 27: {
                // The result extra defaults to 0, and only 1 counts as a finished update. Any
                // other value, or a missing extra, just logs and breaks.
                int fotaResult = intent.getIntExtra("fota_result", 0);
                Log.d("IxsaVio_HomeActivity", "ACTION_FOTA_PROGRESS_COPY_RESULT : " + fotaResult);
                if (fotaResult == 1) {
                    Log.d("IxsaVio_HomeActivity", "ACTION_FOTA_UPDATE_DONE");
                    // Records the completion time for analytics and re-arms the auto-update tip
                    // card for the last connected address before deciding whether to show a
                    // dialog.
                    SamsungAnalyticsUtil.setFotaCompletedTime(Calendar.getInstance().getTimeInMillis());
                    Preferences.putBoolean("preference_tipcards.auto_update_fota_card_show_again", true,
                            UhmFwUtil.getLastBtAddress());
                    if (FeatureManager.has(Feature.BACKGROUND_AUTO_FOTA)) {
                        Log.d("IxsaVio_HomeActivity", "FotaRequestController.isBackground : " + AutoUpdateState.backgroundFota);
                        // A background-triggered update consumes the flag here and returns
                        // silently. The next completion that arrives with the flag cleared shows
                        // the dialog instead.
                        if (AutoUpdateState.backgroundFota) {
                            AutoUpdateState.backgroundFota = false;
                            return;
                        }
                    }
                    int requestId19 = HomeActivity.REQUEST_ID;
                    // Built with the activity as its context, so the dialog belongs to that
                    // activity. The positive button delegates to `DialogClickListener` with id 15.
                    AlertDialog.Builder builder = new AlertDialog.Builder(home);
                    builder.setTitle(2131821098);
                    builder.setMessage(2131821095);
                    builder.setPositiveButton(17039370, new DialogClickListener(15));
                    builder.show();
                }
                break;
            }
            default:
                break;
        }
    }

    private void onRoutineQueueIntent(Context context, Intent intent) {
        Log.d("IxsaVio_RoutineQueue", "onReceive : " + intent.getAction());
        // Switching on a null `String` throws `NullPointerException`, so every action delivered
        // here must be non-null.
        switch (intent.getAction()) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY":
                RoutineQueue routine = (RoutineQueue) target;
                routine.getClass();
                Log.d("IxsaVio_RoutineQueue", "startQueueAction()");
                // The `started` flag makes `startQueue` run at most once per queue instance, even
                // when extended-status-ready is broadcast again after a reconnect.
                if (!routine.started) {
                    routine.started = true;
                    routine.startQueue();
                }
        }
    }

    private void recommendRoutines(Context context, Intent intent) {
        // `getClass()` on a null `target` throws `NullPointerException` before any package lookup
        // is done. The intent itself is never read.
        this.target.getClass();
        long versionCode;
        try {
            PackageInfo packageInfo = Application.getContext().getPackageManager().getPackageInfo("com.samsung.android.app.routines", 128);
            // From API 28 the long version code is read through `PackageInfoCompat`; older
            // releases fall back to the deprecated int `versionCode`.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            } else {
                versionCode = (long) packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("IxsaVio_RoutineUtils", "routine package is null");
            // -1 marks "package not installed". It fails both the API 29 and API 30 thresholds
            // below.
            versionCode = -1;
        }
        int sdk = Build.VERSION.SDK_INT;
        // The required version depends on the OS level. API 29 needs at least 262550000, API 30
        // needs at least 301100000, and above 30 the version is not compared at all, so even -1
        // passes. Example: sdk 29 with 262549999 skips everything, and sdk 28 always skips.
        if (sdk == 29 ? versionCode >= 262550000L : sdk == 30 ? versionCode >= 301100000L : sdk > 30) {
            int count = Preferences.getInt("preference_routine.routine_connection_count",
                    0, Preferences.MANAGER);
            int recommendCount = count;
            // The first two qualifying broadcasts only bump the counter (0→1, 1→2) and return.
            // From the third one on, the counter stays at 2 and the recommendation check below
            // runs.
            if (recommendCount < 2) {
                Preferences.putInt("preference_routine.routine_connection_count", recommendCount + 1, Preferences.MANAGER);
                return;
            }
            // The one-time flag is written before the broadcast is sent, so the recommendation
            // goes out at most once per preference store, even if sending fails.
            if (!Preferences.getBoolean("preference_routine.routine_recommend_broadcast_recommend_buds_live_commute",
                    false, Preferences.MANAGER)) {
                Log.d("IxsaVio_RoutineUtils", "sendRecommendBroadcast() : recommend_buds_live_commute");
                Preferences.putBoolean("preference_routine.routine_recommend_broadcast_recommend_buds_live_commute",
                        true, Preferences.MANAGER);
                Bundle bundle = new Bundle();
                bundle.putString("recommend_tag", "recommend_buds_live_commute");
                Intent intent1 = new Intent();
                // Setting the package makes the broadcast explicit, so only that app can receive
                // it.
                intent1.setPackage("com.samsung.android.app.routines");
                intent1.setAction("com.samsung.android.app.routines.intent.ACTION_REQUEST_RECOMMEND_FORCED_REGISTRATION");
                intent1.putExtras(bundle);
                Application.getContext().sendBroadcast(intent1);
            }
        }
    }

    private void onBluetoothManagerEnablerIntent(Context context, Intent intent) {
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_BluetoothManagerEnabler");
        switch (action) {
            case "com.samsung.settings.CHINA_NAL_SECURITY_SCAN_CANCEL":
                // Marks the enabler inactive and, if it registered a receiver, unregisters it
                // before reporting. No further deliveries reach it after its callback has run.
                BluetoothManagerEnabler enabler = (BluetoothManagerEnabler) this.target;
                enabler.active = false;
                if (enabler.registered) {
                    Application.getContext().unregisterReceiver((DispatchReceiver) enabler.receiver);
                }
                ((CalibrationController) enabler.callback).onResult("cancelled");
                break;
            case "com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY":
                BluetoothManagerEnabler enabler2 = (BluetoothManagerEnabler) this.target;
                enabler2.active = false;
                if (enabler2.registered) {
                    Application.getContext().unregisterReceiver((DispatchReceiver) enabler2.receiver);
                }
                ((CalibrationController) enabler2.callback).onResult(null);
                break;
            default:
        }
    }

    private void onBudsMessengerIntent(Context context, Intent intent) {
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive : "), "IxsaVio_BudsControllerMessengerManager");
        int code = -1;
        switch (action) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED": code = 0; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED": code = 1; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED": code = 2; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_SPATIAL_AUDIO_UPDATE": code = 3; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED": code = 4; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED": code = 5; break;
        }
        BudsControllerMessengerManager mgr = (BudsControllerMessengerManager) target;
        // Codes 0 to 4 push the current device state as JSON. Code 5 (connected) sends a
        // connection-state message instead, and unknown actions do nothing.
        if (code == 0 || code == 1 || code == 2 || code == 3 || code == 4) {
            mgr.getClass();
            JSONObject json = new JSONObject();
            JSONObject newState = mgr.getDeviceJSONObject();
            // Skip sending when the state equals the last one sent
            if (mgr.mLatestDevice != null && newState.toString().equals(mgr.mLatestDevice.toString())) {
                Log.d("IxsaVio_BudsControllerMessengerManager", "Alreay send same value");
            } else {
                try {
                    // The payload takes the form {"msg_id":"changed_device","extra":<device
                    // state>}. A `JSONException` is printed and the message is still sent with
                    // whatever was put.
                    json.put("msg_id", "changed_device");
                    json.put("extra", newState);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Message `what` 2000 carries the JSON string in a `Bundle` under key "string",
                // placed in `obj` rather than `data`.
                Message msg = Message.obtain(null, 2000);
                Bundle data = new Bundle();
                data.putString("string", json.toString());
                msg.obj = data;
                Log.d("IxsaVio_BudsControllerMessengerManager", data.toString());
                mgr.send(msg);
                // The cache is updated only after sending, so an unchanged state is suppressed on
                // the next broadcast.
                mgr.mLatestDevice = newState;
            }
        } else if (code == 5) {
            mgr.sendConnectionStateMessage(null);
        }
    }

    private void onA2dpIntent(Context context, Intent intent) {
        // Unlike most handlers, this one tolerates a null intent or action and then does nothing.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            UhmFwUtil.logInfoWithTag("c", "Intent received : " + action);
            if (action.equals("android.bluetooth.a2dp.profile.action.ACTIVE_DEVICE_CHANGED")) {
                A2dpPathMonitor spatialMonitor = (A2dpPathMonitor) target;
                // Both actions are dropped while the monitor is stopped. Nothing is queued for
                // later.
                if (!spatialMonitor.running) {
                    UhmFwUtil.logErrorWithTag("c", "Active A2dp Changed, but monitor is not running");
                    return;
                }
                Bundle b = intent.getExtras();
                if (b == null) return;
                BluetoothDevice device = (BluetoothDevice) b.get("android.bluetooth.device.extra.DEVICE");
                if (device != null) {
                    UhmFwUtil.logInfoWithTag("c", "Intent Received: address " + device.getAddress());
                    // Work moves to the monitor's `Handler` as message 5 carrying the address
                    // string, so it runs on that handler's looper and not inside `onReceive`.
                    spatialMonitor.handler.obtainMessage(5, device.getAddress()).sendToTarget();
                }
            } else if (action.equals("com.samsung.bluetooth.a2dp.intent.action.DUAL_PLAY_MODE_ENABLED")) {
                A2dpPathMonitor spatialMonitor2 = (A2dpPathMonitor) target;
                if (!spatialMonitor2.running) {
                    UhmFwUtil.logErrorWithTag("c", "Dual mode changed, but monitor is not running");
                    return;
                }
                // A missing "enable" extra counts as enabled. The boolean is autoboxed into
                // message 6.
                boolean dual = intent.getBooleanExtra("enable", true);
                spatialMonitor2.handler.obtainMessage(6, dual).sendToTarget();
            }
        }
    }

    private void onFmmIntent(Context context, Intent intent) {
        // Both the feature flag and the other app's manifest meta-data must allow it; otherwise
        // the method falls to the "not supported" log at the end.
        if (FeatureManager.has(Feature.OFFLINE_FINDING)) {
            Boolean support = Boolean.FALSE;
            PackageManager pm = Application.getContext().getPackageManager();
            try {
                // `metaData` can be null when the app declares none. In that case, or when the
                // package is absent, `support` stays false.
                BaseBundle back = pm.getApplicationInfo("com.samsung.android.fmm", 128).metaData;
                if (back != null) {
                    support = back.getBoolean("com.samsung.android.fmm.supportFME");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            Log.d("IxsaVio_FmmUtils", "isFmmSupport() : " + support);
            if (support) {
                String action = intent.getAction();
                int code = -1;
                switch (action) {
                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED": code = 0; break;
                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY": code = 1; break;
                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MUTE_EARBUD_STATUS_UPDATED": code = 2; break;
                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_FROM_CONNECT": code = 3; break;
                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED": code = 4; break;
                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA": code = 5; break;
                }
                // `mConnected` caches the last connection state this receiver reported, shared
                // across deliveries to the same target.
                FmmDeviceStatusReceiver deviceState = (FmmDeviceStatusReceiver) this.target;
                if (code != 0) {
                    switch (code) {
                        case 1:
                            deviceState.mConnected = Application.getCoreService().isConnected();
                            Log.d("IxsaVio_FmmDeviceStatusReceiver", "FMM:CONNECTION");
                            // Extended-status-ready refreshes the cached connection state, then
                            // always reports CONNECTION.
                            FmmConfigManager.sendStatus(context, "CONNECTION");
                            break;
                        case 2:
                        case 4:
                            String senderPackage = intent.getStringExtra("senderId");
                            // A ring-state update that `FmmRequestReceiver` itself originated,
                            // identified by its class name in "senderId", is not echoed back. A
                            // missing sender counts as foreign.
                            if (senderPackage == null || !FmmRequestReceiver.class.getName().equals(senderPackage)) {
                                FmmConfigManager.sendStatus(context, "RINGSTATUS");
                            } else {
                                Log.d("IxsaVio_FmmDeviceStatusReceiver", "This intent from Fmm request. Do not send ring status. senderId : " + senderPackage);
                            }
                            break;
                        case 3:
                        // Disconnect variants report CONNECTION without touching `mConnected`. The
                        // next status update may therefore see a difference and also send
                        // STATUS_CHANGE.
                        case 5:
                            Log.d("IxsaVio_FmmDeviceStatusReceiver", "FMM:CONNECTION");
                            FmmConfigManager.sendStatus(context, "CONNECTION");
                            break;
                        default:
                    }
                } else {
                    boolean enabledInPrefs = DeviceFeatures.isFindMyEnabled();
                    // Edge-triggered: a status update sends STATUS_CHANGE only when the feature is
                    // enabled and the connection state differs from the cached one, which is then
                    // refreshed. Example: cached false and now connected sends once, and a repeat
                    // sends nothing.
                    if (enabledInPrefs && deviceState.mConnected != Application.getCoreService().isConnected()) {
                        deviceState.mConnected = Application.getCoreService().isConnected();
                        FmmConfigManager.sendStatus(context, "STATUS_CHANGE");
                    }
                }
                // Supported devices return here, so the "not supported" log only appears when a
                // gate above failed.
                return;
            }
        }
        Log.d("IxsaVio_FmmDeviceStatusReceiver", "Not supported fmm");
    }

    private void onUhmDatabaseIntent(Context context, Intent intent) {
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_UhmDatabase");
        int code = -1;
        switch (action) {
            case "android.bluetooth.adapter.action.STATE_CHANGED": code = 0; break;
            case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED": code = 1; break;
            case "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED": code = 3; break;
            case "com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY": code = 4; break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED: code = 5; break;
            case "com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED": code = 6; break;
            case "android.bluetooth.device.action.ALIAS_CHANGED": code = 2; break;
        }
        // Adapter, headset, A2DP, LE audio and alias changes all just rebuild the device list.
        switch (code) {
            case 0:
            case 1:
            case 3:
            case 6:
                Application.getUhmDatabase().updateDeviceList();
                break;
            case 2:
                Application.getUhmDatabase().updateDeviceList();
                break;
            case 4:
                Log.d("IxsaVio_UhmDatabase", "cleanUpUnpairedDevices()");
                // On manager ready, unpaired devices are cleaned up through an asynchronous
                // bonded-device query, and the list is then rebuilt.
                BluetoothAdapterBondedDevices.get(new BondedDeviceCallback(0));
                Application.getUhmDatabase().updateDeviceList();
                break;
            case 5:
                // A missing extra yields `Integer.MIN_VALUE`, which matches no case, so the intent
                // is ignored.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
                switch (bondState) {
                    // Bond state 10 (`BluetoothDevice.BOND_NONE`) removes the first registry entry
                    // whose id matches the address and clears that address's preferences. It then
                    // falls through to the cleanup below.
                    case 10:
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        ((UhmDatabase) this.target).getClass();
                        if (device != null) {
                            String address = device.getAddress();
                            Iterator iterator = Application.getUhmDatabase().getDeviceList().iterator();
                            while (iterator.hasNext()) {
                                DeviceRegistryData entry = (DeviceRegistryData) iterator.next();
                                if (DeviceFeatures.matchesPackage(entry.deviceId, address)) {
                                    Application.getUhmDatabase().removeDevice(entry.deviceId);
                                    Preferences.clear(address);
                                    break;
                                }
                            }
                        }
                    // Bond state 12 (`BluetoothDevice.BOND_BONDED`) only runs the unpaired-device
                    // cleanup.
                    case 12:
                        Log.d("IxsaVio_UhmDatabase", "cleanUpUnpairedDevices()");
                        BluetoothAdapterBondedDevices.get(new BondedDeviceCallback(0));
                        break;
                    default:
                }
                break;
            default:
        }
    }

    private void onVerificationDeviceInfoIntent(Context context, Intent intent) {
        Log.d("IxsaVio_VerificationDeviceInfoActivity", "onReceive() : " + intent.getAction());
        switch (intent.getAction()) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DEBUG_GET_ALL_DATA":
                // Produces two lines: "[Left SN] : <serial> (<sku>)" and then "[Right SN] :
                // <serial> (<sku>)". The core service's info object is fetched separately for each
                // field.
                StringBuilder sb = new StringBuilder("[Left SN] :")
                        .append(" " + Application.getCoreService().getEarBudsInfo().serialNumber_left)
                        .append(" (" + Application.getCoreService().getEarBudsInfo().sku_left + ")")
                        .append("\n[Right SN] :")
                        .append(" " + Application.getCoreService().getEarBudsInfo().serialNumber_right)
                        .append(" (" + Application.getCoreService().getEarBudsInfo().sku_right + ")");
                VerificationDeviceInfoActivity infoActivity = (VerificationDeviceInfoActivity) this.target;
                ((TextView) infoActivity.findViewById(2131231244)).setText(sb);
                ((TextView) infoActivity.findViewById(2131231243)).setText(SDDeviceInfoUtil.getModelName());
                // Full opacity plus enabling makes the button usable once device data has arrived.
                infoActivity.infoButton.setAlpha(1.0f);
                infoActivity.infoButton.setEnabled(true);
        }
    }

    private void onVerificationDumpLogIntent(Context context, Intent intent) {
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_VerificationDumpLogActivity");
        int code = -1;
        switch (action) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_TRACE_DATA": code = 1; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.MSG_ID_LOG_TRACE_COMPLETE": code = 8; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_TRACE_START": code = 9; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_TRACE_ROLE_SWITCH": code = 10; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.MSG_ID_LOG_COREDUMP_COMPLETE": code = 5; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_COREDUMP_DATA_SIZE": code = 2; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_COREDUMP_DATA": code = 3; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_SESSION_OPEN": code = 6; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOG_SESSION_CLOSE": code = 0; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED": code = 7; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA": code = 4; break;
        }
        // Each recognised action sets `statusText` and shows it in one `TextView`. Both disconnect
        // variants clear the text.
        VerificationDumpLogActivity dumpActivity = (VerificationDumpLogActivity) this.target;
        switch (code) {
            // Only session close re-enables the action button. The other states change the label
            // alone.
            case 0:
                dumpActivity.statusText = "close session";
                ((TextView) dumpActivity.findViewById(2131231243)).setText(dumpActivity.statusText);
                dumpActivity.actionButton.setAlpha(1.0f);
                dumpActivity.actionButton.setEnabled(true);
                break;
            case 1:
                dumpActivity.statusText = "trace data";
                ((TextView) dumpActivity.findViewById(2131231243)).setText(dumpActivity.statusText);
                break;
            case 2:
                dumpActivity.statusText = "coredump data size";
                ((TextView) dumpActivity.findViewById(2131231243)).setText(dumpActivity.statusText);
                break;
            case 3:
                dumpActivity.statusText = "core dump data";
                ((TextView) dumpActivity.findViewById(2131231243)).setText(dumpActivity.statusText);
                break;
            case 4:
            case 7:
                dumpActivity.statusText = "";
                ((TextView) dumpActivity.findViewById(2131231243)).setText(dumpActivity.statusText);
                break;
            case 5:
                dumpActivity.statusText = "coredump complete";
                ((TextView) dumpActivity.findViewById(2131231243)).setText(dumpActivity.statusText);
                break;
            case 6:
                dumpActivity.statusText = "open session";
                ((TextView) dumpActivity.findViewById(2131231243)).setText(dumpActivity.statusText);
                break;
            case 8:
                dumpActivity.statusText = "trace complete";
                ((TextView) dumpActivity.findViewById(2131231243)).setText(dumpActivity.statusText);
                break;
            case 9:
                dumpActivity.statusText = "trace start";
                ((TextView) dumpActivity.findViewById(2131231243)).setText(dumpActivity.statusText);
                break;
            case 10:
                dumpActivity.statusText = "role switch";
                ((TextView) dumpActivity.findViewById(2131231243)).setText(dumpActivity.statusText);
                break;
            default:
        }
    }

    private void onAboutEarbudsIntent(Context context, Intent intent) {
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_AboutEarbudsActivity");
        int code = -1;
        switch (action) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED": code = 0; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED": code = 7; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED": code = 6; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DEBUG_GET_ALL_DATA": code = 5; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT": code = 2; break;
            case "android.bluetooth.device.action.ALIAS_CHANGED": code = 4; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DEBUG_SERIAL_NUMBER": code = 1; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CRADLE_SERIAL_NUMBER": code = 3; break;
        }
        AboutEarbudsActivity aboutActivity = (AboutEarbudsActivity) this.target;
        // Every code except 2 just refreshes the displayed info. Connect has its own branch but
        // the same effect.
        switch (code) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                aboutActivity.refreshInfo();
                break;
            case 7:
                aboutActivity.refreshInfo();
                break;
            case 2:
                // The response extra defaults to 1, so the screen closes only on an explicit 0
                // while connected and while the device is reported lost.
                if (intent.getIntExtra("response", 1) == 0 && Application.getCoreService().isConnected() && SmartThingsUtil.isFindMyDeviceLost()) {
                    aboutActivity.finish();
                }
                break;
            default:
        }
    }

    private void onLabsIntent(Context context, Intent intent) {
        Log.d("IxsaVio_LabsActivity", "onReceive() : " + intent.getAction());
        // Only gaming-mode updates re-initialise the switches; other actions are ignored.
        switch (intent.getAction()) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GAMING_MODE_UPDATED":
                int mode = LabsActivity.DEFAULT_MODE;
                ((LabsActivity) this.target).initSwitches();
        }
    }

    private void onConnectionActivityIntent(Context context, Intent intent) {
        // The action is never checked, so any broadcast delivered with this kind finishes the
        // activity.
        Log.w("IxsaVio_ConnectionActivity", "CoreService.ACTION_DEVICE_DISCONNECTED -> finish()");
        ((BaseActivity) this.target).finish();
    }

    private void onDrawerPresenterIntent(Context context, Intent intent) {
        Log.d("IxsaVio_Drawer", "onReceive()");
        // Every listed action, whether a connection, status, rename or database change, leads to
        // the same device-list rebuild; others are ignored.
        switch (intent.getAction()) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTING":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTING":
            case "com.samsung.accessory.neobeanmgr.ACTION_BT_OPERATION_MODE_CHANGED":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA":
            case "android.bluetooth.device.action.ALIAS_CHANGED":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED":
            case "com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED":
                ((Drawer) this.target).updateDeviceList();
        }
    }

    private void onWelnetixVoiceWakeUpIntent(Context context, Intent intent) {
        Log.d("IxsaVio_WelnetixVoiceWakeUpActivity", "onReceive() : " + intent.getAction());
        // Only the AOM-updated action redraws the voice wake-up screen.
        if (intent.getAction().equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AOM_UPDATED")) {
            int codeNone = WelnetixVoiceWakeUpActivity.CODE_NONE;
            ((WelnetixVoiceWakeUpActivity) this.target).updateVoiceWakeUpUi();
        }
    }

    private void onCheckHowToTapEarbudsIntent(Context context, Intent intent) {
        int code = -1;
        String action = intent.getAction();
        switch (action) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_TAP_TEST_MODE_EVENT": code = 0; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE": code = 1; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED": code = 2; break;
        }
        CheckHowToTapEarbudsActivity tapActivity = (CheckHowToTapEarbudsActivity) this.target;
        switch (code) {
            case 0:
                Log.d("IxsaVio_CheckHowToTapEarbudsActivity", "ACTION_MSG_ID_TAP_TEST_MODE_EVENT result :" + tapActivity.settings.resultOfTapTest);
                // Pending callbacks are cancelled first, so the 15 s timeout posted below starts
                // over on every tap event.
                tapActivity.handler.removeCallbacksAndMessages(null);
                EarBudsInfo settings = tapActivity.settings;
                // With neither earbud worn, a fixed message is shown and no timeout is scheduled.
                if (!settings.wearingL && !settings.wearingR) {
                    tapActivity.statusText.setText(2131820825);
                    tapActivity.statusText.setTextColor(tapActivity.getResources().getColor(2131034171));
                } else {
                    switch (settings.resultOfTapTest) {
                        case 2:
                            tapActivity.statusText.setText(2131820828);
                            tapActivity.statusText.setTextColor(tapActivity.getResources().getColor(2131034171));
                            break;
                        case 3:
                            tapActivity.statusText.setText(2131820829);
                            tapActivity.statusText.setTextColor(tapActivity.getResources().getColor(2131034171));
                            break;
                        case 1:
                            // A successful tap toggles playback: it pauses a playing tone, or
                            // starts one otherwise.
                            if (tapActivity.player.isPlaying()) {
                                MediaPlayer mp = tapActivity.player;
                                if (mp != null) {
                                    mp.pause();
                                }
                            } else {
                                tapActivity.playTone();
                            }
                            TextView statusText = tapActivity.statusText;
                            int msgResId = 2131820836;
                            // The message follows `tapCount`: 1 to 4 pick their own text, and 0 or
                            // anything else uses the default.
                            switch (tapActivity.tapCount) {
                                case 1: msgResId = 2131820837; break;
                                case 2: msgResId = 2131820838; break;
                                case 3: msgResId = 2131820839; break;
                                case 4: msgResId = 2131820840; break;
                            }
                            // The counter climbs to 4 and then drops to 3. Starting from 0 it runs
                            // 0→1→2→3→4→3→4→3, so later taps alternate between the last two
                            // messages.
                            tapActivity.tapCount = tapActivity.tapCount < 4 ? tapActivity.tapCount + 1 : 3;
                            statusText.setText(msgResId);
                            tapActivity.statusText.setTextColor(tapActivity.getResources().getColor(2131034149));
                            break;
                        case 4:
                            tapActivity.statusText.setText(2131820830);
                            tapActivity.statusText.setTextColor(tapActivity.getResources().getColor(2131034171));
                            break;
                    }
                    // Every worn-case result, including values outside 1 to 4 that change no text,
                    // schedules the 15 000 ms follow-up runnable.
                    tapActivity.handler.postDelayed(new ProgressRunnable(7, tapActivity), 15000);
                }
                break;
            case 1:
            case 2:
                Log.d("IxsaVio_CheckHowToTapEarbudsActivity", "ACTION_MSG_ID_CALL_STATE : " + intent.getAction());
                // During a test, an active call cancels callbacks, shows a message, pauses
                // playback and sends an SPP message with second byte 0. When the call ends, the
                // waiting text and tone return and byte 1 is sent.
                if (tapActivity.testing) {
                    if (DeviceFeatures.isCallActive()) {
                        tapActivity.handler.removeCallbacksAndMessages(null);
                        tapActivity.statusText.setText(2131820826);
                        tapActivity.statusText.setTextColor(tapActivity.getResources().getColor(2131034171));
                        MediaPlayer mp2 = tapActivity.player;
                        if (mp2 != null) {
                            mp2.pause();
                        }
                        Application.getCoreService().sendSppMessage(new MsgSimple((byte) -115, (byte) 0));
                    } else {
                        tapActivity.showWaitingText();
                        tapActivity.playTone();
                        Application.getCoreService().sendSppMessage(new MsgSimple((byte) -115, (byte) 1));
                    }
                } else {
                    // Outside a test, the button's enabled state is set to the result of
                    // `isCallActive()`.
                    tapActivity.setButtonEnabled(DeviceFeatures.isCallActive());
                }
                break;
        }
    }

    private void onEqualizerIntent(Context context, Intent intent) {
        Log.d("IxsaVio_EqualizerActivity", "onReceive() : " + intent.getAction());
        switch (intent.getAction()) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED":
                int[] nameResIds = EqualizerActivity.PRESET_NAME_RES_IDS;
                EqualizerActivity equalizerActivity = (EqualizerActivity) this.target;
                equalizerActivity.getClass();
                // The preset follows the equalizer type stored in the core service, not a value
                // from the intent.
                equalizerActivity.selectPreset(Application.getCoreService().getEarBudsInfo().equalizerType);
        }
    }

    private void onFindMyEarbudsIntent(Context context, Intent intent) {
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_FindMyEarbudsActivity");
        int code = -1;
        switch (action) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED": code = 0; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MUTE_EARBUD_STATUS_UPDATED": code = 1; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED": code = 2; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA": code = 3; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED": code = 4; break;
        }
        FindMyEarbudsActivity findActivity = (FindMyEarbudsActivity) this.target;
        // Status updates reset state and redraw the ring state, mute updates only redraw it, and
        // find-status updates stop ringing.
        switch (code) {
            case 0:
                int requestId = FindMyEarbudsActivity.REQUEST_ID;
                findActivity.resetState();
                findActivity.updateRingState();
                break;
            case 1:
                int requestId2 = FindMyEarbudsActivity.REQUEST_ID;
                findActivity.updateRingState();
                break;
            case 2:
                int requestId3 = FindMyEarbudsActivity.REQUEST_ID;
                findActivity.stopRinging();
                break;
            case 3:
            case 4:
                // If ringing was in progress at disconnect, a snackbar chooses between two
                // messages depending on whether the feature is enabled. The screen then always
                // finishes.
                if (RingManager.isRinging) {
                    SingleSnackbar.show(findActivity, findActivity.getString(DeviceFeatures.isFindMyEnabled() ? 2131821500 : 2131821499), -1);
                }
                Log.w("IxsaVio_FindMyEarbudsActivity", "CoreService.ACTION_DEVICE_DISCONNECTED -> finish()");
                findActivity.finish();
                break;
            default:
        }
    }

    private void onFitTestIntent(Context context, Intent intent) {
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_FitTestActivity");
        int code = -1;
        switch (action) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CHECK_THE_FIT_OF_EARBUDS_RESULT": code = 3; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED": code = 0; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE": code = 1; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED": code = 5; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED": code = 4; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA": code = 2; break;
        }
        FitTestActivity fitActivity = (FitTestActivity) this.target;
        switch (code) {
            case 0:
                // The state is mapped through `StateMapper`. Mapped 1 updates the status views,
                // and mapped 2 falls back to state 2 if the test is no longer ready.
                switch (StateMapper.ordinal(fitActivity.state)) {
                    case 1:
                        fitActivity.updateStatusViews();
                        break;
                    case 2:
                        if (!FitTestActivity.isFitTestReady()) {
                            fitActivity.applyState(2);
                        }
                        break;
                }
                break;
            case 1:
            case 5:
                // A call starting while checking (state 3) aborts the check with a snackbar. It
                // returns to state 1 when the tutorial is shown, and to state 2 otherwise.
                if (DeviceFeatures.isCallActive() && fitActivity.state == 3) {
                    SingleSnackbar.show(fitActivity, fitActivity.getString(2131820809), -1);
                    if (fitActivity.showTutorial) {
                        fitActivity.applyState(1);
                    } else {
                        fitActivity.applyState(2);
                    }
                }
                break;
            case 2:
            case 4:
                fitActivity.finish();
                break;
            case 3:
                int currentState = fitActivity.state;
                // Results are only accepted while checking (state 3); otherwise they are logged
                // and dropped.
                if (currentState != 3) {
                    Log.d("IxsaVio_FitTestActivity", "is not checking.. state : " + currentState);
                } else {
                    ValueAnimator animator = fitActivity.progressAnimator;
                    // While the progress animation runs, the result is only flagged through
                    // `timedOut`.
                    if (animator != null && animator.isRunning()) {
                        fitActivity.timedOut = true;
                    } else {
                        // Otherwise the timeout is cancelled and the flag cleared before moving to
                        // state 4 and sending the fit-test message with false.
                        fitActivity.timeoutHandler.removeCallbacksAndMessages(null);
                        fitActivity.timedOut = false;
                        // `getClass()` throws `NullPointerException` if the core service has no
                        // info object, before the state change below.
                        Application.getCoreService().getEarBudsInfo().getClass();
                        Application.getCoreService().getEarBudsInfo().getClass();
                        fitActivity.applyState(4);
                        FitTestActivity.sendFitTestMessage(false);
                    }
                }
                break;
            default:
        }
    }

    private void onGamingModeIntent(Context context, Intent intent) {
        Log.d("IxsaVio_GamingModeActivity", "onReceive() : " + intent.getAction());
        if (intent.getAction().equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GAMING_MODE_UPDATED")) {
            GamingModeActivity gamingActivity = (GamingModeActivity) this.target;
            // The switch mirrors `settings.adjustSoundSync` and is not read from the intent.
            gamingActivity.gamingSwitch.setChecked(gamingActivity.settings.adjustSoundSync);
        }
    }

    private void onSpatialAudioIntent(Context context, Intent intent) {
        Log.d("IxsaVio_SpatialAudioActivity", "onReceive() : " + intent.getAction());
        if (intent.getAction().equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_SPATIAL_AUDIO_UPDATE")) {
            SpatialAudioActivity spatialActivity = (SpatialAudioActivity) this.target;
            spatialActivity.spatialSwitchBar.setChecked(spatialActivity.settings.spatialAudio);
            // The head-tracking switch may be absent, so only the main switch is always updated.
            if (spatialActivity.headTrackingSwitch != null) {
                spatialActivity.headTrackingSwitch.setChecked(spatialActivity.settings.spatialAudioHeadTracking);
            }
        }
    }

    private void onManageNotificationsIntent(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            NewManageNotificationActivity manageActivity = (NewManageNotificationActivity) this.target;
            // The action strings are compared exactly as written, including "SETTTING", so a
            // sender must use the same spelling.
            if (action.equals("android.intent.action.NOTIFICATION_LIST_UPDATE")) {
                int code = NewManageNotificationActivity.REQUEST_CODE;
                Log.d("IxsaVio_ManageNotificationsActivity", "ACTION_NOTIFICATION_LIST_UPDATE");
                Handler handler = manageActivity.handler;
                // The list refresh goes to the activity's handler as message 2. With no handler it
                // is dropped.
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, 2));
                }
            } else if (action.equals("android.intent.action.NOTIFICATION_SETTTING_UPDATE")) {
                int code2 = NewManageNotificationActivity.REQUEST_CODE;
                Log.d("IxsaVio_ManageNotificationsActivity", "ACTION_NOTIFICATION_SETTING_UPDATE");
                // The preference defaults to true, so the screen closes only when notifications
                // are explicitly disabled.
                if (!Preferences.getBoolean("preference_notification.enable", true)) {
                    manageActivity.finish();
                }
            }
        }
    }

    private void onNotificationIntent(Context context, Intent intent) {
        // A null context or intent throws `NullPointerException` naming the parameter, before the
        // action is read.
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(intent, "intent");
        String action = intent.getAction();
        if (action != null) {
            if (Objects.equals(action, "android.intent.action.NOTIFICATION_LIST_UPDATE")) {
                Log.i("IxsaVio_NotificationActivity", "ACTION_NOTIFICATION_LIST_UPDATE");
                NewNotificationActivity notifyActivity = (NewNotificationActivity) this.target;
                Handler handler = notifyActivity.handler;
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, 2));
                }
            } else if (Objects.equals(action, "android.intent.action.NOTIFICATION_SETTTING_UPDATE")) {
                // Setting changes are only logged here, unlike the manage screen, which may
                // finish.
                Log.i("IxsaVio_NotificationActivity", "ACTION_NOTIFICATION_SETTING_UPDATE");
            }
        }
    }

    private void onWidgetManagerIntent(Context context, Intent intent) {
        // Intents tagged with the widget's own sender id are ignored before logging or any update.
        if ("com.samsung.accessory.appwidget.WIDGET_INTENT_SENDER_ID_FROM_WIDGET".equals(intent.getStringExtra("com.samsung.accessory.appwidget.WIDGET_INTENT_SENDER"))) {
            Log.d("IxsaVio_WidgetManager", "onReceive not work, from widget : " + intent.getAction());
            return;
        }
        String action = IntentLogger.logIntent(intent, new StringBuilder("onReceive : "), "IxsaVio_WidgetManager");
        int code = -1;
        switch (action) {
            case "android.bluetooth.adapter.action.STATE_CHANGED": code = 4; break;
            case "android.bluetooth.device.action.ALIAS_CHANGED": code = 11; break;
            case "android.bluetooth.device.action.BOND_STATE_CHANGED": code = 17; break;
            case "android.intent.action.WALLPAPER_CHANGED": code = 2; break;
            case "android.intent.action.CONFIGURATION_CHANGED": code = 7; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED": code = 0; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED": code = 1; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_CONTROLS_UPDATE": code = 3; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED": code = 5; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE": code = 6; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED": code = 9; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED": code = 16; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED": code = 15; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_SPATIAL_AUDIO_UPDATE": code = 8; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED": code = 13; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA": code = 10; break;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED": code = 12; break;
            case "com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED": code = 14; break;
        }
        WidgetManager widgetManager = (WidgetManager) this.target;
        // Codes that `return` perform only their targeted update. Codes that `break` (5, 10, 11,
        // 12, 13) continue to the full update after the switch.
        switch (code) {
            case 0:
                WidgetUtil.updateWidgetProvider(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_BATTERY");
                return;
            case 1:
                WidgetUtil.updateWidgetProvider(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_BLOCK_TOUCHES");
                return;
            case 2:
                widgetManager.getClass();
                // Wallpaper changes wait 3000 ms on the current thread's looper and then run
                // widget task 1.
                new Handler(Looper.myLooper()).postDelayed(new WidgetTask(context, 1), 3000);
                return;
            case 3:
            case 9:
            case 15:
                WidgetUtil.updateWidgetProvider(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_NOISE_CONTROL");
                return;
            case 4:
                // Only adapter state 12 (`BluetoothAdapter.STATE_ON`) schedules `DispatchRunnable`
                // variant 3 after 5000 ms; other states do nothing.
                if (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE) == 12) {
                    new Handler(Looper.myLooper()).postDelayed(new DispatchRunnable(this, 3, context), 5000);
                }
                return;
            case 5:
            case 10:
            case 11:
            case 12:
                break;
            case 6:
            case 16:
                Log.d("IxsaVio_WidgetManager", "isCPCall() : " + DeviceFeatures.isCpCall() + ", isScoConnected() : " + DeviceFeatures.isScoConnected());
                WidgetUtil.updateWidgetProvider(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_NOISE_CONTROL");
                return;
            case 7:
                Context app = Application.getContext();
                widgetManager.getClass();
                // Edge-triggered: widgets are redrawn only when dark mode actually changed since
                // the last value cached on the manager.
                boolean isDark = WidgetUtils.isDarkMode(app);
                if (widgetManager.isDarkMode != isDark) {
                    Log.d("IxsaVio_WidgetManager", "updateDarkMode : " + isDark);
                    widgetManager.isDarkMode = isDark;
                    WidgetUtil.updateWidgetProvider(app);
                }
                return;
            case 8:
                WidgetUtil.updateWidgetProvider(context, "com.samsung.accessory.appwidget.WIDGET_ACTION_UPDATE_SPATIAL_AUDIO");
                return;
            case 13:
                widgetManager.getClass();
                // The main-thread helper runs only when the service check fails and the OS is
                // below API 27.
                if (!DeviceFeatures.isSamsungServiceAvailable()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                        SmartThingsUtil.runOnMainThread(context);
                    }
                }
                // After connecting, the provider list is refreshed and widgets are updated.
                // Because this case uses `break`, the full update after the switch runs a second
                // time.
                WidgetUtils.update(Application.getContext(), true, WidgetUtil.getWidgetProviderList());
                WidgetUtil.updateWidgetProvider(context);
                break;
            case 14:
                widgetManager.updateDevicePlugin(0);
                return;
            case 17:
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
                int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, Integer.MIN_VALUE);
                // Only a real change into 10 (`BOND_NONE`) or 12 (`BOND_BONDED`) updates the
                // plugin, with a 15000 ms delay for bonded and 3000 ms for unbonded. Example:
                // 11→12 uses 15000, and 12→12 is skipped.
                if ((bondState == 10 || bondState == 12) && bondState != prevState) {
                    widgetManager.updateDevicePlugin((bondState == 12 ? 15000 : 3000));
                }
                widgetManager.getClass();
                // Widget task 0 is scheduled after 3000 ms for every bond broadcast, whether or
                // not the state changed.
                new Handler(Looper.myLooper()).postDelayed(new WidgetTask(context, 0), 3000);
                return;
            default:
                return;
        }
        // Reached only by codes 5, 10, 11, 12 and 13.
        WidgetUtil.updateWidgetProvider(context);
    }

    private void onSettingsIntent(Context context, Intent intent) {
        Log.d("IxsaVio_SettingsActivity", "onReceive() : " + intent.getAction());
        // Only the profile-changed action refreshes the account entry.
        if (intent.getAction().equals("com.samsung.android.mobileservice.profile.ACTION_PROFILE_CHANGED")) {
            ((SettingsActivity) this.target).refreshSamsungAccountItem();
        }
    }

    private void onBudsLogManagerIntent(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        // Without a device extra the event is only logged as an error and nothing is recorded.
        if (device != null) {
            String address = device.getAddress();
            BudsLogManager logManager = (BudsLogManager) this.target;
            // The address is stored on the manager before any log line is built.
            logManager.lastAddress = address;
            // Missing profile extras default to 0 for the new state and -1 for the previous one.
            int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
            int previousState = intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -1);
            switch (intent.getAction()) {
                case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                    // Log category 3 covers headset changes and 4 covers A2DP. Both describe the
                    // previous→new profile state.
                    BudsLogManager.sendLog(3, BudsLogManager.describeStateChange(logManager, previousState, state));
                    break;
                case "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED":
                    BudsLogManager.sendLog(4, BudsLogManager.describeStateChange(logManager, previousState, state));
                    break;
                case "android.bluetooth.device.action.BOND_STATE_CHANGED":
                    // Bond changes use category 5 and the bond-state extras instead, with
                    // `Integer.MIN_VALUE` when either is missing.
                    BudsLogManager.sendLog(5, BudsLogManager.describeStateChange(logManager,
                            intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, Integer.MIN_VALUE),
                            intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE)));
                    break;
                default:
                    break;
            }
        } else {
            Log.e("IxsaVio_BudsLogManager", "device is null!!");
        }
    }

    private void onVersionInfoIntent(Context context, Intent intent) {
        ((VersionInfo) this.target).refresh();
    }

    private void onNetworkStateIntent(Context context, Intent intent) {
        // A null intent is ignored; otherwise parsing is left entirely to the handler.
        if (intent != null) {
            ((NetworkStateHandler) this.target).handleIntent(intent);
        }
    }

    private void onTipsUseTouchpadIntent(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED":
                TipsUseTouchpadFragment tipsFragment = (TipsUseTouchpadFragment) this.target;
                tipsFragment.getClass();
                // The guide shows only while connected and with extended revision 6 or higher.
                // Example: revision 5 hides it, and so does being disconnected.
                boolean visible = Application.getCoreService().isConnected() && Application.getCoreService().getEarBudsInfo().extendedRevision >= 6;
                View guideView = tipsFragment.buttonLayout;
                // The layout may not exist yet, so the visibility change is skipped when it is
                // null.
                if (guideView != null) {
                    guideView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
        }
    }
}
