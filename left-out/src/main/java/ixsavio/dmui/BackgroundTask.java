// BackgroundTask imports the built class no longer uses (most serve the blocks below)
import agent.AgentStarter;
import applog.AppLog;
import auth.BluetoothDeviceLookup;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import app.bluetooth.HeadsetProxies;
import com.welveza.service.XDMJobService;
import com.welveza.service.XDMService;
import concurrency.MessageHandler;
import fota.util.ControlState;
import indicator.DeviceDatabase;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import jobs.JobConfig;
import notification.NotificationState;
import ixsavio.notify.AlarmUtils;
import polling.PollingTimer;
import progress.ProgressTracker;
import progress.ProgressTrackers;
import app.receiver.DeviceCheck;
import trace.TraceApi;
import trace.TraceSection;
import ui.HandlerCallback;
import ui.ResultSink;
import xdm.XdmConnection;

// BackgroundTask run() kind 5: SchedulerPoolFactory's purge task (RxJava; MessageHandler.executors = its pool map); no app code creates it
            case 5:
                // Forget executors that were shut down and purge cancelled tasks from the others
                for (ScheduledThreadPoolExecutor executor : new ArrayList<>(MessageHandler.executors.keySet())) {
                    // Iterating over a copy of the key set lets shut-down executors be removed
                    // from the shared map inside the loop without a
                    // ConcurrentModificationException.
                    if (executor.isShutdown()) {
                        MessageHandler.executors.remove(executor);
                        continue;
                    }
                    // purge() removes cancelled tasks from a live executor's queue, so they stop
                    // occupying it until their scheduled time comes.
                    executor.purge();
                }
                return;

// BackgroundTask run() kind 8: EmojiCompatInitializer's load runnable (androidx.emoji2; k_2 = EmojiCompat); no app code creates it
            case 8:
                try {
                    int traceLevel = TraceApi.level;
                    // The matching TraceSection.end() sits in the finally block, so begin and end
                    // stay paired even when the load call throws.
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
                /**
                 * Calling getClass() on the singleton throws NullPointerException if it is null,
                 * so this acts as a null check before the mode is set.
                 */
                AutoUpdateState.getInstance().getClass();
                AutoUpdateState.setMode(1);
                return;

// BackgroundTask run() kind 13: no app code creates it; waits for notification.NotificationState.update, whose job nothing in the repo shows
            case 13:
                NotificationState.update(null);
                return;

// BackgroundTask run() kind 14 and default: the agent's DM-client UI event thread and DM agent / XDM service start; wait for ui.HandlerCallback, agent.*, xdm.*, jobs.JobConfig, com.welveza.service.*
            case 14:
                /**
                 * Looper.prepare() gives this thread a message queue; it must come before the
                 * Handler is built, because a Handler created on a thread without a Looper throws.
                 */
                Looper.prepare();
                handler = new Handler(new HandlerCallback(3, this));
                /**
                 * loop() blocks this thread and dispatches messages to the handler until the
                 * looper quits, so run() returns only then.
                 */
                Looper.loop();
                return;
            default:
                ConsumerState.INSTANCE.getClass();
                Log2.debug("");
                boolean isSyncing = false;
                /**
                 * Any of these four status codes counts as an update in progress. For example,
                 * status 65 sets isSyncing, so "sync ing..." is logged and the agent is not
                 * started even when its state is 0.
                 */
                int updateStatus = FotaState.getUpdateStatus();
                if (updateStatus == 60 || updateStatus == 65 || updateStatus == 80 || updateStatus == 100) {
                    isSyncing = true;
                }
                int agentState = DmAgent.getState();
                if (agentState == 0 && isSyncing == false) {
                    AgentStarter.start(true);
                } else {
                    Log2.debug("sync ing...");
                }
                /**
                 * The running-service check and the start below happen only when push is enabled;
                 * otherwise run() ends after the agent check.
                 */
                if (SmartThingsUtil.isPushEnabled()) {
                    Log2.debug("Device is registered");
                    ActivityManager activityManager = (ActivityManager) DeviceContext.getSystemService("activity");
                    if (activityManager == null) {
                        Log2.debug("activityManager is null!!");
                    } else {
                        try {
                            // Integer.MAX_VALUE asks for every running service the platform will
                            // report; on newer platforms only the caller's own services are
                            // returned.
                            List<ActivityManager.RunningServiceInfo> xdmServiceRunningCheck = activityManager.getRunningServices(Integer.MAX_VALUE);
                            Log2.debug("xdmServiceRunningCheck size : " + xdmServiceRunningCheck.size());
                            if (xdmServiceRunningCheck.size() > 0) {
                                for (int i = 0; i < xdmServiceRunningCheck.size(); i = i + 1) {
                                    // A match on either service class name returns early, so no
                                    // job and no service start is issued while one is already
                                    // running.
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
                    // From API 26 on, the start goes through JobScheduler instead of startService,
                    // because background service starts are restricted there.
                    if (Build.VERSION.SDK_INT >= 26) {
                        int jobId = JobConfig.DEFAULT.jobId;
                        Log2.debug("");
                        JobScheduler jobScheduler = (JobScheduler) ToastUtils.context.getSystemService("jobscheduler");
                        // A job already pending under the same id is left alone, so repeated runs
                        // do not queue duplicates.
                        if (jobScheduler.getPendingJob(jobId) == null) {
                            ComponentName jobService = new ComponentName(ToastUtils.context, XDMJobService.class);
                            JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(jobId, jobService);
                            // An override deadline of 0 makes the job eligible to run at once,
                            // without waiting on other constraints.
                            jobInfoBuilder.setOverrideDeadline(0L);
                            // A result of 1 (JobScheduler.RESULT_SUCCESS) ends the run; any other
                            // result leads to a single second schedule call.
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
                    // Below API 26, the service is started directly and is also bound through the
                    // shared connection, unless that connection already reports being bound.
                    Intent intent = new Intent(ToastUtils.context, XDMService.class);
                    ToastUtils.context.startService(intent);
                    if (!xdmConn.bound) {
                        try {
                            Log2.debug("xdmBindService");
                            // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service
                            // if it is not running; a bind failure is only logged.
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
