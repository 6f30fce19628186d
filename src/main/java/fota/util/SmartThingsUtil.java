package fota.util;

import B8.B_2;
import B8.G_2;
import B8.H_2;
import B8.J_2;

import G.t_2;

import T.L_2;
import T.Z_2;
import T.a0_2;

import Z0.n_2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.google.gson.k_2;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.home.FmeResultReceiver;
import com.samsung.accessory.hearablemgr.module.home.FmeServiceReadyCallback;
import com.samsung.accessory.hearablemgr.module.samsungaccount.server.response.SaJsonErrorResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.notification3.m_2;

import fota.DbException;
import fota.FotaProfile;
import fota.FotaState;

import toast.ToastUtils;

import applog.AppLog;
import fotalog.Log2;
import support.DebugLog;
import support.PollingTimer;
import veltetra.UhmFwUtil;
import notifier.FotaNotifier;
import status.EarbudStatus;
import broadcast.Analytics;
import com.samsung.accessory.hearablemgr.Feature;
import fota.app.FeatureChecker;
import app.registry.RegistryKeys;
import app.registry.SettingsUris;
import app.fota.FotaIntentActions;
import resolver.ImageResolver;
import app.widget.WidgetTask;
import auth.BluetoothDeviceLookup;
import fotainfo.LastUpdateInfo;
import xui.XuiAdapter;
import event.AccessoryEventListener;
import event.XEvent;
import event.XuiDlEvent;
import event.XuiDmEvent;
import dm.DmAgent;

public abstract class SmartThingsUtil implements AccessoryEventListener {

    public static boolean menuMethodLookedUp;
    public static boolean userClick = false;
    public static boolean fmeServiceReady;
    public static Method menuKeyEventMethod;
    public static Field onKeyListenerField;
    public static boolean fieldLookedUp;
    public static boolean reportingToServer = false;
    public static long lastDeviceChangeTime = 0;
    public static String storagePath;
    public static boolean flag;

    /**
     * new Handler() binds to the calling thread's looper, so this must be called from a thread
     * that has one or it throws.
     */
    public static synchronized void runOnMainThread(Context context) {
        new Handler().post(new WidgetTask(context, 2));
    }

    /**
     * Returns 0 both when the path is empty and when StatFs fails, so callers cannot tell these
     * apart from a full disk. For example, 1000 free blocks of 4096 bytes gives 4,096,000.
     */
    public static long getAvailableStorageBytes() {
        final String path = getStoragePath();
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        long availableBlocks;
        long blockSize;
        try {
            final StatFs statFs = new StatFs(path);
            availableBlocks = statFs.getAvailableBlocksLong();
            blockSize = statFs.getBlockSizeLong();
        } catch (Exception e) {
            Log2.exception(e);
            return 0L;
        }
        return availableBlocks * blockSize;
    }

    /**
     * A call made inside the window does not restart it, so repeated changes within 10 seconds
     * keep the first deadline.
     */
    public static void checkDeviceChangeWindow() {
        if (isInDeviceChangeWindow()) {
            Log2.debug("do nothing in changed device process");
        } else {
            Log2.debug("block action in few seconds for changed device process");
            lastDeviceChangeTime = SystemClock.elapsedRealtime();
        }
    }

    public static boolean isInDeviceChangeWindow() {
        final long now = SystemClock.elapsedRealtime();
        final long changeTime = lastDeviceChangeTime;
        // The window lasts 10 seconds from the last recorded change, and 0 means no change has
        // been recorded yet. elapsedRealtime is used so that wall-clock changes do not affect it.
        return changeTime != 0L && changeTime + 10000L >= now;
    }

    /**
     * Lists every status that counts as in progress; every other value, including 0, does not.
     */
    public static boolean isInProgress(int status) {
        if (status != 20 && status != 30 && status != 40 && status != 50 && status != 200 && status != 220
                && status != 230 && status != 240 && status != 250 && status != 251) {
            Log2.info("Current status is not in progress");
            return false;
        }
        Log2.info("Current status is in progress");
        return true;
    }

    public static void initStoragePath() {
        Log2.info("");
        if (TextUtils.isEmpty(storagePath)) {
            storagePath = ToastUtils.context.getFilesDir().getAbsolutePath();
        }
        Log2.verbose("FOTA_DIR_PATH [" + storagePath + "]");
    }

