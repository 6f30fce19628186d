/*
 * Turns firmware-update events into indicators, dialogs, toasts and status resets, and also serves
 * as a Runnable whose integer type picks one device-registry, Bluetooth, widget or callback chore.
 * handleMessage takes the EventMessage carried by a Message and passes the event's ordinal to one
 * of three handlers, chosen by the event's type. Each handler maps the ordinal back through its
 * enum's VALUES table and switches on it. The handlers share the FotaState statuses, the session
 * closed or aborted through SessionCleaner, and notifyUi, which separates indicator display from
 * dialog display. run and toString branch only on the taskType fixed at construction.
 */
package ixsavio.dmui;

import app.bluetooth3.ManufacturerDataUpdater;

import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import auth.DeviceFeatures;


import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Handler;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothAdapterBondedDevices;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.home.PluginInfoManager;
import com.samsung.accessory.hearablemgr.module.home.RuntimeUpdateCallback;


import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import fota.util.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

import listener.ClickListenerBase;



import veltetra.UhmFwUtil;

import autoupdate.AutoUpdateState;
import android.os.Message;
import android.text.TextUtils;
import toast.ToastUtils;
import dialog.UiDialog;
import dispatch.EventDispatcher;
import dispatch.EventMessage;
import events.AccessoryEvent;
import events.DmUiEvent;
import events.DownloadUiEvent;
import events.InitType;
import events.XEvent;
import executors.AppExecutors;
import format.TimeFormatter;
import fota.FotaHelper;
import fotaconfig.MessageSource;
import fota.util.SmartThingsUtil;
import notification.indicator.IndicatorState;
import notification.indicator.NotificationId;
import logging.Log2;
import notifier.IndicatorController;
import pending.PendingStore;
import app.fota.ids.StringIds;
import session.SessionCleaner;
import state.FotaState;
import state.ScomoInfo;
import ui.DialogLauncher;
import xdm.ConsumerState;
import xdm.DeviceContext;
import buffer.ReadBuffer;
import agent.DmAgent;
import com.welveza.ui.progress.XUIProgressModel;

import app.receiver.BondedDeviceCallback;

import app.registry.RegistryEntry;
import app.registry.RegistryUris;

public final class BackgroundTask implements Runnable {
    public static Handler handler;
    public static boolean enabled;
    /**
     * Selects the branch taken by run and the label returned by toString; 0 is the no-op type used
     * by TaskUtils.EMPTY_TASK.
     */
    public final int taskType;

    public BackgroundTask(int taskType) {
        this.taskType = taskType;
    }

    private void doNothing() {
    }

