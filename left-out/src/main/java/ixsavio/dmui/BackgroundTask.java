// BackgroundTask imports the built class no longer uses (most serve the blocks below)
import agent.AgentStarter;
import agent.DmAgent;
import applog.AppLog;
import auth.BluetoothDeviceLookup;
import autoupdate.AutoUpdateState;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import app.bluetooth.HeadsetProxies;
import buffer.ReadBuffer;
import com.welveza.service.XDMJobService;
import com.welveza.service.XDMService;
import common.ToastUtils;
import concurrency.MessageHandler;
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
import fota.util.ControlState;
import fota.util.SmartThingsUtil;
import indicator.DeviceDatabase;
import indicator.IndicatorState;
import indicator.NotificationId;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import jobs.JobConfig;
import logging.Log2;
import notification.NotificationState;
import notifier.IndicatorController;
import ixsavio.notify.AlarmUtils;
import pending.PendingStore;
import polling.PollingTimer;
import progress.ProgressTracker;
import progress.ProgressTrackers;
import app.receiver.DeviceCheck;
import app.fota.ids.StringIds;
import session.SessionCleaner;
import state.FotaState;
import state.ScomoInfo;
import trace.TraceApi;
import trace.TraceSection;
import ui.DialogLauncher;
import ui.HandlerCallback;
import ui.ResultSink;
import xdm.ConsumerState;
import xdm.DeviceContext;
import xdm.XdmConnection;