    /**
     * Fills the path lazily from the app files directory, so this is usable before initStoragePath
     * has run.
     */
    public static String getStoragePath() {
        final String currentStoragePath = storagePath;

        if (TextUtils.isEmpty(currentStoragePath)) {
            storagePath = ToastUtils.context.getFilesDir().getAbsolutePath();
        }

        if (TextUtils.isEmpty(storagePath)) {
            Log2.error("getStoragePath is empty");
        }

        return storagePath;
    }

    public static boolean isStorageFolderExists() {
        boolean ret = false;

        final String storagePathField = getStoragePath();
        final String fotaDirectoryPath = storagePathField;

        if (!TextUtils.isEmpty(fotaDirectoryPath)) {
            try {
                if (!new File(fotaDirectoryPath).isDirectory()) {
                    Log2.info("Folder is not Exist!!");
                } else {
                    ret = true;
                }

            } catch (Exception e) {
                Log2.error(e.toString());
            }
        }

        return ret;
    }

    /**
     * Uses the connected device's address as the key while connected, and the stored device id
     * otherwise.
     */
    public static Boolean isFindMyDeviceLost() {
        if (isAccessoryConnected()) {
            return com.bumptech.glide.e_2.l("fmm_is_lost_device", Application.coreService.earBudsInfo.address, false);
        }
        return com.bumptech.glide.e_2.l("fmm_is_lost_device", UhmFwUtil.getDeviceId(), false);
    }

    public static Boolean isAccessoryConnected() {
        return Application.coreService.isConnected();
    }

    public static Boolean isLeftConnected() {
        return isAccessoryConnected() && Application.coreService.earBudsInfo.batteryLeft > 0;
    }

    public static Boolean isRightConnected() {
        return isAccessoryConnected() && Application.coreService.earBudsInfo.batteryRight > 0;
    }

    public static int getLeftConnectionState() {
        // The result is 0 when not connected. In case mode it is 5 when the bud is in the case and
        // 4 when it is out; otherwise it is 1 when worn and 2 when not. A battery level above 0 is
        // what counts as a connected bud.
        return isLeftConnected()
                ? EarbudStatus.caseMode
                        ? Application.coreService.earBudsInfo.inCaseLeft ? 5 : 4
                        : Application.coreService.earBudsInfo.wearingLeft ? 1 : 2
                : 0;
    }

    public static int getRightConnectionState() {
        return isRightConnected()
                ? EarbudStatus.caseMode
                        ? Application.coreService.earBudsInfo.inCaseRight ? 5 : 4
                        : Application.coreService.earBudsInfo.wearingRight ? 1 : 2
                : 0;
    }

    public static int getLeftBatteryLevel() {
        return Application.coreService.earBudsInfo.batteryLeft;
    }

    public static int getRightBatteryLevel() {
        return Application.coreService.earBudsInfo.batteryRight;
    }

    public static String getSerialNumberLeft() {
        final String serialNumLeft = Application.coreService.earBudsInfo.serialNumberLeft;
        // Falls back to the stored preference only when the live value is null; an empty live
        // string is returned as it is.
        return serialNumLeft != null ? serialNumLeft : com.bumptech.glide.e_2.t("preference_device_info_left.serial_number");
    }

    public static String getSerialNumberRight() {
        final String serialNumRight = Application.coreService.earBudsInfo.serialNumberRight;
        return serialNumRight != null ? serialNumRight : com.bumptech.glide.e_2.t("preference_device_info_right.serial_number");
    }

    /**
     * Returns null when the package is not installed or the lookup fails.
     */
    public static Integer getSmartThingsVersionCode2() {
        Integer versionCode = null;
        try {
            versionCode = Application.context.getPackageManager().getPackageInfo("com.samsung.android.oneconnect", 0).versionCode;
        } catch (Exception e) {
            Log.w("IxsaVio_SmartThingsUtil", "getSmartThingsVersionCode() : Exception : " + e);
        }
        return versionCode;
    }

