package ixsavio.notify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps shown on the notification screens: every app with a launcher entry, as NotificationData
 * (title = app name, text = package). MessageRouter kinds 2 and 3 reload it when the screens ask.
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
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            apps.add(new NotificationData(String.valueOf(info.loadLabel(pm)), packageName, false, true));
        }
    }

    /** Reads the app names again, for a new locale. */
    public synchronized void reloadAppNames(Context context) {
        PackageManager pm = context.getPackageManager();
        for (NotificationData app : apps) {
            try {
                app.title = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(app.text, 0)));
            } catch (PackageManager.NameNotFoundException e) {
                app.title = app.text;
            }
        }
    }
}