// BackgroundTask.handleAccessoryEvent/notifyUi(): the firmware-update agent's DM-client UI events; wait for state.FotaState, indicator.*, dialog.UiDialog, ui.*, notifier.IndicatorController
    /**
     * Turns the ordinal back into an AccessoryEvent and acts on it. An index outside VALUES
     * becomes an IllegalArgumentException. The cases match on ordinals, so reordering the enum
     * changes which branch runs; ordinal 0 and values above 14 do nothing.
     */
    public static void handleAccessoryEvent(int eventIndex) {
        AccessoryEvent eventType;
        try {
            eventType = AccessoryEvent.VALUES[eventIndex];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }
        Log2.debug("[accEvent : " + eventType + "]");
        switch (eventType.ordinal()) {
            case 1:
                // With status 0 or one of 50, 200, 220, 230, 250 or 251, only the
                // connection-failed dialog is shown. Status 40 becomes 250 and also raises the
                // copy-failed indicator. Any other status shows nothing.
                int accessoryState = FotaState.getUpdateStatus();
                if (accessoryState != 0) {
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
                ResultSink.show(0, ToastUtils.context.getString(StringIds.STR_ACCESSORY_DOWNLOAD_FAILED_ACCESSORY_UNCOUPLED_EARBUDS));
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
                // The fota status is reset only when no update is under way, that is, when the
                // update status is 0.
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
     * The indicator is raised only for a state other than XUI_INDICATOR_NONE. The dialog appears
     * only in UI mode 1, so in any other mode a NONE state does nothing.
     */
    public static void notifyUi(IndicatorState indicatorState, Enum state) {
        if (indicatorState != IndicatorState.XUI_INDICATOR_NONE) {
            // getClass() here only dereferences INSTANCE, so a null instance fails at this point.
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

// BackgroundTask.handleDownloadUiEvent/handleDmUiEvent/handleMessage(): the agent's DM-client UI events; wait for the same and events.*, progress.*, session.SessionCleaner, dispatch.*
    /**
     * Same lookup and ordinal rules as handleAccessoryEvent. Ordinals 0, 6 and 10 and anything
     * above 13 fall through to default and do nothing.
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
                // Both branches send the same confirm event. The download flag and the c_2.q check
                // only decide whether the auto-download log line is written.
                if (!FotaState.hasDownloadFlag()) {
                    if (com.bumptech.glide.c_2.q(ToastUtils.context)) {
                        FotaHelper.INSTANCE.getClass();
                        Log2.debug("Wifi_Auto_Download_flag : false");
                    }
                    EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_DOWNLOAD_START_CONFIRM, null);
                    return;
                }
                EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_DOWNLOAD_START_CONFIRM, null);
                return;
            case 2:
                ProgressTracker downloadTracker = ProgressTrackers.INSTANCE;
                // Stage 2 tracks the download. Stage 3, in the copy case below, tracks the copy.
                // The progress dialog appears only after a user click or while in the foreground;
                // otherwise only the tracker is updated.
                downloadTracker.setTarget(FotaState.getProgressTarget());
                downloadTracker.setStage(2);
                Log2.debug("isUserClick = " + SmartThingsUtil.userClick);
                if (SmartThingsUtil.userClick || TimeFormatter.isForeground()) {
                    notifyUi(IndicatorState.XUI_INDICATOR_NONE, DownloadUiEvent.XUI_DL_DOWNLOAD_IN_PROGRESS);
                    return;
                }
                return;
            case 3:
                // Download state, progress and toasts are reset together, so no stale progress
                // stays behind.
                FotaState.setDownloadState(0);
                ProgressTrackers.INSTANCE.reset();
                ToastUtils.clear();
                return;
            case 4:
                notifyUi(IndicatorState.XUI_INDICATOR_DOWNLOAD_START_CONFIRM, DownloadUiEvent.XUI_DL_DOWNLOAD_START_CONFIRM);
                // UI mode 2 shows a result message from the configured message resource alongside
                // the indicator.
                if (FotaState.getUiMode() == 2) {
                    ResultSink.show(1, ToastUtils.context.getString(((MessageSource) FotaHelper.INSTANCE.messages).getMessageResId()));
                    return;
                }
                return;
            case 5:
                notifyUi(IndicatorState.XUI_INDICATOR_DOWNLOAD_RETRY_CONFIRM, UiDialog.DL_DOWNLOAD_RETRY_CONFIRM);
                // DeviceContext state changes to 2 only when c_2.q returns false.
                if (!com.bumptech.glide.c_2.q(ToastUtils.context)) {
                    DeviceContext.INSTANCE.setState(2);
                    return;
                }
                return;
            case 7:
                notifyUi(IndicatorState.XUI_INDICATOR_DOWNLOAD_FAILED_WIFI_DISCONNECTED, UiDialog.DL_DOWNLOAD_FAILED_WIFI_DISCONNECTED);
                FotaState.setFotaStatus(0);
                return;
            case 8:
                notifyUi(IndicatorState.XUI_INDICATOR_DOWNLOAD_FAILED_NETWORK_DISCONNECTED, UiDialog.DL_DOWNLOAD_FAILED_NETWORK_DISCONNECTED);
                FotaState.setFotaStatus(0);
                return;
            case 9:
                ProgressTracker copyTracker = ProgressTrackers.INSTANCE;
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
                // Overwrites the pending store value with an empty string before FotaHelper is
                // reset.
                PendingStore pendingStore = PendingStore.INSTANCE;
                pendingStore.getClass();
                Log2.debug("");
                pendingStore.set("");
                FotaHelper.INSTANCE.reset();
                return;
            case 12:
                notifyUi(IndicatorState.XUI_INDICATOR_NONE, UiDialog.DL_MEMORY_FULL);
                FotaState.setFotaStatus(0);
                // Memory full resets both the fota and the push status. The network failure cases
                // reset only the fota status.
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
     * Same lookup and ordinal rules as the other handlers. Ordinals 0, 12 and 14 and anything
     * above 16 do nothing.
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
                // The session is closed or aborted before it is released. Case 3 closes it, and
                // cases 6 and 7 abort it.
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
                FotaState.setFotaStatus(0);
                FotaState.setPushStatus(0);
                Log2.debug("");
                ScomoInfo accessoryScomoInfo = FotaState.getScomoInfo();
                if (accessoryScomoInfo == null) {
                    return;
                }
                // Only the first two entries are checked, so entries must hold at least two
                // elements or the index throws. The first non-empty entry decides the result, and
                // all-empty entries leave both statuses at 0.
                for (int idx = 0; idx < 2; idx = idx + 1) {
                    if (!TextUtils.isEmpty(accessoryScomoInfo.entries[idx])) {
                        FotaState.setNotificationType(2);
                        // Push status becomes 2 only when connectDeviceManagement succeeds;
                        // otherwise it stays at 0.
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
                        // XUI_DM_NOTI_INFORMATIVE maps to notification type 3, and event 10 or 11
                        // of any other kind maps to 4.
                        FotaState.setNotificationType(eventType == DmUiEvent.XUI_DM_NOTI_INFORMATIVE ? 3 : 4);
                        if (SmartThingsUtil.connectDeviceManagement()) {
                            // Push status is 2 when c_2.q returns true and 1 otherwise.
                            FotaState.setPushStatus(com.bumptech.glide.c_2.q(ToastUtils.context) ? 2 : 1);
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
                SessionCleaner.closeSession();
                FotaState.setPushStatus(0);
                FotaState.setFotaStatus(0);
                return;
            case 16:
                NotificationId indicatorId = DeviceDatabase.XDM_NOTIFICATION_ID_PRIMARY;
                IndicatorController.INSTANCE.getClass();
                PollingTimer.cancel(indicatorId);
                // Inside the device change window only the different-device event is dispatched.
                // The statuses and the session are left as they are.
                if (SmartThingsUtil.isInDeviceChangeWindow()) {
                    EventDispatcher.sendEvent(XEvent.XEVENT_ACCESSORY_DIFFERENT_DEVICE, null);
                    return;
                }
                if (FotaState.getUiMode() == 1 && ((AutoUpdateState) AppExecutors.current.autoUpdate).isEnabled()) {
                    // Result code "261" always shows the partially-open dialog, even while
                    // reporting to the server.
                    if ("261".equals(DmAgent.resultCode)) {
                        DialogLauncher.show(UiDialog.DM_SERVER_PARTIALLY_OPEN);
                    } else if (!SmartThingsUtil.isReportingToServer()) {
                        // For a push-initiated session this returns before the status resets and
                        // the session close below, so both stay as they were.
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

    /**
     * Messages with a null obj are ignored. A non-null obj must be an EventMessage; the cast is
     * outside the try, so another type throws to the caller. Events of other types are ignored,
     * and exceptions thrown by the handlers are logged, not rethrown.
     */
    public static void handleMessage(Message message) {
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

// BackgroundTask run() kind 5: SchedulerPoolFactory's purge task (RxJava; MessageHandler.executors = its pool map); no app code creates it
            case 5:
                // Forget executors that were shut down and purge cancelled tasks from the others
                for (ScheduledThreadPoolExecutor executor : new ArrayList<>(MessageHandler.executors.keySet())) {
                    if (executor.isShutdown()) {
                        MessageHandler.executors.remove(executor);
                        continue;
                    }
                    executor.purge();
                }
                return;

// BackgroundTask run() kind 8: EmojiCompatInitializer's load runnable (androidx.emoji2; k_2 = EmojiCompat); no app code creates it
            case 8:
                try {
                    int traceLevel = TraceApi.level;
                    TraceSection.begin("EmojiCompat.EmojiCompatInitializer.run");
                    if (androidx.emoji2.text.k_2.j != null) {
                        androidx.emoji2.text.k_2.a().c();
                    }
                    return;
                } finally {
                    int traceLevel = TraceApi.level;
                    TraceSection.end();
                }

// BackgroundTask run() kind 9: no app code creates it; waits for AlarmUtils.schedule(), whose job nothing in the repo shows
            case 9:
                AlarmUtils.schedule();
                return;

// BackgroundTask run() kind 10: no app code creates it; waits for the firmware-update agent's AutoUpdateState.setMode
            case 10:
                AutoUpdateState.getInstance().getClass();
                AutoUpdateState.setMode(1);
                return;

// BackgroundTask run() kind 13: no app code creates it; waits for notification.NotificationState.update, whose job nothing in the repo shows
            case 13:
                NotificationState.update(null);
                return;

// BackgroundTask run() kind 14 and default: the agent's DM-client UI event thread and DM agent / XDM service start; wait for ui.HandlerCallback, agent.*, xdm.*, jobs.JobConfig, com.welveza.service.*
            case 14:
                // Android allows one Looper per thread, so running this task twice on the same
                // thread makes prepare throw. The handler must be built after prepare on this
                // thread, and loop blocks until the looper quits, so this task holds its thread.
                Looper.prepare();
                handler = new Handler(new HandlerCallback(3, this));
                Looper.loop();
                return;
            default:
                ConsumerState.INSTANCE.getClass();
                Log2.debug("");
                boolean isSyncing = false;
                int updateStatus = FotaState.getUpdateStatus();
                // Statuses 60, 65, 80 and 100 count as a sync in progress. The agent starts only
                // when its state is 0 and no sync is running.
                if (updateStatus == 60 || updateStatus == 65 || updateStatus == 80 || updateStatus == 100) {
                    isSyncing = true;
                }
                int agentState = DmAgent.getState();
                if (agentState == 0 && isSyncing == false) {
                    AgentStarter.start(true);
                } else {
                    Log2.debug("sync ing...");
                }
                if (SmartThingsUtil.isPushEnabled()) {
                    Log2.debug("Device is registered");
                    ActivityManager activityManager = (ActivityManager) DeviceContext.getSystemService("activity");
                    if (activityManager == null) {
                        Log2.debug("activityManager is null!!");
                    } else {
                        try {
                            // If the running-services query throws, the error is logged and the
                            // service is started anyway. An empty list also falls through to the
                            // start.
                            List<ActivityManager.RunningServiceInfo> xdmServiceRunningCheck = activityManager.getRunningServices(Integer.MAX_VALUE);
                            Log2.debug("xdmServiceRunningCheck size : " + xdmServiceRunningCheck.size());
                            if (xdmServiceRunningCheck.size() > 0) {
                                for (int i = 0; i < xdmServiceRunningCheck.size(); i = i + 1) {
                                    // Either service class already running ends the task without
                                    // starting anything.
                                    if ("com.welveza.service.XDMService".equals(xdmServiceRunningCheck.get(i).service.getClassName()) || "com.welveza.service.XDMJobService".equals(xdmServiceRunningCheck.get(i).service.getClassName())) {
                                        Log2.debug("Service is Running");
                                        return;
                                    }
                                }
                                Log2.debug("Service not yet");
                            }
                        } catch (Exception e) {
                            Log2.error("Exception : " + e.toString());
                        }
                    }
                    Log2.debug(">>>>>>>>>>   Service starts   <<<<<<<<<<");
                    XdmConnection xdmConn = XdmConnection.INSTANCE;
                    xdmConn.getClass();
                    Log2.debug("");
                    // From API 26 on, background services are started through JobScheduler instead
                    // of startService.
                    if (Build.VERSION.SDK_INT >= 26) {
                        int jobId = JobConfig.DEFAULT.jobId;
                        Log2.debug("");
                        JobScheduler jobScheduler = (JobScheduler) ToastUtils.context.getSystemService("jobscheduler");
                        // A job is scheduled only when none with this ID is pending. A zero
                        // override deadline asks for the job to run as soon as possible.
                        if (jobScheduler.getPendingJob(jobId) == null) {
                            ComponentName jobService = new ComponentName(ToastUtils.context, XDMJobService.class);
                            JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(jobId, jobService);
                            jobInfoBuilder.setOverrideDeadline(0L);
                            // A result of 1 is JobScheduler.RESULT_SUCCESS. On failure the job is
                            // scheduled once more and that result is not checked.
                            if (jobScheduler.schedule(jobInfoBuilder.build()) == 1) {
                                Log2.debug("JobScheduler is Success!!");
                                return;
                            }
                            Log2.debug("JobScheduler is fail!! Reschedule");
                            jobScheduler.schedule(jobInfoBuilder.build());
                            return;
                        }
                        return;
                    }
                    Intent intent = new Intent(ToastUtils.context, XDMService.class);
                    ToastUtils.context.startService(intent);
                    // Binds only when not already bound. Flag 1 is Context.BIND_AUTO_CREATE.
                    if (!xdmConn.bound) {
                        try {
                            Log2.debug("xdmBindService");
                            ToastUtils.context.bindService(intent, xdmConn.connection, 1);
                            return;
                        } catch (Exception e2) {
                            Log2.error(e2.toString());
                            return;
                        }
                    }
                    return;
                }
                return;
