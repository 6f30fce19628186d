/*
 * Finds installed apps whose receivers handle a fixed broadcast action and declare menu and
 * description metadata, then delivers an event to one chosen package. getApp2AppPackages queries
 * the package manager and turns each qualifying receiver into a string map keyed by the public KEY
 * constants. sendPUIEventTo reruns that query on every call and takes the first entry for the
 * given package. It then starts the service named in that entry or sends a package-scoped
 * broadcast, and records an analytics event. All system access goes through the application-wide
 * context.
 */
package com.samsung.accessory.hearablemgr.core.service.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import seccompat.android.util.Log;

public class App2AppUtil {
    private static final String TAG = "IxsaVio_App2AppUtil";

    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_MENU_NAME = "menu_name";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_SERVICE = "service";
    public static final String VALUE_NONE = "none";

    /**
     * Skips receivers with no activity info, no metadata, or no menu_name or description; service
     * may be null in a map. Returns an empty list, never null, when nothing qualifies, in the
     * order the package manager reports.
     */
    public static List<HashMap<String, String>> getApp2AppPackages() {
        ArrayList<HashMap<String, String>> app2appPkgs = new ArrayList<>();
        Intent intent = new Intent("com.samsung.accessory.earbuds.action.SEND_PUI_EVENT");
        List<ResolveInfo> queryBroadcastReceivers =
                getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_META_DATA | PackageManager.GET_SIGNATURES);
        Log.d(TAG, "getApp2AppPackages() : " + queryBroadcastReceivers.size());
        for (ResolveInfo info : queryBroadcastReceivers) {
            if (info != null && info.activityInfo != null) {
                if (info.activityInfo.metaData != null) {
                    String menuName = info.activityInfo.metaData.getString(KEY_MENU_NAME);
                    String description = info.activityInfo.metaData.getString(KEY_DESCRIPTION);
                    String service = info.activityInfo.metaData.getString(KEY_SERVICE);
                    Log.d(TAG, "getApp2AppPackages() : menuName=" + menuName + ", description=" + description + ", service=" + service);
                    if (menuName != null && description != null) {
                        HashMap<String, String> map = new HashMap<>();
                        // A package with several qualifying receivers yields one map each;
                        // sendPUIEventTo uses only the first one it meets.
                        map.put(KEY_PACKAGE_NAME, info.activityInfo.packageName);
                        map.put(KEY_MENU_NAME, menuName);
                        map.put(KEY_DESCRIPTION, description);
                        map.put(KEY_SERVICE, service);
                        app2appPkgs.add(map);
                    }
                }
            }
        }
        return app2appPkgs;
    }

    public static void sendPUIEventTo(String packageName) {
        List<HashMap<String, String>> app2AppPackages = getApp2AppPackages();
        // No delivery and no analytics event happen when no app qualifies, even if packageName
        // itself is installed.
        if (app2AppPackages.size() == 0) {
            return;
        }
        String service;
        String description;
        String menuName;
        Iterator<HashMap<String, String>> it = app2AppPackages.iterator();
        // When no entry matches, the menu name and description become "none" and service null, so
        // the broadcast branch below is taken.
        while (true) {
            if (!it.hasNext()) {
                service = null;
                description = VALUE_NONE;
                menuName = description;
                break;
            }
            HashMap<String, String> map = it.next();
            if (packageName.equals(map.get(KEY_PACKAGE_NAME))) {
                menuName = map.get(KEY_MENU_NAME);
                description = map.get(KEY_DESCRIPTION);
                service = map.get(KEY_SERVICE);
                break;
            }
        }
        // service is null when no entry matches or the matching entry declared no service
        // metadata; both fall back to a package-scoped broadcast.
        if (service != null) {
            Intent intent = new Intent("com.samsung.accessory.earbuds.action.SEND_PUI_EVENT");
            intent.setPackage(packageName);
            // Targets the exact component from metadata; for example package "a.b" with service
            // "a.b.S" starts component a.b/a.b.S, and the receiver's own class is not used.
            intent.setClassName(packageName, service);
            intent.putExtra(KEY_MENU_NAME, nonNullString(menuName));
            intent.putExtra(KEY_DESCRIPTION, nonNullString(description));
            // From API 26 background service starts are restricted, so the foreground variant is
            // used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d(TAG, "startForegroundService");
                getContext().startForegroundService(intent);
            } else {
                Log.d(TAG, "startService");
                getContext().startService(intent);
            }
        } else {
            Intent intent = new Intent("com.samsung.accessory.earbuds.action.SEND_PUI_EVENT");
            intent.setPackage(packageName);
            intent.putExtra(KEY_MENU_NAME, nonNullString(menuName));
            intent.putExtra(KEY_DESCRIPTION, nonNullString(description));
            getContext().sendBroadcast(intent);
        }
        // Reached after either delivery path, so the event is logged whether a service or a
        // broadcast was used.
        SamsungAnalyticsUtil.sendEvent("9018",
                null, SamsungAnalyticsUtil.touchPadTapAndHoldOthersPkgNameToDetail(packageName));
    }

    private static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    private static Context getContext() {
        return Application.getContext();
    }

    /**
     * Keeps every extra a non-null string, so the target reads "none" instead of a missing or null
     * value.
     */
    private static String nonNullString(String str) {
        return str == null ? VALUE_NONE : str;
    }
}
