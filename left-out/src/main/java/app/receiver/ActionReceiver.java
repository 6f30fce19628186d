// First-commit code of src/main/java/app/receiver/ActionReceiver.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package app.receiver;

// imports of the moved blocks, as first written
import auth.BluetoothDeviceLookup;
import app.bluetooth3.BluetoothStateHandler;
import app.dialog.AlertParams;
import app.dialog.DialogBuilder;
import app.intent.IntentLogger;
import app.log.AppLog;
import app.ixsavio.IxsaVioManager;
import app.registry.RegistryEntry;
import app.setupwizard.YouAreAllSetTask;
import app.ui.DialogClickListener;
import app.util.LogHelper;
import fota.app.Feature;
import fota.app.FeatureChecker;
import fota.update.AutoUpdateState;
import fota.util.SmartThingsUtil;
import ixsavio.notify.NotificationListenerBindManager;
import ixsavio.notify.NotifyManager;
import veltetra.UhmFwUtil;
import android.content.ActivityNotFoundException;
import android.util.Log;
import android.widget.Toast;
import com.samsung.accessory.neobeanmgr.core.notification.NotificationListener;
import java.util.ArrayList;
import java.util.Objects;

                // type 0 body: the other version's copy of ExceptionToIgnoreDeleteDevice.mReceiver (own code); the build hands the broadcast to the readable receiver
                try {
                    // The action is logged before any other step, so every broadcast that reaches
                    // this body leaves a trace. That includes one that fails on the plugin check
                    // or throws later.
                    AppLog.info("IxsaVio_ExceptionToIgnoreDeleteDevice", "onReceive() : " + intent.getAction());
                    final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    boolean isPluginDevice;
                    // The device counts as a plugin device only when its registry entry's title
                    // equals the plugin package name. A missing device extra or an address with no
                    // registry entry makes the lookup throw, and that case is logged and treated
                    // as false, so the broadcast is ignored.
                    try {
                        isPluginDevice = "com.samsung.accessory.neobeanmgr".equals(Application.registry.findByAddress(device.getAddress()).title);
                    } catch (Throwable ex) {
                        Log.e("IxsaVio_ExceptionToIgnoreDeleteDevice", "isPluginDevice() : Exception : " + ex.getMessage());
                        isPluginDevice = false;
                    }
                    if (!isPluginDevice) {
                        return;
                    }
                    // A null action throws here, because switching on a null String throws
                    // NullPointerException. The outer catch then logs it like any other failure.
                    switch (intent.getAction()) {
                        case "com.samsung.bluetooth.device.action.RE_PAIR_FOR_LEAUDIO":
                            // A re-pair request always adds the device as a target of the manager,
                            // with no further checks.
                            IxsaVioManager.addTarget2((IxsaVioManager)target, device);
                            break;
                        case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                            // A missing bond-state extra yields Integer.MIN_VALUE, which can never
                            // equal 12, so no target is removed in that case.
                            state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -2147483648);
                            // Removal needs both conditions: the manager already tracks this
                            // address as a target, and the new bond state is 12. For example, a
                            // bond change to 12 for an untracked address does nothing.
                            if (((IxsaVioManager) target).isTargetDevice2(device.getAddress()) && state == 12) {
                                IxsaVioManager.removeTarget2((IxsaVioManager)target, device);
                            }
                        default:
                            break;
                    }
                } catch (Throwable e) {
                    // Any throwable from this body, including one from the manager calls, is only
                    // logged with its message. The receiver itself never sees the exception.
                    Log.e("IxsaVio_ExceptionToIgnoreDeleteDevice", "onReceive() : Exception : " + e.getMessage());
                }

                // type 4 body: the other version's copy of SettingsActivity.mResetReceiver (own code); the build hands the broadcast to the readable receiver
                // The action is first mapped to a local code. Any unlisted action becomes -1,
                // which matches no case below and does nothing.
                switch (IntentLogger.logIntent(intent, new StringBuilder("fragment onReceive : "), "IxsaVio_SettingsActivity")) {
                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT":
                        state = 0;
                        break;

                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_RESET":
                        state = 1;
                        break;

                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA":
                        state = 2;
                        break;

                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED":
                        state = 3;
                        break;

                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED":
                        state = 4;
                        break;

                    case "com.samsung.accessory.service.action.FOTA_PROGRESS_COPY_RESULT":
                        state = 5;
                        break;

                    case "com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED":
                        state = 6;
                        break;

                    default:
                        state = -1;
                }
                /**
                 * The local code from the first switch picks the work done on the settings
                 * activity. Each case reads the activity's pending-reset flag, its reset dialog or
                 * its handler.
                 */
                SettingsActivity activitySettings = (SettingsActivity) target;
                switch (state) {
                    // For a config result, only a response extra of 0 falls through into the same
                    // settings refresh that a connect gets. A missing extra defaults to 1 and is
                    // ignored.
                    case 0:
                        if (intent.getIntExtra("response", 1) != 0) {
                            break;
                        }

                    case 4:
                        activitySettings.updateSettings();
                        break;

                    case 1:
                        // When the settings flag is enabled, a reset only tears down a running
                        // notify manager and shows no dialog. Otherwise the pending flag is
                        // cleared, any showing reset dialog is closed, queued handler work is
                        // dropped, and the factory-reset dialog is built and shown.
                        if (Application.state.settings.enabled) {
                            if (NotifyManager.isRunning()) {
                                NotifyManager notificationManager = NotifyManager.getInstance(Application.context);
                                // The static instance is cleared while holding the manager's lock.
                                // The reference fetched just before is then marked inactive, so
                                // that object stays reachable only through this local variable.
                                synchronized (NotifyManager.lock) {
                                    NotifyManager.instance = null;
                                }
                                notificationManager.active = false;
                                AppLog.debug("IxsaVio_NotificationManager", "destroy()");
                            }
                            break;
                        }
                        activitySettings.resetPending = false;
                        if (activitySettings.resetDialog != null && activitySettings.resetDialog.isShowing()) {
                            activitySettings.resetDialog.cancel();
                            activitySettings.resetDialog = null;
                        }
                        // Passing null removes every pending callback and message on this handler.
                        // This keeps earlier scheduled steps from running after the reset dialog
                        // appears.
                        activitySettings.handler.removeCallbacksAndMessages((Object) null);
                        DialogBuilder builder = new DialogBuilder(activitySettings);
                        ((AlertParams) builder.params).title = Application.context.getString(R.string.factory_reset_dialog_title);
                        ((AlertParams) builder.params).message = Application.context.getString(R.string.factory_reset_dialog_summary);
                        builder.setPositiveButton(Application.context.getString(R.string.button_ok), new DialogClickListener(13));
                        builder.show();
                        break;

                    // Both kinds of disconnect refresh the settings first. Only when a reset is
                    // pending does the code try to remove the bond of the device at the last
                    // stored address.
                    case 2:
                    case 3:
                        activitySettings.updateSettings();
                        if (activitySettings.resetPending) {
                            BluetoothDevice device2 = BluetoothDeviceLookup.findBondedDevice(UhmFwUtil.getLastBtAddress());
                            if (device2 != null) {
                                AppLog.debug("IxsaVio_SettingsActivity", "unpairDevice");
                                // removeBond is a hidden API, so it is called via reflection.
                                try {
                                    // A failure in the reflective call is printed and then
                                    // ignored. The address is still passed on below either way.
                                    device2.getClass().getMethod("removeBond").invoke(device2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AppLog.debug("IxsaVio_SettingsActivity", "resetDevice- connected A2DP device : " + device2);
                            }
                            // Runs whether or not a bonded device was found, as long as a reset is
                            // pending.
                            com.bumptech.glide.e_2.g(UhmFwUtil.getLastBtAddress());
                            break;
                        }
                        break;
                    case 5:
                        // A missing fota_result defaults to 0, which never finishes the activity.
                        int result = intent.getIntExtra("fota_result", 0);
                        LogHelper.logFotaResult(result, "ACTION_FOTA_PROGRESS_COPY_RESULT : ", "IxsaVio_SettingsActivity");
                        // The activity finishes only when the result is 1 and it is not the case
                        // that the background auto-update feature is on with an update in
                        // progress. For example, result 1 with that feature on and an update
                        // running leaves the screen open.
                        if (!(FeatureChecker.isEnabled(Feature.BACKGROUND_AUTO_FOTA) && AutoUpdateState.inProgress) && result == 1) {
                            Log.i("IxsaVio_SettingsActivity", "Fota form Software Update DONE");
                            activitySettings.finish();
                            break;
                        }
                        break;
                    case 6:
                        // Acts only when a reset is pending and the last stored address no longer
                        // has a registry entry. In that case the device has left the database, so
                        // the activity stack is closed and a replacement screen is launched.
                        if (activitySettings.resetPending && Application.registry.findByAddress(UhmFwUtil.getLastBtAddress()) == null) {
                            if (activitySettings.resetDialog != null && activitySettings.resetDialog.isShowing()) {
                                activitySettings.resetDialog.cancel();
                                activitySettings.resetDialog = null;
                            }
                            activitySettings.handler.removeCallbacksAndMessages((Object) null);
                            Toast.makeText(Application.context, activitySettings.getString(R.string.factory_reset_toast), 0).show();
                            activitySettings.finishAffinity();
                            RegistryEntry entry = null;
                            // The relaunch target is chosen in a fixed order. The first registry
                            // entry whose order is 1 wins; failing that, the activity lookup for 2
                            // is tried, and then the lookup for 1.
                            for (RegistryEntry registryEntry : (ArrayList<RegistryEntry>) Application.registry.getAll()) {
                                if (registryEntry.order == 1) {
                                    entry = registryEntry;
                                    break;
                                }
                            }
                            if (entry == null) {
                                entry = SettingsActivity.findRegistryEntry(activitySettings, 2);
                            }
                            if (entry == null) {
                                entry = SettingsActivity.findRegistryEntry(activitySettings, 1);
                            }
                            // With no entry at all, a package-only intent is built for the stored
                            // package name.
                            if (entry == null) {
                                Log.i("IxsaVio_UhmFwUtil", "startNewWelcomeActivity()");
                                Intent intent2 = new Intent();
                                intent2.setPackage(UhmFwUtil.getUhmPackageName2());
                                intent2.setFlags(65536);
                                try {
                                    // The activity is started only if the welcome screen has not
                                    // been shown yet. The affinity is still finished and the
                                    // package saved when it has been shown.
                                    if (!DeviceFeatures.isWelcomeShown()) {
                                        activitySettings.startActivity(intent2);
                                    }
                                    activitySettings.finishAffinity();
                                    DeviceFeatures.saveLaunchPackage(activitySettings.getPackageName());
                                } catch (ActivityNotFoundException e2) {
                                    Log.e("IxsaVio_UhmFwUtil", "can not find activity, intent[" + intent2 + "]");
                                }
                            } else {
                                UhmFwUtil.launchPlugin(activitySettings, UhmFwUtil.getLastBtAddress(), entry.label, entry.summary);
                            }
                            // The pending flag is cleared after either launch path, including
                            // after a failed start. A later database update therefore does not
                            // repeat the relaunch.
                            activitySettings.resetPending = false;
                            break;
                        }
                        break;
                }

                // type 5 body: the other version's copy of YouAreAllSetActivity.mReceiver (own code); the build hands the broadcast to the readable receiver
                String action4 = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_YouAreAllSetActivity");
                /**
                 * Actions are mapped to local codes first, and any other action becomes -1, which
                 * matches no case below. Extended-status-ready and disconnect share one branch.
                 */
                switch (action4) {
                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT":
                        state = 1;
                        break;

                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED":
                        state = 2;
                        break;

                    case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY":
                        state = 0;
                        break;

                    default:
                        state = -1;
                }
                switch (state) {
                    case 0:
                    case 2:
                        // The task is posted to the activity's view, so it runs later on the UI
                        // thread. It is only posted when the ready flag is already set, and is
                        // otherwise skipped.
                        if (((YouAreAllSetActivity) target).ready) {
                            ((YouAreAllSetActivity) target).view.post(new YouAreAllSetTask((YouAreAllSetActivity) target, 2));
                        }
                        break;

                    case 1:
                        final int response = intent.getIntExtra("response", 1);
                        // The dialog is dismissed and the activity finished only when every
                        // condition holds: the response is 0, the device is not reported lost, and
                        // a dialog exists and is showing. A missing response extra defaults to 1
                        // and does nothing.
                        if (response == 0 && !SmartThingsUtil.isFindMyDeviceLost()
                                && ((YouAreAllSetActivity) target).dialog != null && ((YouAreAllSetActivity) target).dialog.isShowing()) {
                            ((YouAreAllSetActivity) target).dialog.dismiss();
                            ((YouAreAllSetActivity) target).finish();
                        }
                        break;
                }

                // type 7 body: the other version's copy of BluetoothManager.mReceiver (own code); the build hands the broadcast to the readable receiver
                String actionStatus = "null";
                /**
                 * The text "null" is logged when either the intent or its action is null, so the
                 * log line below never dereferences a null.
                 */
                if (intent != null && intent.getAction() != null) {
                    actionStatus = intent.getAction();
                }
                AppLog.debug("IxsaVio_BluetoothManager", "onReceive() : " + actionStatus);
                /**
                 * Objects.equals is used so that a null action is simply not a match rather than
                 * an exception.
                 */
                if (intent != null && Objects.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // Missing state extras default to -1, which falls into the default branches
                    // below and is logged as "-1".
                    final int state2 = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    final int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);

                    String stateString;
                    // Both switches only turn the adapter states into readable text for the single
                    // log line. They never change which state is acted on.
                    switch (state2) {
                        case BluetoothAdapter.STATE_OFF:
                            stateString = "OFF";
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            stateString = "TURNING_ON...";
                            break;
                        case BluetoothAdapter.STATE_ON:
                            stateString = "ON";
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            stateString = "TURNING_OFF...";
                            break;
                        default:
                            stateString = String.valueOf(state2);
                            break;
                    }
                    String previousStateString;
                    switch (previousState) {
                        case BluetoothAdapter.STATE_OFF:
                            previousStateString = "OFF";
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            previousStateString = "TURNING_ON...";
                            break;
                        case BluetoothAdapter.STATE_ON:
                            previousStateString = "ON";
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            previousStateString = "TURNING_OFF...";
                            break;
                        default:
                            previousStateString = String.valueOf(previousState);
                            break;
                    }

                    AppLog.debug("IxsaVio_BluetoothManager", "BluetoothAdapter.ACTION_STATE_CHANGED : "
                        + stateString
                        + " (from " + previousStateString + ")");

                    // Only the final off and on states trigger work, each as two calls in a fixed
                    // order: off runs handleOff and then clearDevices, and on runs onAdapterOn and
                    // then refreshDevices. Turning-on and turning-off return without acting.
                    switch (state2) {
                        case BluetoothAdapter.STATE_OFF:
                            ((BluetoothStateHandler) target).handleOff();
                            ((BluetoothStateHandler) target).clearDevices();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            ((BluetoothStateHandler) target).onAdapterOn();
                            ((BluetoothStateHandler) target).refreshDevices();
                            break;
                        default:
                            return;
                    }
                }

                // default type body: the other version's copy of NotificationListenerBindManagerV2.mReceiver (own code); the build hands the broadcast to the readable receiver
                String actionRespoveDevice = IntentLogger.logIntent(intent, new StringBuilder("onReceive() : "), "IxsaVio_NotificationListenerBindManagerV2");
                /**
                 * A disconnect unbinds only while the listener reports that it is connected. A
                 * connect binds only while it reports that it is not, so each call is skipped when
                 * the listener's state already matches the broadcast.
                 */
                if (actionRespoveDevice.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED")) {
                    if (NotificationListener.isConnected()) {
                        NotificationListenerBindManager.unbind();
                        break;
                    }
                } else if (actionRespoveDevice.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED")) {
                    // Any action other than connect or disconnect reaches neither branch and
                    // leaves the binding unchanged.
                    if (!NotificationListener.isConnected()) {
                        ((NotificationListenerBindManager) target).bind();
                        break;
                    }
                }