    /**
     * A null deviceId falls back to the stored device id. The flags bring an existing instance to
     * the front instead of stacking a new one, and a launch failure is only logged.
     */
    public static void startSmartThingsFind2(Activity activity, String deviceId) {
        AppLog.info("IxsaVio_SmartThingsUtil", "startSmartThingsFind() :" + BluetoothDeviceLookup.mask(deviceId));
        final String urlString = A.e_2.K("scapp://launch?action=service&service_code=FME&target_id=",
                deviceId == null ? UhmFwUtil.getDeviceId() : deviceId);
        final Uri uri = Uri.parse(urlString);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("IxsaVio_SmartThingsUtil", "startSmartThingsFind() : Exception : " + e);
        }
    }

    /**
     * The count is broadcast only within this package and also stored as a string under the
     * preference key.
     */
    public static void setBadgeCount(int count) {
        Log2.info("set badge to " + count);

        final Intent intent = new Intent(FotaIntentActions.ACTION_BADGE_BCM);
        intent.putExtra("badge_count", count);
        intent.setPackage(ToastUtils.context.getPackageName());
        Analytics.sendBroadcast(intent);

        final SharedPreferences preferences = ToastUtils.context.getSharedPreferences("TORRITIX_PREFERENCE", 0);
        if (preferences != null) {
            final SharedPreferences.Editor edit = preferences.edit();
            edit.remove("TORRITIX_FOTA_BADGECOUNT");
            edit.putString("TORRITIX_FOTA_BADGECOUNT", String.valueOf(count));
            edit.apply();
        }
    }

    public static boolean isPushRegistered() {
        int pushRegistrationStatus;
        try {
            pushRegistrationStatus = FotaState.getPushInfo().registrationStatus;
            Log2.info("getPushRegistrationStatus : " + pushRegistrationStatus);
        } catch (Exception e) {
            Log2.error(e.toString());
            pushRegistrationStatus = 0;
        }
        if (com.bumptech.glide.d.D()) {
            return pushRegistrationStatus == 1;
        }
        String fcmRegId = ToastUtils.context.getSharedPreferences("TORRITIX_PREFERENCE", 0).getString("TORRITIX_FCM_REG_ID", "");
        if (fcmRegId.isEmpty()) {
            // This resets only the stored status. The value returned below is the one read before
            // the reset.
            FotaState.setPushRegistrationStatus(0);
        }
        // Which value counts as registered depends on com.bumptech.glide.d.D: 1 on one path and 2
        // on the other. A read failure counts as 0.
        return pushRegistrationStatus == 2;
    }

    /**
     * A missing network response yields a synthetic NETWORK_ERROR with code "23". A body that
     * fails to parse yields an empty response with every field unset. Status 400, 401 and 403
     * change only the log line.
     */
    public static SaJsonErrorResponse parseJsonErrorResponse(m_2 requestError) {
        DebugLog.info("SaErrorUtil", "parseJsonErrorResponse");
        final V6.b_2 networkResponse = requestError.i;
        final SaJsonErrorResponse errorResponse = new SaJsonErrorResponse();
        if (networkResponse != null) {
            final int statusCode = networkResponse.a;
            if (statusCode != 400 && statusCode != 401 && statusCode != 403) {
                DebugLog.warn("SaErrorUtil", "handleErrorResponse(), status code: " + statusCode);
            } else {
                DebugLog.info("SaErrorUtil", "handleErrorResponse(), invalid token: " + statusCode);
            }
            try {
                return (SaJsonErrorResponse) UhmFwUtil.fromJson(SaJsonErrorResponse.class,
                        new String((byte[]) networkResponse.c, StandardCharsets.UTF_8));
            } catch (Exception e) {
                DebugLog.info("SaErrorUtil", "handleErrorResponse() : Parsing error: " + e.getMessage());
                return errorResponse;
            }
        }
        DebugLog.info("SaErrorUtil", "handleErrorResponse(), Network error");
        errorResponse.error = "NETWORK_ERROR";
        errorResponse.errorCode = "23";
        errorResponse.errorDescription = "No Network Available";
        return errorResponse;
    }

    /**
     * The saved int is matched against the x.e_2.e value of each of the three states. A missing
     * preference reads as 0, and a value that matches no state leaves the result at 1.
     */
    public static int getAutoUpdateState() {
        int ret = 1;

        final Context context = ToastUtils.context;
        final SharedPreferences sharedPreferences = context.getSharedPreferences("TORRITIX_PREFERENCE", 0);
        if (sharedPreferences != null) {
            final int saved = sharedPreferences.getInt("TORRITIX_AUTO_UPDATE", 0);
            for (final int state : x.e_2.f(3)) {
                if (x.e_2.e(state) == saved) {
                    ret = state;
                    break;
                }
            }
        }
        Log2.info("get autoUpdateState: ".concat(A.e_2.f0(ret)));
        return ret;
    }

    /**
     * Matches the stored string against the A.e_2.W name of each state. An empty or unknown string
     * leaves the result at 1.
     */
    public static int getSavedAccessoryType(Context context) {
        int ret = 1;
        final String str = context.getSharedPreferences("TORRITIX_PREFERENCE", 0).getString("TORRITIX_ACCESSORY_TYPE", "");
        for (final int state : x.e_2.f(3)) {
            if (A.e_2.W(state).equals(str)) {
                ret = state;
                break;
            }
        }
        return ret;
    }

    /**
     * Updates the row if one exists and inserts it otherwise. Any failure is only logged, and the
     * cursor is closed afterwards in either case.
     */
    public static void saveAutoUpdateOption(ContentResolver cr, int option) {
        final String[] selectionArgs = {"auto_update_option"};
        Cursor query = null;
        try {
            final String[] keyNames = RegistryKeys.DBMODULE_SETTING_KEY_NAME;
            query = cr.query(SettingsUris.DBMODULE_SETTING_URI, null, keyNames[0] + "=?", selectionArgs, null);
            if (query != null && query.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put(keyNames[1], Integer.toString(option));
                cr.update(SettingsUris.DBMODULE_SETTING_URI, values, keyNames[0] + "=?", selectionArgs);
            } else {
                ContentValues values2 = new ContentValues();
                values2.put(keyNames[0], "auto_update_option");
                values2.put(keyNames[1], Integer.toString(option));
                cr.insert(SettingsUris.DBMODULE_SETTING_URI, values2);
            }
        } catch (Exception e) {
            Log.w("d", "Exception occurs, can't execute requested query");
            e.printStackTrace();
        }

        if (query != null) {
            query.close();
        }
    }

    public static int loadAutoUpdateOption(ContentResolver cr, int defaultOption) {
        final String[] selectionArgs = {"auto_update_option"};
        String str = null;
        Cursor query = null;
        try {
            final String[] keyNames = RegistryKeys.DBMODULE_SETTING_KEY_NAME;
            query = cr.query(SettingsUris.DBMODULE_SETTING_URI, null, keyNames[0] + "=?", selectionArgs, null);
            if (query != null && query.getCount() > 0) {
                query.moveToFirst();
                str = query.getString(query.getColumnIndex(keyNames[1]));
            } else {
                Log.w("d", "Field Entry not present in the DB !!");
            }
            // When the row is missing, str is still null, so parseInt throws. The catch then
            // returns defaultOption unchanged; an unparsable stored value does the same.
            defaultOption = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("d", "Exception occurs, can't execute requested query");
        }

        if (query != null) {
            query.close();
        }
        return defaultOption;
    }

    /**
     * The order matters here. The in-memory state (FCM id, sessions, agent and update status,
     * cache) is cleared before the tables are dropped and recreated, and FotaProfile.reinitialize
     * runs only after the database has been closed in the finally block.
     */
    public static void resetFotaDatabase(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("TORRITIX_PREFERENCE", 0);
        if (sharedPreferences != null) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("TORRITIX_FCM_REG_ID");
            editor.putString("TORRITIX_FCM_REG_ID", "");
            editor.apply();
        }
        if (FotaProfile.sessions != null) {
            // Walks a fixed six slots. Only sessions whose status is 0 are removed; the others
            // stay in FotaProfile.sessions.
            for (int index = 0; index < 6; index++) {
                final n_2 session = FotaProfile.sessions[index];
                if (session != null && FotaProfile.getStatus(session.a) == 0) {
                    FotaProfile.remove(session.a);
                }
            }
        }
        FotaProfile.resetState();
        DmAgent.setAgentState(0);
        FotaState.setUpdateStatus(0);
        DmAgent.agentState = 0;
        FotaProfile.clearCache();

        Log2.info("xdmDbFullReset");
        final SQLiteDatabase fotaDb = UhmFwUtil.getWritableDatabase();
        if (fotaDb == null) {
            Log2.error("db is null");
        } else {
            try {
                fotaDb.execSQL("DROP TABLE IF EXISTS profile");
                fotaDb.execSQL("DROP TABLE IF EXISTS network");
                fotaDb.execSQL("DROP TABLE IF EXISTS profilelist");
                fotaDb.execSQL("DROP TABLE IF EXISTS fumo");
                fotaDb.execSQL("DROP TABLE IF EXISTS postpone");
                fotaDb.execSQL("DROP TABLE IF EXISTS siminfo");
                fotaDb.execSQL("DROP TABLE IF EXISTS polling");
                fotaDb.execSQL("DROP TABLE IF EXISTS accxlistnode");
                fotaDb.execSQL("DROP TABLE IF EXISTS resyncmode");
                fotaDb.execSQL("DROP TABLE IF EXISTS DmAgnetInfo");

                // These last four tables each get their own try, so a failure on one does not skip
                // the others. A failure among the first ten drops skips the rest of that group,
                // but the create step below still runs.
                try {
                    fotaDb.execSQL("DROP TABLE IF EXISTS NOTIFICATION");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("DROP TABLE IF EXISTS accessory");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("DROP TABLE IF EXISTS register");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("DROP TABLE IF EXISTS LastUpdate");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }
            } catch (SQLException sqlException) {
                Log2.error(sqlException.toString());
            }

            // "if not exists" keeps any table whose drop failed, with its old rows and columns.
            try {
                fotaDb.execSQL("create table if not exists profile (rowid integer primary key autoincrement, protocol text, serverport integer, serverurl text, serverip text, path text, protocol_org text, serverport_org integer, serverurl_org text, serverip_org text, path_org text, changedprotocol integer, obextype integer, authtype integer, serverauthtype integer, appid text, authlevel text, serverauthlevel text, prefconref text, username byte, password byte, serverid byte, serverpwd byte, clientnonce text, servernonce text, servernonceformat integer, clientnonceformat integer, profilename text, networkconnname text, networkconnindex integer, magicnumber integer);");
                fotaDb.execSQL("create table if not exists network (rowid integer primary key autoincrement, homeurl text, service integer, active integer, proxyuse integer, napnetworkprofilename text, napbearer integer, napaddrtype integer, napaddr text, nappapid text, nappapsecret text, pxportnbr integer, pxaddrtype integer, pxaddr text, pxpapid text, pxpapsecret text, staticipuse integer, staticip text, staticdnsuse integer, staticdns1 integer, staticdns2 integer, trafficclass integer);");
                fotaDb.execSQL("create table if not exists profilelist (rowid integer primary key autoincrement, networkconnname text, proxyindex integer, profileindex integer, profilename1 text, profilename2 text, sessionid text, notievent integer, notiopmode integer, notijobid integer, destorynotitime integer, notiresyncmode integer, ddfparsernodeindex integer, skipdevdiscovery integer, magicnumber integer, sessionsavestate integer, notiuievent integer, notiretrycount integer, status integer, appid integer, uictype integer, result integer, number integer, text text, len integer, size integer, wifionly boolean, autoupdate boolean, pushmessage boolean, savedeltafileindex integer, devicereqister integer);");
                fotaDb.execSQL("create table if not exists fumo (rowid integer primary key autoincrement, protocol text, obextype integer, authtype integer, serverport integer, serverurl text, serverip text, objectdownloadprotocol text, objectdownloadurl text, objectdownloadip text, objectdownloadport integer, statusnotifyprotocol text, statusnotifyurl text, statusnotifyip text, statusnotifyport integer, reporturi text, objectsize integer, ffswritesize integer, status integer, statusnodename text, resultcode text, updatemechanism integer, downloadmode integer, correlator text, contenttype text, accepttype text, updatewait integer, initiatedtype integer, description text, optionalupdate integer, optionalcancel integer, downloadResultcode text, wifionlydownload integer, checkRooting integer, currentdownloadmode integer, bigDeltaDownload integer, copyretrycount integer, networkconntype text, lowbatteryretrycount integer, objecthash text, updatefwver text, uimode integer, dlexpdt text);");
                fotaDb.execSQL("create table if not exists postpone (rowid integer primary key autoincrement, currenttime integer, endtime integer, afterdownloadbatterystatus integer, postponetime integer, postponecount integer, postponemaxcount integer, postponedownload integer, currentversion text, autoinstall integer, force integer, wifipostponecount integer);");
                fotaDb.execSQL("create table if not exists siminfo (rowid integer primary key autoincrement, imsi text, imsi2 text);");
                fotaDb.execSQL("create table if not exists polling (rowid integer primary key autoincrement, originalurl text, url text, periodunit text, period integer, time integer, range integer, cycleofdeviceheartbeat integer, serviceurl text, nextpollingtime integer, nextreporttime integer, versionfilename text);");
                fotaDb.execSQL("create table if not exists accxlistnode (rowid integer primary key autoincrement, account text, appaddr text, appaddrport text, clientappauth text, serverappauth text, toconref text);");
                fotaDb.execSQL("create table if not exists resyncmode (rowid integer primary key autoincrement, nonceresyncmode integer);");
                fotaDb.execSQL("create table if not exists DmAgnetInfo (rowid integer primary key autoincrement, AgentType integer);");

                try {
                    fotaDb.execSQL("create table if not exists NOTIFICATION (rowid integer primary key autoincrement, appId integer, uiMode integer, sessinoId text, serverId text, opmode integer, jobId integer);");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("create table if not exists accessory (rowid integer primary key autoincrement, deviceid text, model text, cc text, fwv text, hwv text, uniq text, serial text, status integer, mcc text, pushtype text, operator text, name text);");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("create table if not exists register (rowid integer primary key autoincrement, terms integer, register integer, push integer, consumer integer);");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("create table if not exists LastUpdate (rowid integer primary key autoincrement, Date integer, Version text, Description text, ResultCode text, DeltaSize integer);");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }
            } catch (SQLException sqlException) {
                Log2.error(sqlException.toString());
            } finally {
                UhmFwUtil.closeDatabase(fotaDb);
            }
        }
        FotaProfile.reinitialize();
        FotaNotifier.reset();
        PollingTimer.reset(context);

        A.e_2.D();
    }

    public static void saveLastUpdate(LastUpdateInfo info) throws DbException {
        final ContentValues values = new ContentValues();
        final SQLiteDatabase db = UhmFwUtil.getWritableDatabase();
        if (db == null) {
            Log2.error("db is null");
            return;
        }
        try {
            values.put("Date", Long.valueOf(info.date));
            values.put("Version", (String) info.version);
            values.put("Description", (String) info.description);
            values.put("ResultCode", (String) info.resultCode);
            values.put("DeltaSize", Long.valueOf(info.deltaSize));
            // Writes only the row with rowid 1. If that row does not exist, nothing is stored and
            // no error is raised. A null database also returns silently.
            db.update("LastUpdate", values, "rowId=1", null);
        } catch (SQLException e) {
            Log2.error(e.toString());
            throw new DbException();
        } finally {
            UhmFwUtil.closeDatabase(db);
        }
    }

    /**
     * Returns null when the database or cursor is null or the table is empty. Otherwise it reads
     * only the first row.
     */
    public static LastUpdateInfo loadLastUpdate() throws DbException {
        final String[] columns = {"rowid", "Date", "Version", "Description", "ResultCode", "DeltaSize"};
        final SQLiteDatabase db = UhmFwUtil.getReadableDatabase();
        LastUpdateInfo info = null;
        if (db == null) {
            Log2.error("db is null");
            return null;
        }
        try (Cursor cursor = db.query(true, "LastUpdate", columns, null, null, null, null, null, null)) {
            if (cursor == null) {
                Log2.error("cursor is null");
                return null;
            }
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                info = new LastUpdateInfo();
                info.date = cursor.getLong(cursor.getColumnIndex("Date"));
                info.version = cursor.getString(cursor.getColumnIndex("Version"));
                info.description = cursor.getString(cursor.getColumnIndex("Description"));
                info.resultCode = cursor.getString(cursor.getColumnIndex("ResultCode"));
                info.deltaSize = cursor.getLong(cursor.getColumnIndex("DeltaSize"));
            }
            return info;
        } catch (SQLException e) {
            Log2.error(e.toString());
            throw new DbException();
        } finally {
            UhmFwUtil.closeDatabase(db);
        }
    }

    public static void setUserClick(boolean user_click) {
        userClick = user_click;
        Log2.info("isUserClick = " + userClick);
    }

    public static void setReportingToServer(boolean reporting) {
        reportingToServer = reporting;
        Log2.info("isReportingToServer = " + reportingToServer);
    }

    public static boolean isReportingToServer() {
        Log2.info("isReportingToServer = " + reportingToServer);
        return reportingToServer;
    }

    public static boolean isPushEnabled() {
        return FotaState.getPushStatus() == 1;
    }

    public static boolean connectDeviceManagement() {
        Log2.info("");

        // A rooted state stops here before the update state is checked.
        if (FotaState.isRooted()) {
            Log2.error("Watch Rooting, return");
            XuiAdapter.sendUiEvent(XuiDmEvent.XUI_DM_ACCESSORY_SYSSCOPE_MODIFIED, null);
            return false;
        }
        // Only state 0 clears both flags and starts a connection. State 3 asks for confirmation,
        // and every other state does nothing and returns false.
        switch (ImageResolver.checkUpdateState()) {
            case 0:
                setReportingToServer(false);
                setUserClick(false);
                XuiAdapter.sendEvent(XEvent.XEVENT_DM_CONNECT, null);
                return true;
            case 3:
                XuiAdapter.sendUiEvent(XuiDlEvent.XUI_DL_UPDATE_CONFIRM, null);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns the query itself (lowercased) on an exact or substring hit, the stored word with the
     * second flag set on a distance-one hit, and the query with the third flag set when nothing
     * matched. Only the query is lowercased; words in the set are compared as stored.
     */
    public static com.bumptech.glide.manager.a_2 fuzzySearch(String query, HashSet set) {
        ImageResolver.log("IxsaVio_FuzzySearch", "word list size " + set.size());
        final int queryLength = query.length();
        final String lowerQuery = query.toLowerCase();
        final ArrayList candidates = new ArrayList<>();
        // When e_2.y accepts the query, the e_2.h form is also tried, for both exact and substring
        // hits, and no edit distance is computed on this path.
        if (com.bumptech.glide.e_2.y(lowerQuery)) {
            final String convertedQuery = com.bumptech.glide.e_2.h(lowerQuery).toLowerCase();
            if (set.contains(lowerQuery)) {
                return new com.bumptech.glide.manager.a_2(lowerQuery, false, false);
            }
            if (set.contains(convertedQuery)) {
                return new com.bumptech.glide.manager.a_2(convertedQuery, false, false);
            }
            for (String word : (HashSet<String>) set) {
                if (word.contains(lowerQuery)) {
                    candidates.clear();
                    return new com.bumptech.glide.manager.a_2(lowerQuery, false, false);
                }
                if (word.contains(convertedQuery)) {
                    candidates.clear();
                    return new com.bumptech.glide.manager.a_2(convertedQuery, false, false);
                }
            }
        } else {
            if (set.contains(lowerQuery)) {
                return new com.bumptech.glide.manager.a_2(lowerQuery, false, false);
            }
            for (String word : (HashSet<String>) set) {
                if (word.contains(lowerQuery)) {
                    candidates.clear();
                    return new com.bumptech.glide.manager.a_2(lowerQuery, false, false);
                }
                // Edit distance is only computed until the first distance-one word is found. After
                // that, the remaining words are checked only for a substring match, and the first
                // candidate found wins.
                if (candidates.isEmpty()) {
                    // Edit distance counting adjacent transpositions as one edit
                    final int wordLength = word.length();
                    final int[][] distances = new int[wordLength + 1][queryLength + 1];
                    for (int row = 0; row <= wordLength; row++) {
                        distances[row][0] = row;
                    }
                    for (int col = 0; col <= queryLength; col++) {
                        distances[0][col] = col;
                    }
                    for (int row = 1; row <= wordLength; row++) {
                        final int prevRow = row - 1;
                        final char wordChar = word.charAt(prevRow);
                        for (int col = 1; col <= queryLength; col++) {
                            final int prevCol = col - 1;
                            final char queryChar = lowerQuery.charAt(prevCol);
                            if (wordChar == queryChar) {
                                distances[row][col] = distances[prevRow][prevCol];
                            } else {
                                // This is the transposition step. When the last two characters of
                                // each string are swapped, the cost comes from two rows and two
                                // columns back plus one, so "form" against "from" scores 1 rather
                                // than the 2 that plain substitution would give.
                                if (row > 1 && col > 1) {
                                    final int prevPrevCol = col - 2;
                                    if (wordChar == lowerQuery.charAt(prevPrevCol)) {
                                        final int prevPrevRow = row - 2;
                                        if (queryChar == word.charAt(prevPrevRow)) {
                                            final int[] current = distances[row];
                                            current[col] = Math.min(distances[prevPrevRow][prevPrevCol],
                                                    Math.min(current[prevCol], distances[prevRow][col])) + 1;
                                            continue;
                                        }
                                    }
                                }
                                final int[] current = distances[row];
                                final int[] previous = distances[prevRow];
                                current[col] = Math.min(previous[prevCol] + 1, Math.min(current[prevCol] + 1, previous[col] + 1));
                            }
                        }
                    }
                    // Only distance exactly 1 makes a candidate. Distance 0 cannot reach here,
                    // because an exact match returned earlier through set.contains.
                    if (distances[wordLength][queryLength] == 1) {
                        candidates.add(word);
                    }
                }
            }
        }
        if (!candidates.isEmpty()) {
            return new com.bumptech.glide.manager.a_2((String) candidates.get(0), true, false);
        }
        return new com.bumptech.glide.manager.a_2(lowerQuery, false, true);
    }

    /**
     * With service false nothing is sent. Below version 175116010 the flag is forced to false.
     * Otherwise the reply arrives later through FmeResultReceiver on the main looper, so the value
     * returned is the flag as it stands before any reply.
     */
    public static boolean checkFmeService(boolean service) {
        String str;
        final Integer versionCode = getSmartThingsVersionCode2();
        final boolean serviceCheckSupport = versionCode != null && versionCode.intValue() >= 175116010;
        A.e_2.S("isServiceCheckSupport() : ", "IxsaVio_SmartThingsUtil", serviceCheckSupport);
        if (serviceCheckSupport) {
            if (service) {
                final FmeServiceReadyCallback callbackHandler = new FmeServiceReadyCallback(1);
                AppLog.info("IxsaVio_SmartThingsUtil", "checkFmeServiceReady() :" + BluetoothDeviceLookup.mask(null));
                final String deviceId = UhmFwUtil.getDeviceId();
                final Handler handler = new Handler(Looper.getMainLooper());
                final FmeResultReceiver fmeResultReceiver = new FmeResultReceiver(handler, callbackHandler);
                final Intent intent = new Intent();
                intent.setClassName("com.samsung.android.oneconnect", "com.samsung.android.oneconnect.support.fme.helper.FmeHelperService");
                final Integer availableVersionCode = getSmartThingsVersionCode2();
                // A second, higher version threshold picks the launch_type value. Both thresholds
                // read the installed version again rather than reusing the one above.
                final boolean availableCheckSupport = availableVersionCode != null && availableVersionCode.intValue() >= 177518020;
                A.e_2.S("isAvailableCheckSupport() : ", "IxsaVio_SmartThingsUtil", availableCheckSupport);
                if (availableCheckSupport) {
                    str = "AVAILABLE_CHECK";
                } else {
                    str = "SERVICE_CHECK";
                }
                intent.putExtra("launch_type", str);
                intent.putExtra("target_service", "FME");
                intent.putExtra("target_id", deviceId);
                // Pass the receiver as a plain ResultReceiver so the other app can unparcel it
                final Parcel obtain = Parcel.obtain();
                Parcelable createFromParcel;
                try {
                    fmeResultReceiver.writeToParcel(obtain, 0);
                    obtain.setDataPosition(0);
                    createFromParcel = ResultReceiver.CREATOR.createFromParcel(obtain);
                } finally {
                    obtain.recycle();
                }
                intent.putExtra("receiver", createFromParcel);
                try {
                    final PowerManager powerManager = (PowerManager) Application.context.getSystemService("power");
                    // Only on API 26+ and when battery optimisation is ignored for that package
                    // does the intent go through R.e_2.u. Otherwise it uses startService. Any
                    // failure here is logged and swallowed.
                    if ((powerManager != null) && powerManager.isIgnoringBatteryOptimizations("com.samsung.android.oneconnect") && Build.VERSION.SDK_INT >= 26) {
                        R.e_2.u(Application.context, intent);
                    } else {
                        Application.context.startService(intent);
                    }
                } catch (Exception e) {
                    Log.w("IxsaVio_SmartThingsUtil", "checkFmeServiceReady() : Exception : " + e);
                }
            }
        } else {
            fmeServiceReady = false;
        }

        AppLog.info("IxsaVio_SmartThingsUtil", "getFmeServiceReady() : " + fmeServiceReady);
        return fmeServiceReady;
    }

    /**
     * Returns hue, saturation and value means over the sampled pixels of all rects. A rect
     * reaching outside the bitmap makes getPixel throw, which ends in the null return. With no
     * rects, or only empty ones, count stays 0 and each mean is 0f / 0f, which is NaN.
     */
    public static float[] computeAverageHsv(Bitmap bitmap, Rect[] rectArr) {
        int right;
        int top;
        int bottom;
        int pixelY;
        int width;
        int height;
        int step;
        try {
            final float[] pixelColor = new float[3];
            final float[] hsv = new float[3];
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            // Sample roughly a 100x100 grid over the shorter side
            step = (int) ((width > height ? (float) height : width) / 100.0f);
            if (step <= 0) {
                step = 1;
            }

            float hueSum = 0;
            float saturationSum = 0;
            float valueSum = 0;

            int count = 0;
            for (Rect rect : rectArr) {
                int pixelX = rect.left;
                right = rect.right;
                top = rect.top;
                bottom = rect.bottom;

                while (true) {
                    if (pixelX >= right) {
                        break;
                    }
                    pixelY = top;
                    while (pixelY < bottom) {
                        Color.colorToHSV(bitmap.getPixel(pixelX, pixelY), hsv);
                        hueSum += hsv[0];
                        saturationSum += hsv[1];
                        valueSum += hsv[2];
                        count++;
                        pixelY += step;
                    }

                    pixelX += step;
                }
            }
            pixelColor[0] = hueSum / count;
            pixelColor[1] = saturationSum / count;
            pixelColor[2] = valueSum / count;
            return pixelColor;
        } catch (Exception e) {
            Log.e("IxsaVio_WallpaperColorManager", "Exception = " + e);
            return null;
        }
    }

}
