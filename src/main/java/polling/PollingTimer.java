package polling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.samsung.android.fotaagent.PollingReceiver;

import app.fota.config.FotaConfig;
import format.TimeFormatter;
import logging.Log2;
import toast.ToastUtils;

/**
 * The update agent's polling time: the update server is checked in the background one interval
 * (FotaConfig: 7 days) after the last check; an alarm wakes PollingReceiver then. Before the
 * first check there is no polling time, and it has passed.
 */
public final class PollingTimer {
    public static final String ACTION_POLLING_TIME = "sec.torritix.action.POLLING_TIME";
    private static final String NEXT_POLLING_TIME = "TORRITIX_NEXT_POLLING_TIME";

    private PollingTimer() {
    }

    private static SharedPreferences preferences() {
        return ToastUtils.context.getSharedPreferences("TORRITIX_PREFERENCE", Context.MODE_PRIVATE);
    }

    public static boolean isPollingTimePassed() {
        long next = preferences().getLong(NEXT_POLLING_TIME, 0);
        Log2.debug("next polling time: " + TimeFormatter.format(next));
        return System.currentTimeMillis() >= next;
    }

    /** Arms the alarm for the polling time kept, if there is one. */
    public static void init(Context context) {
        long next = preferences().getLong(NEXT_POLLING_TIME, 0);
        if (next > 0) {
            arm(context, next);
        }
    }

    /** The next check is one interval from now. */
    public static void setNextPollingTime(Context context) {
        FotaConfig config = new FotaConfig();
        long unit = "hour".equals(config.intervalUnit) ? AlarmManager.INTERVAL_HOUR : AlarmManager.INTERVAL_DAY;
        long next = System.currentTimeMillis() + unit * config.intervalCount;
        preferences().edit().putLong(NEXT_POLLING_TIME, next).apply();
        arm(context, next);
    }

    private static void arm(Context context, long at) {
        Log2.info("polling alarm at " + TimeFormatter.format(at));
        Intent intent = new Intent(ACTION_POLLING_TIME).setClass(context, PollingReceiver.class);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at,
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
