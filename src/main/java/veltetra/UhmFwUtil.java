/*
 * Collects static helpers for a hearable-manager plugin: persisting a one-row register state in
 * SQLite, tagged logging, reflective lookup of a system setting name, device-name classification,
 * and launching a companion manager app. Every database call opens a fresh helper-backed
 * connection and closes it in a finally block, so no connection outlives a call. The manager
 * package name is resolved once and cached in a static field that both launch methods read before
 * building their explicit-package intents. App-to-app events go from a receiver query, through
 * metadata filtering, to either a started service or a package-scoped broadcast, and end with an
 * analytics event.
 */
package veltetra;

import storage.DatabaseHelper;
import fota.DbException;
import fota.RegisterState;
import logging.Log2;
import com.samsung.accessory.hearablemgr.common.util.ReflectionUtil;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import auth.DeviceFeatures;
import seccompat.android.util.Log;
import toast.ToastUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract only because of fetchPluginList; every other member is static and usable without an
 * instance.
 */
public abstract class UhmFwUtil {
    /**
     * Prepended to every message sent through logErrorWithTag and logInfoWithTag; being public and
     * mutable, any change affects all later log lines.
     */
    public static String logPrefix = "(1.17)";
    public static String cachedKeyOne;
    public static String cachedKeyTwo;
    public static String cachedKeyThree;
    public static String cachedKeyFour;
    public static boolean cacheReady;
    /**
     * Null means not yet resolved; getUhmPackageName2 fills it on first use and returns the cached
     * value afterwards.
     */
    public static String uhmPackageName;

    /**
     * Overwrites the four flags of the row whose rowId is 1; when the database cannot be opened it
     * only logs and returns, so callers get no exception in that case.
     */
    public static void saveRegisterState(RegisterState state) throws DbException {
        SQLiteDatabase db = openWritableDatabase();
        if (db == null) {
            Log2.error("db is null");
            return;
        }

        try {
            ContentValues values = new ContentValues();
            values.put("terms", state.terms);
            values.put("register", state.register);
            values.put("push", state.push);
            values.put("consumer", state.consumer);
            // This is an update, not an insert: if row 1 does not exist, nothing is written and no
            // error is raised.
            db.update("register", values, "rowId=1", null);
        } catch (SQLException e) {
            Log2.error(e.toString());
            // The SQLException is logged and replaced by a DbException without its message; the
            // finally block still closes the database.
            throw new DbException();
        } finally {
            closeDatabase(db);
        }
    }


    /**
     * Swallows every exception, including the NullPointerException a null argument would cause, so
     * closing never interrupts the caller's cleanup.
     */
    public static void closeDatabase(SQLiteDatabase db) {
        try {
            db.close();
        } catch (Exception e) {
            Log.e("IxsaVio_UhmFwUtil", e.toString());
        }
    }