    /**
     * Switches on the ordinal, so ordinal 0 and any ordinal without a case do nothing.
     */
    public static void handleAccessoryEvent(int eventIndex) {
        AccessoryEvent eventType;
        try {
            // An index outside VALUES is rethrown as IllegalArgumentException; handleMessage
            // catches and logs it.
            eventType = AccessoryEvent.VALUES[eventIndex];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }
        Log2.debug("[accEvent : " + eventType + "]");
        switch (eventType.ordinal()) {
            case 1:
                // Status 0, or any of 50, 200, 220, 230, 250 and 251, falls through to the plain
                // connection-failed dialog below; 40 takes its own path; every other status leaves
                // without any UI.
                int accessoryState = FotaState.getUpdateStatus();
                if (accessoryState != 0) {
                    // For status 40 the status is moved to 250 before notifying, so a repeat of
                    // this event then lands in the group of statuses that only shows the dialog.
                    if (accessoryState == 40) {
                        FotaState.setUpdateStatus(250);
                        notifyUi(IndicatorState.XUI_INDICATOR_COPY_FAILED, UiDialog.DM_ACCESSORY_CONNECTION_FAILED);
                        break;
                    }
                    if (accessoryState != 50 && accessoryState != 200 && accessoryState != 220 && accessoryState != 230 && accessoryState != 250 && accessoryState != 251) {
                        break;
                    }
                }
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_ACCESSORY_CONNECTION_FAILED);
                break;
            case 2:
                ToastUtils.show(0, ToastUtils.context, ToastUtils.context.getString(StringIds.STR_ACCESSORY_DOWNLOAD_FAILED_ACCESSORY_UNCOUPLED_EARBUDS));
                break;
            case 3:
                notifyUi(IndicatorState.XUI_INDICATOR_COPY_FAILED, UiDialog.DM_ACCESSORY_COPY_RETRY_LATER);
                break;
            case 4:
                notifyUi(IndicatorState.XUI_INDICATOR_COPY_FAILED, UiDialog.DM_ACCESSORY_COPY_RETRY_LATER_ACCESSORY_UNCOUPLED);
                break;
            case 5:
                notifyUi(IndicatorState.XUI_INDICATOR_COPY_FAILED, UiDialog.DM_ACCESSORY_COPY_RETRY_CONFIRM);
                break;
            case 6:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_ACCESSORY_COPY_FAILED);
                break;
            case 7:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_ACCESSORY_LOW_MEMORY_DOWNLOAD_WATCH);
                break;
            case 8:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_ACCESSORY_LOW_MEMORY_COPY_WATCH);
                break;
            case 9:
                notifyUi(IndicatorState.XUI_INDICATOR_FOTA_UPDATE, UiDialog.DM_ACCESSORY_LOW_MEMORY_INSTALL_WATCH);
                break;
            case 10:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_ACCESSORY_LOW_BATTERY_WATCH);
                break;
            case 11:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_ACCESSORY_INSTALL_FAILED);
                break;
            case 12:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, DmUiEvent.XUI_DM_CHECKING_FOR_UPDATE);
                break;
            case 13:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_ACCESSORY_SYSSCOPE_MODIFIED);
                // Both exits end the method; the only difference is that the FOTA status is reset
                // when no update status is set.
                if (FotaState.getUpdateStatus() == 0) {
                    FotaState.setFotaStatus(0);
                    return;
                }
                break;
            case 14:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_ACCESSORY_BLOCKED_BY_POLICY_FAILED);
                break;
        }
    }

    /**
     * The indicator depends only on indicatorState, while the dialog depends only on UI mode 1 in
     * both branches. For example, NONE in mode 2 shows nothing, and COPY_FAILED in mode 2 shows
     * the indicator but no dialog.
     */
    public static void notifyUi(IndicatorState indicatorState, Enum state) {
        if (indicatorState != IndicatorState.XUI_INDICATOR_NONE) {
            IndicatorController.INSTANCE.getClass();
            IndicatorController.show(indicatorState);
            ((ReadBuffer) AppExecutors.current.readBuffer).getClass();
            if (FotaState.getUiMode() == 1) {
                DialogLauncher.show(state);
            }
        } else if (FotaState.getUiMode() == 1) {
            DialogLauncher.show(state);
        }
    }

    /**
     * Ordinals 0, 6 and 10, and any ordinal above 13, reach the default and do nothing.
     */
    public static void handleDownloadUiEvent(int eventIndex) {
        DownloadUiEvent eventType;
        try {
            eventType = DownloadUiEvent.VALUES[eventIndex];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }
        Log2.debug("[dlUiEvent : " + eventType + "]");
        switch (eventType.ordinal()) {
            case 1:
                // Both branches send the same confirm event. The download flag and the UpdateScreenModel.isWifiConnected check
                // only decide whether the auto-download log line is written.
                if (!FotaState.hasDownloadFlag()) {
                    if (com.bumptech.glide.UpdateScreenModel.isWifiConnected(ToastUtils.context)) {
                        FotaHelper.INSTANCE.getClass();
                        Log2.debug("Wifi_Auto_Download_flag : false");
                    }
                    EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_DOWNLOAD_START_CONFIRM, null);
                    return;
                }
                EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_DOWNLOAD_START_CONFIRM, null);
                return;
            case 2:
                // Progress is shared through the XUIProgressModel singleton. Stage 2 is set here
                // for download, and stage 3 for copy under ordinal 9.
                XUIProgressModel downloadTracker = XUIProgressModel.getInstance();
                downloadTracker.setTarget(FotaState.getProgressTarget());
                downloadTracker.setStage(2);
                Log2.debug("isUserClick = " + SmartThingsUtil.userClick);
                // The progress dialog opens only after a user click or while in the foreground,
                // and even then only in UI mode 1, because notifyUi is given no indicator.
                if (SmartThingsUtil.userClick || TimeFormatter.isForeground()) {
                    notifyUi(IndicatorState.XUI_INDICATOR_NONE, DownloadUiEvent.XUI_DL_DOWNLOAD_IN_PROGRESS);
                    return;
                }
                return;
            case 3:
                // Clears the download state, the shared progress model and any toast together, so
                // a later stage starts from an empty tracker.
                FotaState.setDownloadState(0);
                XUIProgressModel.getInstance().reset();
                ToastUtils.clear();
                return;
            case 4:
                notifyUi(IndicatorState.XUI_INDICATOR_DOWNLOAD_START_CONFIRM, DownloadUiEvent.XUI_DL_DOWNLOAD_START_CONFIRM);
                // In UI mode 2 no dialog appears, so a toast carries the message resource chosen
                // by FotaHelper's message source.
                if (FotaState.getUiMode() == 2) {
                    ToastUtils.show(1, ToastUtils.context, ToastUtils.context.getString(((MessageSource) FotaHelper.INSTANCE.messages).getMessageResId()));
                    return;
                }
                return;
            case 5:
                notifyUi(IndicatorState.XUI_INDICATOR_DOWNLOAD_RETRY_CONFIRM, UiDialog.DL_DOWNLOAD_RETRY_CONFIRM);
                // DeviceContext state changes to 2 only when UpdateScreenModel.isWifiConnected returns false.
                if (!com.bumptech.glide.UpdateScreenModel.isWifiConnected(ToastUtils.context)) {
                    // This runs after the retry indicator and any dialog have already been shown.
                    DeviceContext.INSTANCE.setState(2);
                    return;
                }
                return;
            case 7:
                notifyUi(IndicatorState.XUI_INDICATOR_DOWNLOAD_FAILED_WIFI_DISCONNECTED, UiDialog.DL_DOWNLOAD_FAILED_WIFI_DISCONNECTED);
                // The FOTA status is reset after the failure is shown, so the UI call still runs
                // under the earlier status.
                FotaState.setFotaStatus(0);
                return;
            case 8:
                notifyUi(IndicatorState.XUI_INDICATOR_DOWNLOAD_FAILED_NETWORK_DISCONNECTED, UiDialog.DL_DOWNLOAD_FAILED_NETWORK_DISCONNECTED);
                FotaState.setFotaStatus(0);
                return;
            case 9:
                XUIProgressModel copyTracker = XUIProgressModel.getInstance();
                copyTracker.setTarget(FotaState.getProgressTarget());
                copyTracker.setStage(3);
                Log2.debug("isUserClick = " + SmartThingsUtil.userClick);
                if (SmartThingsUtil.userClick || TimeFormatter.isForeground()) {
                    notifyUi(IndicatorState.XUI_INDICATOR_NONE, DownloadUiEvent.XUI_DL_COPY_IN_PROGRESS);
                    return;
                }
                return;
            case 11:
                FotaHelper.INSTANCE.getClass();
                // Sets the pending store to an empty string and then resets FotaHelper, leaving no
                // pending value behind the reset.
                PendingStore pendingStore = PendingStore.INSTANCE;
                pendingStore.getClass();
                Log2.debug("");
                pendingStore.set("");
                FotaHelper.INSTANCE.reset();
                return;
            case 12:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DL_MEMORY_FULL);
                FotaState.setFotaStatus(0);
                // Memory-full clears the push status as well as the FOTA status, whereas
                // connection failure under ordinal 13 clears only the FOTA status.
                FotaState.setPushStatus(0);
                return;
            case 13:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DL_CONNECTION_FAILED);
                FotaState.setFotaStatus(0);
                return;
            default:
                return;
        }
    }

    /**
     * Switches on the ordinal, so 0, 12, 14 and any ordinal above 16 do nothing.
     */
    public static void handleDmUiEvent(int eventIndex) {
        Log2.debug("");
        DmUiEvent eventType;
        try {
            eventType = DmUiEvent.VALUES[eventIndex];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }
        Log2.debug("[dmUiEvent : " + eventType + "]");
        switch (eventType.ordinal()) {
            case 1:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_CONNECTION_FAILED);
                return;
            case 2:
            case 4:
            case 5:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_CONNECTION_FAILED);
                return;
            case 3:
                FotaState.setFotaStatus(0);
                FotaState.setPushStatus(0);
                // Ordinal 3 closes the session, while ordinals 6 and 7 abort it. In both cases
                // release follows the close or abort.
                SessionCleaner.closeSession();
                SessionCleaner.release();
                return;
            case 6:
            case 7:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_CONNECTION_FAILED);
                FotaState.setFotaStatus(0);
                FotaState.setPushStatus(0);
                SessionCleaner.abortSession();
                SessionCleaner.release();
                return;
            case 8:
            case 9:
                Log2.debug(eventType + "[" + eventType.ordinal() + "]");
                // Both statuses are zeroed before the entry scan, so they stay at 0 when the info
                // is null, when both entries are empty, or when the connection attempt fails.
                FotaState.setFotaStatus(0);
                FotaState.setPushStatus(0);
                Log2.debug("");
                ScomoInfo accessoryScomoInfo = FotaState.getScomoInfo();
                if (accessoryScomoInfo == null) {
                    return;
                }
                // Only the first non-empty of the two entries matters, and the method returns
                // there whether or not the connection succeeds. For example, entries ["", "x"] set
                // notification type 2 once, at index 1.
                for (int idx = 0; idx < 2; idx = idx + 1) {
                    if (!TextUtils.isEmpty(accessoryScomoInfo.entries[idx])) {
                        FotaState.setNotificationType(2);
                        if (SmartThingsUtil.connectDeviceManagement()) {
                            FotaState.setPushStatus(2);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 10:
            case 11:
                Log2.debug(eventType + "[" + eventType.ordinal() + "]");
                FotaState.setFotaStatus(0);
                FotaState.setPushStatus(0);
                Log2.debug("");
                ScomoInfo accessoryScomoInfo2 = FotaState.getScomoInfo();
                if (accessoryScomoInfo2 == null) {
                    return;
                }
                for (int idx2 = 0; idx2 < 2; idx2 = idx2 + 1) {
                    if (!TextUtils.isEmpty(accessoryScomoInfo2.entries[idx2])) {
                        Log2.debug("XUI_DM_NOTI_INTERACTIVE");
                        // XUI_DM_NOTI_INFORMATIVE gives notification type 3; the other event
                        // sharing this branch gives 4.
                        FotaState.setNotificationType(eventType == DmUiEvent.XUI_DM_NOTI_INFORMATIVE ? 3 : 4);
                        if (SmartThingsUtil.connectDeviceManagement()) {
                            // Push status is 2 when UpdateScreenModel.isWifiConnected returns true and 1 otherwise.
                            FotaState.setPushStatus(com.bumptech.glide.UpdateScreenModel.isWifiConnected(ToastUtils.context) ? 2 : 1);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 13:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, DmUiEvent.XUI_DM_CHECKING_FOR_UPDATE);
                return;
            case 15:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DM_ROAMING_WIFI_DISCONNECTED);
                // Unlike the other session-ending branches, this one closes the session without
                // calling release.
                SessionCleaner.closeSession();
                FotaState.setPushStatus(0);
                FotaState.setFotaStatus(0);
                return;
            case 16:
                NotificationId indicatorId = NotificationId.XDM_NOTIFICATION_ID_PRIMARY;
                IndicatorController.INSTANCE.getClass();
                // The primary notification is cancelled before any branch, including the early
                // exit for a different device.
                IndicatorController.cancel(indicatorId);
                if (SmartThingsUtil.isInDeviceChangeWindow()) {
                    // This return skips the status resets and session close below, leaving them to
                    // whatever handles the different-device event.
                    EventDispatcher.sendEvent(XEvent.XEVENT_ACCESSORY_DIFFERENT_DEVICE, null);
                    return;
                }
                // Result dialogs appear only in UI mode 1 with auto-update enabled; otherwise the
                // method goes straight to the resets.
                if (FotaState.getUiMode() == 1 && ((AutoUpdateState) AppExecutors.current.autoUpdate).isEnabled()) {
                    // The result code is compared as a string, so a null resultCode simply fails
                    // the match.
                    if ("261".equals(DmAgent.resultCode)) {
                        DialogLauncher.show(UiDialog.DM_SERVER_PARTIALLY_OPEN);
                    } else if (!SmartThingsUtil.isReportingToServer()) {
                        // A push-initiated session returns here without resetting the statuses or
                        // closing the session; any other session shows the no-updatable-version
                        // dialog and continues to the cleanup.
                        if (ConsumerState.INSTANCE.initType == InitType.INIT_TYPE_PUSH) {
                            Log2.debug("server init, so does not show no updatable version");
                            return;
                        } else {
                            DialogLauncher.show(DmUiEvent.XUI_DM_NO_UPDATABLE_VERSION);
                        }
                    }
                }
                FotaState.setFotaStatus(0);
                FotaState.setPushStatus(0);
                SessionCleaner.closeSession();
                SessionCleaner.release();
                return;
            default:
                return;
        }
    }

    public static void handleMessage(Message message) {
        // Messages without an EventMessage payload are ignored; events of any type other than the
        // three checked below are also ignored.
        if (message.obj == null) {
            return;
        }
        EventMessage messageWrapper = (EventMessage) message.obj;
        try {
            Object eventObject = messageWrapper.event;
            if (eventObject instanceof DmUiEvent) {
                handleDmUiEvent(((DmUiEvent) eventObject).ordinal());
            } else if (eventObject instanceof DownloadUiEvent) {
                handleDownloadUiEvent(((DownloadUiEvent) eventObject).ordinal());
            } else if (eventObject instanceof AccessoryEvent) {
                handleAccessoryEvent(((AccessoryEvent) eventObject).ordinal());
            }
        } catch (Exception e) {
            Log2.exception(e);
        }
    }

    @Override
    public final void run() {
        // Types 5, 8, 9 and 10, and any value above 12, reach the default and do nothing, as type
        // 0 does.
        switch (this.taskType) {
            case 0:
                return;
            case 1:
                String lastBtAddr = UhmFwUtil.getLastBtAddress();
                try {
                    ContentResolver contentResolver = Application.getContext().getContentResolver();
                    // One ContentValues is reused: put overwrites last_launch, so the second
                    // update writes 1 where the first wrote 0.
                    ContentValues cv = new ContentValues();
                    cv.put("last_launch", 0);
                    // The order matters. First every row flagged 1 is cleared, then only the row
                    // whose bt_id equals the last address is set, so at most that device stays
                    // flagged. If no row matches, setCount is 0 and no row is left flagged.
                    int resetCount = contentResolver.update(RegistryUris.deviceUri, cv, "last_launch = 1", null);
                    Log.d("IxsaVio_UhmDatabase", "updateLastLaunchFlag() LAST_LAUNCH = 0 : count=" + resetCount);
                    cv.put("last_launch", 1);
                    int setCount = contentResolver.update(RegistryUris.deviceUri, cv, "bt_id = ?", new String[]{lastBtAddr});
                    // The address is logged only through privateAddress, never raw.
                    Log.d("IxsaVio_UhmDatabase", "updateLastLaunchFlag(" + BluetoothUtil.privateAddress(lastBtAddr) + ") LAST_LAUNCH = 1 : count=" + setCount);
                    Log.d("IxsaVio_UhmDatabase", "updateLastLaunchDevice(" + BluetoothUtil.privateAddress(lastBtAddr) + ")");
                    return;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Log.e("IxsaVio_UhmDatabase", "updateLastLaunchFlag(" + BluetoothUtil.privateAddress(lastBtAddr) + ") : failed !!!");
                    return;
                } catch (Throwable t) {
                    Log.d("IxsaVio_UhmDatabase", "updateLastLaunchFlag() : Exception : " + t);
                    return;
                }
            case 2:
                Log.d("IxsaVio_UhmDatabase", "cleanUpUnpairedDevices()");
                // Mode 0 of BondedDeviceCallback receives the bonded-device result asynchronously;
                // this branch returns without waiting for it.
                BluetoothAdapterBondedDevices.get(new BondedDeviceCallback(0));
                return;
            case 3:
                // Types 3 and 4 both refresh the device list in the same way.
                Application.getUhmDatabase().updateDeviceList();
                return;
            case 4:
                Application.getUhmDatabase().updateDeviceList();
                return;
            case 6:
                // Resets the shared click gate so listeners based on ClickListenerBase accept
                // clicks again.
                ClickListenerBase.clickBlocked = Boolean.FALSE;
                return;
            case 7:
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // With no adapter, or with Bluetooth off, the widgets and plugin address are left
                // as they were.
                if (defaultAdapter != null && defaultAdapter.isEnabled()) {
                    Log.i("IxsaVio_WidgetManager", "updateDevicePlugin{");
                    boolean isPlugin = false;
                    for (DeviceRegistryData item : Application.getUhmDatabase().getDeviceList()) {
                        // Entries with no deviceId, or whose device is not bonded, are skipped
                        // along with entries whose package does not match.
                        BluetoothDevice device = item.deviceId != null ? BluetoothUtil.getBondedDevice(item.deviceId) : null;
                        if (device == null || !DeviceFeatures.matches(item.packageName, "com.samsung.accessory.neobeanmgr")) {
                            continue;
                        }
                        // Each match overwrites the address, so the last match wins unless a
                        // lastLaunch entry stops the scan. For example, matches A(0), B(1), C(0)
                        // end on B, while A(0), C(0) end on C.
                        WidgetUtils.pluginAddress = device.getAddress();
                        isPlugin = true;
                        // An entry with order 1 wins over any matching entry after it
                        if (item.lastLaunch == 1) {
                            break;
                        }
                    }
                    if (isPlugin) {
                        WidgetUtils.update(Application.getContext(), true, WidgetUtil.getWidgetProviderList());
                    } else {
                        // With no match the address is cleared before the update, so widgets are
                        // redrawn with false and no stale device.
                        WidgetUtils.pluginAddress = "";
                        WidgetUtils.update(Application.getContext(), false, WidgetUtil.getWidgetProviderList());
                    }
                    Log.i("IxsaVio_WidgetManager", "addressPlugin=" + WidgetUtils.pluginAddress + " }");
                }
                return;
            case 11:
                RuntimeUpdateCallback runtimeUpdateCallback = PluginInfoManager.pendingCallback;
                // The pending callback is run at most once and then cleared; if none is pending,
                // nothing happens.
                if (runtimeUpdateCallback != null) {
                    runtimeUpdateCallback.onFinished();
                    PluginInfoManager.pendingCallback = null;
                }
                return;
            case 12:
                // Bonded devices are enumerated with callback mode 1 only while the updater is
                // enabled; the end log line follows the request, not its result.
                if (ManufacturerDataUpdater.enabled) {
                    Log.d("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData()");
                    BluetoothAdapterBondedDevices.get(new BondedDeviceCallback(1));
                    Log.d("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData()_end");
                    return;
                }
                return;
            default:
        }
    }

    @Override
    public String toString() {
        // Only type 0 gets a readable name; all other types use Object's default form.
        switch (this.taskType) {
            case 0:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
