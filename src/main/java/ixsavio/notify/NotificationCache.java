package ixsavio.notify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.samsung.accessory.hearablemgr.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The entries shown on the notification screens: the two call entries, then every other app with
 * a launcher entry, as NotificationData (title = name, text = key or package). MessageRouter kinds
 * 2 and 3 reload it when the screens ask.
 */
public final class NotificationCache {
    private static NotificationCache sInstance;
    public final ArrayList<NotificationData> apps = new ArrayList<>();

    public static synchronized NotificationCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NotificationCache();
            sInstance.reloadList(context);
        }
        return sInstance;
    }

    /** Reads the installed launcher apps again. */
    public synchronized void reloadList(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(launcher, 0);
        apps.clear();
        apps.add(new NotificationData(context.getString(R.string.notification_incoming_call), AlarmSettings.OPTIONS[0], false, true));
        apps.add(new NotificationData(context.getString(R.string.notification_missed_call), AlarmSettings.OPTIONS[1], false, true));
        Set<String> added = new HashSet<>();
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            if (!AlarmUtils.isPackageExcluded(packageName) && added.add(packageName)) {
                apps.add(new NotificationData(String.valueOf(info.loadLabel(pm)), packageName, false, true));
            }
        }
    }

    /** Reads the app names again, for a new locale. */
    public synchronized void reloadAppNames(Context context) {
        PackageManager pm = context.getPackageManager();
        for (NotificationData app : apps) {
            if (app.text.equals(AlarmSettings.OPTIONS[0]) || app.text.equals(AlarmSettings.OPTIONS[1])) {
                app.title = context.getString(app.text.equals(AlarmSettings.OPTIONS[0])
                        ? R.string.notification_incoming_call : R.string.notification_missed_call);
                continue;
            }
            try {
                app.title = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(app.text, 0)));
            } catch (PackageManager.NameNotFoundException e) {
                app.title = app.text;
            }
        }
    }
}