    /**
     * Builds a new DatabaseHelper from the application context on every call and returns null
     * instead of throwing, which is why each caller checks for null.
     */
    public static SQLiteDatabase openReadableDatabase() {
        SQLiteDatabase db = null;
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(ToastUtils.context, 2);
            db = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            Log2.error(e.toString());
        }
        return db;
    }

    public static SQLiteDatabase openWritableDatabase() {
        SQLiteDatabase db = null;
        try {
            DatabaseHelper dbHelper = new DatabaseHelper(ToastUtils.context, 2);
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            Log2.error(e.toString());
        }
        return db;
    }

    public static void logError(String message) {
        logErrorWithTag("ShtCore", message);
    }

    public static void logErrorWithTag(String tag, String message) {
        android.util.Log.e(tag, logPrefix + message);
    }

    public static String getPenHoveringSetting() {
        Object value = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later the value comes from invoking a static method; passing null as the
            // receiver below works only because the target is static.
            Method method = ReflectionUtil.findMethod(Settings.System.class, "hidden_SEM_PEN_HOVERING");
            if (method != null) {
                value = ReflectionUtil.invokeMethod(null, method);
            }
        } else {
            Field field = ReflectionUtil.findField(Settings.System.class, "SEM_PEN_HOVERING");
            if (field != null) {
                value = ReflectionUtil.getFieldValue(null, field);
            }
        }
        // A missing method or field, a failed invocation, or a non-String result all fall through
        // to the literal default.
        if (value instanceof String) {
            return (String) value;
        }
        return "pen_hovering";
    }

    public static String getLastBtAddress() {
        // Reads from the "manager" preference file and returns null when no address has ever been
        // stored.
        return com.samsung.accessory.hearablemgr.common.preference.Preferences.getString("launch_activity.last_bt_address", null, "manager");
    }

    /**
     * Returns null when the database or cursor is unavailable or the table is empty, and otherwise
     * returns the first row's values; SQL errors surface as DbException.
     */
    public static RegisterState loadRegisterState() throws DbException {
        SQLiteDatabase db = openReadableDatabase();
        if (db == null) {
            Log2.error("db is null");
            return null;
        }

        String[] columns = {"rowid", "terms", "register", "push", "consumer"};

        try {
            RegisterState state = null;

            // Try-with-resources closes the cursor before the finally block closes the database,
            // keeping the required close order.
            try (Cursor cursor = db.query(true, "register", columns, null, null, null, null, null, null)) {
                if (cursor == null) {
                    Log2.error("cursor is null");
                    return null;
                }

                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    state = new RegisterState();
                    state.register = 0;
                    state.push = 0;
                    state.terms = 0;
                    state.consumer = 0;
                    // Indexes follow the columns array: index 0 is rowid and is read nowhere, so
                    // indexes 1 to 4 map to terms, register, push and consumer.
                    state.terms = cursor.getInt(1);
                    state.register = cursor.getInt(2);
                    state.push = cursor.getInt(3);
                    state.consumer = cursor.getInt(4);
                }
            }

            RegisterState nullableObj = state;
            return nullableObj;
        } catch (SQLException e) {
            Log2.error(e.toString());
            throw new DbException();
        } finally {
            closeDatabase(db);
        }
    }

    /**
     * Checks run in a fixed order and the first match wins, so "Fit" beats "Buds" and "Buds4"
     * beats "Buds". For example, "Galaxy Buds3 Pro" gives 3, "Galaxy Buds+" gives 2, an unmatched
     * name gives 0, and a null or empty name gives -1.
     */
    public static int getModelType(String deviceName) {
        int model = 0;
        if (!TextUtils.isEmpty(deviceName)) {
            if (deviceName.contains("Fit")) {
                model = 1;
            } else if (deviceName.contains("Buds4")) {
                model = 5;
            } else if (!deviceName.contains("Buds3") && !deviceName.contains("Gemstone")) {
                // The model is 2 when the name contains IconX, Buds or Circle; otherwise it keeps
                // its initial 0.
                model = !deviceName.contains("IconX") && !deviceName.contains("Buds") && !deviceName.contains("Circle") ? model : 2;
            } else {
                model = 3;
            }
        } else {
            model = -1;
        }
        return model;
    }

    public static String getUhmPackageName2() {
        if (uhmPackageName == null) {
            if (DeviceFeatures.isUnitMgrSupported()) {
                uhmPackageName = "com.samsung.accessory.budsunitemgr";
            } else {
                // The package choice depends on a system feature flag: watchmanager2 when it is
                // present, watchmanager when it is absent.
                boolean isRizeDevice = com.samsung.accessory.hearablemgr.Application.getContext().getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite");
                Log.d("IxsaVio_UhmFwUtil", "isRizeDevice() : " + isRizeDevice);
                if (isRizeDevice) {
                    uhmPackageName = "com.samsung.android.app.watchmanager2";
                } else {
                    uhmPackageName = "com.samsung.android.app.watchmanager";
                }
            }
        }
        // Logs on every call, including calls answered from the cache.
        Log.d("IxsaVio_UhmFwUtil", "getUhmPackageName() : " + uhmPackageName);
        return uhmPackageName;
    }

    /**
     * Builds an intent that sets only a target package and relies on the system to resolve it. The
     * same device id goes under both "deviceid" and "bt_addr", and the switching, launch-mode and
     * previous-device extras tell the manager this is a device switch.
     */
    public static void launchPlugin(Activity activity, String prevDeviceId, String deviceId, String deviceName) {
        android.util.Log.i("IxsaVio_UhmFwUtil", "handlePluginLaunch() : deviceId=" + deviceId + ", deviceName=" + deviceName);
        Intent intent = new Intent();
        intent.setPackage(UhmFwUtil.getUhmPackageName2());
        intent.putExtra("isFromPlugin", true);
        intent.putExtra("deviceid", deviceId);
        intent.putExtra("bt_addr", deviceId);
        intent.putExtra("prev_deviceid", prevDeviceId);
        intent.putExtra("DEVICE_MODEL", deviceName);
        intent.putExtra("switching", true);
        intent.putExtra("launch_mode", 1006);
        // setFlags replaces any earlier flags; FLAG_ACTIVITY_NEW_TASK is added next.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            activity.startActivity(intent);
            // Runs only after startActivity succeeds. It finishes every activity in this task's
            // affinity, so if startActivity throws, the current screen stays open and the launch
            // package is not saved.
            activity.finishAffinity();
            DeviceFeatures.saveLaunchPackage(activity.getPackageName());
            activity.overridePendingTransition(2130771970, 2130771971);
        } catch (ActivityNotFoundException | NullPointerException e) {
            android.util.Log.w("IxsaVio_UhmFwUtil", "handlePluginLaunch() : ", e);
        }
    }

    public static void logInfo(String message) {
        logInfoWithTag("ShtCore", message);
    }

    public static void logInfoWithTag(String tag, String message) {
        android.util.Log.i(tag, logPrefix + message);
    }

    /**
     * True only when every bit of source is set. For example, a source of 0b0110 checked against
     * an event source of 0b0100 gives 0b0100, which is not 0b0110, so the result is false.
     */
    public static boolean hasSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    /**
     * Checks required keys in a fixed order and stops at the first failure with a toast; a missing
     * key counts as empty because of the "" default. The agreement must be "D" or "S", and with
     * "D" the deviceId must be absent or empty. For example, "S" plus a deviceId passes.
     */
    public static boolean validateServiceBundle(Bundle bundle) {
        if (bundle.getString("serviceId", "").isEmpty()) {
            ToastUtils.showToast("Service ID has to be set");
            return false;
        }

        if (bundle.getString("serviceVersion", "").isEmpty()) {
            ToastUtils.showToast("No service version");
            return false;
        }

        if (bundle.getString("sdkVersion", "").isEmpty()) {
            ToastUtils.showToast("No SDK version");
            return false;
        }

        if (bundle.getString("sdkType", "").isEmpty()) {
            ToastUtils.showToast("No SDK type");
            return false;
        }

        if (bundle.getString("serviceAgreeType", "").isEmpty()) {
            ToastUtils.showToast("You have to agree to terms and conditions");
            return false;
        }

        String serviceAgreeType = bundle.getString("serviceAgreeType", "");
        ToastUtils.logDebug("Agreement value: " + serviceAgreeType);

        if (!"D".equals(serviceAgreeType) && !"S".equals(serviceAgreeType)) {
            ToastUtils.showToast("Undefined agreement: " + serviceAgreeType);
            return false;
        }

        if ("D".equals(serviceAgreeType) && !bundle.getString("deviceId", "").isEmpty()) {
            ToastUtils.showToast("You can't use setDeviceId API if you used setAgree as Diagnostic agreement");
            return false;
        }
        return true;
    }

    /**
     * Returns an immutable one-element list; a null item is allowed, and add or remove on the
     * result throws.
     */
    public static List singletonListOf(Object item) {
        List list = Collections.singletonList(item);
        return list;
    }

    /**
     * Any parse exception is logged and turned into null, so a null result cannot be told apart
     * from input that Gson maps to null.
     */
    public static Object fromJson(Class cls, String str) {
        try {
            return new com.google.gson.Gson().fromJson(str, cls);
        } catch (Exception e) {
            Log.e("SaJsonParserUtil", "fromJSON: " + e.getMessage());
            return null;
        }
    }

    /**
     * Queries receivers of the event action and keeps only those whose metadata has both menu_name
     * and description, while the service entry may be null. If none qualify it returns early and
     * sends no event or analytics. pkgName2 must be non-null, since it is used with equals and in
     * a switch.
     */
    public static void sendApp2AppEvent(String pkgName2) {
        String strEventCode = null;
        String strDescription = null;
        String strServiceClassName = null;
        ArrayList infoList = new ArrayList();

        List<ResolveInfo> resolveInfoList = com.samsung.accessory.hearablemgr.Application.getContext().getPackageManager().queryBroadcastReceivers(new Intent("com.samsung.accessory.earbuds.action.SEND_PUI_EVENT"), 192);
        Log.d("IxsaVio_App2AppUtil", "getApp2AppPackages() : " + resolveInfoList.size());

        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null && activityInfo.metaData != null) {
                    String metaEventCode = resolveInfo.activityInfo.metaData.getString("menu_name");
                    String metaDescription = resolveInfo.activityInfo.metaData.getString("description");
                    String metaServiceClassName = resolveInfo.activityInfo.metaData.getString("service");

                    Log.d("IxsaVio_App2AppUtil", "getApp2AppPackages() : menuName=" + metaEventCode + ", description=" + metaDescription + ", service=" + metaServiceClassName);
                    if (metaEventCode != null && metaDescription != null) {
                        Map<String, String> info = new HashMap();
                        info.put("package_name", resolveInfo.activityInfo.packageName);
                        info.put("menu_name", metaEventCode);
                        info.put("description", metaDescription);
                        info.put("service", metaServiceClassName);
                        infoList.add(info);
                    }
                }
            }
        }

        if (infoList.size() == 0) {
            return;
        }
        // These "none" values and a null service are used when pkgName2 is not among the collected receivers.
        strEventCode = "none";
        strDescription = "none";
        strServiceClassName = null;
        Iterator iterator = infoList.iterator();
        while (iterator.hasNext()) {
            Map<String, String> info = (Map) iterator.next();
            // The first entry whose package matches supplies the event code, description and
            // service; later duplicates from the same package are ignored.
            if (pkgName2.equals(info.get("package_name"))) {
                strEventCode = info.get("menu_name");
                strDescription = info.get("description");
                strServiceClassName = info.get("service");
                break;
            }
        }

        // A matched entry that names a service gets an explicit component and is started as a
        // service instead of broadcast.
        if (strServiceClassName != null) {
            Intent intent = new Intent("com.samsung.accessory.earbuds.action.SEND_PUI_EVENT");
            intent.setPackage(pkgName2);
            intent.setClassName(pkgName2, strServiceClassName);
            if (strEventCode == null) {
                strEventCode = "none";
            }
            intent.putExtra("menu_name", strEventCode);
            if (strDescription == null) {
                strDescription = "none";
            }
            intent.putExtra("description", strDescription);
            // On O and later startForegroundService is used, and the started service must then
            // promote itself to the foreground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("IxsaVio_App2AppUtil", "startForegroundService");
                com.samsung.accessory.hearablemgr.Application.getContext().startForegroundService(intent);
            } else {
                Log.d("IxsaVio_App2AppUtil", "startService");
                com.samsung.accessory.hearablemgr.Application.getContext().startService(intent);
            }
        } else {
            // Reached when no entry matched, with "none" extras, or when the match named no
            // service; the broadcast is limited to pkgName2.
            Intent intent = new Intent("com.samsung.accessory.earbuds.action.SEND_PUI_EVENT");
            intent.setPackage(pkgName2);
            if (strEventCode == null) {
                strEventCode = "none";
            }
            intent.putExtra("menu_name", strEventCode);
            if (strDescription == null) {
                strDescription = "none";
            }
            intent.putExtra("description", strDescription);
            com.samsung.accessory.hearablemgr.Application.getContext().sendBroadcast(intent);
        }

        String strEventCode2;
        // Four known package names become single-letter analytics codes, and any other package is
        // reported by its own name; for example "com.ktmusic.geniemusic" becomes "c".
        switch (pkgName2) {
            case "com.iloen.melon":
                strEventCode2 = "b";
                break;
            case "com.ktmusic.geniemusic":
                strEventCode2 = "c";
                break;
            case "skplanet.musicmate":
                strEventCode2 = "d";
                break;
            case "com.neowiz.android.bugs":
                strEventCode2 = "e";
                break;
            default:
                strEventCode2 = pkgName2;
        }
        SamsungAnalyticsUtil.sendEvent("9018", null, strEventCode2);
    }

    /**
     * Returns null for null input, or when SHA-256 is unavailable, and otherwise returns the
     * digest of the UTF-8 bytes.
     */
    public static String sha256Hex(String data) {
        if (data == null) {
            return null;
        }

        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            // Signum 1 keeps the digest positive, and %064x left-pads with zeros, so a digest that
            // starts with a 0x00 byte still yields exactly 64 lowercase hex characters.
            result = String.format(Locale.US, "%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            Log.e("IxsaVio_UhmFwUtil", "failed to hash : " + e.getMessage());
        }
        return result;
    }

    /**
     * Same launch pattern as launchPlugin, with only the connection-status flag and no transition
     * override. It catches only ActivityNotFoundException, so a NullPointerException here
     * propagates to the caller.
     */
    public static void startNewDeviceActivity2(Activity activity, boolean config) {
        android.util.Log.i("IxsaVio_UhmFwUtil", "startNewDeviceActivity() : " + config);
        Intent intent = new Intent();
        intent.setPackage(UhmFwUtil.getUhmPackageName2());
        intent.putExtra("connstatus", config);
        intent.putExtra("isFromPlugin", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            activity.startActivity(intent);
            activity.finishAffinity();
            DeviceFeatures.saveLaunchPackage(activity.getPackageName());
        } catch (ActivityNotFoundException e) {
            android.util.Log.e("IxsaVio_UhmFwUtil", "can not find activity, intent[" + intent + "]");
        }
    }

    public abstract List fetchPluginList(String context, List extant);
}
