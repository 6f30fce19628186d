package installview;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import agent.DmAgent;
import format.TimeFormatter;
import logging.Log2;
import state.FotaState;
import toast.ToastUtils;

/**
 * The install of a downloaded update that waits for the user: "Schedule install" sets a time, at
 * which it goes ahead; "Install now" (or that time) ends the wait: no time stays scheduled and
 * the update goes to the earbuds.
 */
public final class InstallSession implements AlarmManager.OnAlarmListener {
    public static final InstallSession current = new InstallSession();

    private AlarmManager alarmManager() {
        return (AlarmManager) ToastUtils.context.getSystemService(Context.ALARM_SERVICE);
    }

    /** The install goes ahead at the time (ms since the epoch). */
    public void schedule(long time) {
        Log2.info("install scheduled at " + TimeFormatter.format(time));
        FotaState.setScheduledTime(time);
        alarmManager().cancel(this);
        alarmManager().setExact(AlarmManager.RTC_WAKEUP, time, "fota_scheduled_install", this, new Handler(Looper.getMainLooper()));
    }

    /** The wait ends: a downloaded update that waits is installed now. */
    public void reset() {
        FotaState.setScheduledTime(0);
        alarmManager().cancel(this);
        if (FotaState.checkUpdateState() == 3) {
            DmAgent.copyToEarbuds();
        }
    }

    @Override
    public void onAlarm() {
        Log2.info("scheduled install time");
        reset();
    }
}
