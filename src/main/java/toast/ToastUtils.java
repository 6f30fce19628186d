package toast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.core.os.UserManagerCompat;

import com.bumptech.glide.UpdateAgent;
import com.samsung.accessory.fotaprovider.FotaProviderEventHandler;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.android.fotaagent.FotaRegisterJobIntentService;
import com.samsung.android.fotaagent.FotaUpdateJobIntentService;

import events.InitType;
import fota.util.SmartThingsUtil;
import receiver.ReceiverHolder;
import receiver.UserUnlockReceiver;
import register.RegisterState;
import register.RegisterType;
import state.FotaAction;
import state.FotaState;

import seccompat.android.util.Log;

/**
 * The firmware-update module's holder of the app context and log tag (set by
 * TorriTixApplication.initialize), its start, and its toast helper.
 */
public final class ToastUtils {
    public static Context context;

    public static Context appContext;

    public static String tag = "TorriTix";

    private static Toast sLastToast;

    private ToastUtils() {
    }

    /**
     * The agent's start, after TorriTixApplication.initialize: at once where the user has
     * unlocked the phone since it started, else once the user does (UserUnlockReceiver).
     */
    public static void init() {
        appContext = context.getApplicationContext();
        if (UserManagerCompat.isUserUnlocked(context)) {
            initApp();
            return;
        }
        ReceiverHolder.INSTANCE.receiver = new UserUnlockReceiver();
        context.registerReceiver(ReceiverHolder.INSTANCE.receiver,
                new IntentFilter(Intent.ACTION_USER_UNLOCKED), Context.RECEIVER_EXPORTED);
    }

    /**
     * Starts the agent: its storage, its receiver of the software-update request (a check the
     * user asked for) and of the earbuds' readiness, and the registration of the earbuds.
     */
    public static void initApp() {
        if (ReceiverHolder.INSTANCE.receiver != null) {
            context.unregisterReceiver(ReceiverHolder.INSTANCE.receiver);
            ReceiverHolder.INSTANCE.receiver = null;
        }
        SmartThingsUtil.initStoragePath();
        IntentFilter filter = new IntentFilter(FotaProviderEventHandler.ACTION_SOFTWARE_UPDATE);
        filter.addAction(CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (FotaProviderEventHandler.ACTION_SOFTWARE_UPDATE.equals(intent.getAction())) {
                    UpdateAgent.session(InitType.INIT_TYPE_USER).start();
                } else if (FotaState.getInitStatus() == 0) {
                    FotaRegisterJobIntentService.handleState(RegisterType.ACCESSORY_CONNECTED, RegisterState.CHECK_NEXT_STATE);
                } else if (FotaState.getInitStatus() == 2) {
                    FotaUpdateJobIntentService.postAction(FotaAction.CHECK_CURRENT_STATUS);
                }
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        FotaRegisterJobIntentService.handleState(RegisterType.APP_START, RegisterState.CHECK_NEXT_STATE);
    }

    /** Shows text for the given Toast duration (0 short, 1 long). */
    public static void show(int duration, Context context, String text) {
        sLastToast = Toast.makeText(context, text, duration);
        sLastToast.show();
    }

    /**
     * Asks the update agent to check again at the given time (ms since the epoch): its polling
     * alarm goes off then. The type names the reason (2: "later" on the install screen).
     */
    public static void scheduleAlarm(int type, long atMillis) {
        android.content.Intent intent = new Intent("sec.torritix.action.POLLING_TIME").setPackage(context.getPackageName());
        ((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(android.app.AlarmManager.RTC, atMillis,
                android.app.PendingIntent.getBroadcast(context, type, intent, android.app.PendingIntent.FLAG_IMMUTABLE));
    }

    /** Takes away the toast shown last, if any. */
    public static void clear() {
        if (sLastToast != null) {
            sLastToast.cancel();
            sLastToast = null;
        }
    }

    /** A short toast on the held context. */
    public static void showToast(String text) {
        show(Toast.LENGTH_SHORT, context, text);
    }

    public static void logDebug(String message) {
        Log.d(tag, message);
    }
}
