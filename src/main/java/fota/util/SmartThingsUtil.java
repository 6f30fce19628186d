/*
 * Static helpers for the firmware-update and find-device features. They read earbud connection,
 * battery and serial data from the core service, build the supported-feature list and track a
 * ten-second device-change window. They also persist the auto-update option, the badge count and
 * the last-update record, and start external find and service-check intents. Public static fields
 * hold process-wide state that other code reads and writes directly, with no locking or volatile.
 * The storage helpers lazily fill storagePath from ToastUtils.context, so that context must be set
 * before they run.
 */
package fota.util;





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
import seccompat.android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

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



import toast.ToastUtils;
import dispatch.EventDispatcher;
import events.AccessoryEvent;
import events.DownloadUiEvent;
import events.XEvent;
import fota.DbException;
import fotainfo.LastUpdateInfo;
import logging.Log2;
import state.FotaState;

import veltetra.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.searchable.util.JapaneseCharacter;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.google.gson.JsonArray;
import app.registry.RegistryKeys;
import app.registry.SettingsUris;
import app.widget.WidgetTask;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;

public abstract class SmartThingsUtil {

    public static boolean menuMethodLookedUp;
    /**
     * Changed through setUserClick, which logs every new value; connectDeviceManagement resets it
     * to false before sending the connect event.
     */
    public static boolean userClick = false;
    /**
     * Returned by checkFmeService; in this class it is only ever set to false, when the installed
     * app is too old for the service check.
     */
    public static boolean fmeServiceReady;
    public static Method menuKeyEventMethod;
    public static Field onKeyListenerField;
    public static boolean fieldLookedUp;
    /**
     * Changed through setReportingToServer, which logs each change.
     */
    public static boolean reportingToServer = false;
    /**
     * Elapsed-realtime milliseconds of the last device change. Zero means no change is recorded,
     * and isInDeviceChangeWindow then reports false.
     */
    public static long lastDeviceChangeTime = 0;
    /**
     * Cached files-directory path. It is filled lazily by getStoragePath or initStoragePath and
     * kept once it is non-empty.
     */
    public static String storagePath;
    public static boolean flag;

    /**
     * Builds the feature names reported for the device. "RING" is always present, and the others
     * depend on FeatureManager flags and the lost-mode level.
     */
    public static JsonArray getSupportedFeatures() {
        final JsonArray featureList = new JsonArray();

        featureList.add("RING");

        if (FeatureManager.has(Feature.OFFLINE_FINDING)) {
            featureList.add("SET_DEVICE_INFO");
        }

        if (FeatureManager.has(Feature.RING_ON_WEARING)) {
            featureList.add("F_RINGONWEARING");
        }

        if (FeatureManager.has(Feature.IN_CRADLE)) {
            featureList.add("F_INCRADLE");
        }

        // A non-positive level counts as 4 and a positive level is capped at 4, so only levels of
        // 0 or below, or 4 and above, add F_LOST_MODE. For example 0 → 4 → added, 3 → 3 → not
        // added, 7 → 4 → added.
        final int lostModeLevel = Application.getCoreService().getEarBudsInfo().lostModeLevel;
        if ((lostModeLevel > 0 ? Math.min(lostModeLevel, 4) : 4) > 3) {
            featureList.add("F_LOST_MODE");
        }
        return featureList;
    }

    /**
     * new Handler() binds to the calling thread's looper, so the WidgetTask of kind 2 runs on that
     * thread, which must already have a Looper. The method is synchronized on the class.
     */
    public static synchronized void runOnMainThread(Context context) {
        new Handler().post(new WidgetTask(context, 2));
    }

    /**
     * Free bytes are available blocks times block size; for example 1,000 blocks of 4,096 bytes
     * give 4,096,000. An empty path or a StatFs failure also yields 0, so callers cannot tell an
     * error from a full volume.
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
            Log.e("IxsaVio_SmartThingsUtil", e.toString());
            return 0L;
        }
        return availableBlocks * blockSize;
    }

    /**
     * The window is opened only when it is not already open, so repeated calls inside the ten
     * seconds do not push its end later.
     */
    public static void checkDeviceChangeWindow() {
        if (isInDeviceChangeWindow()) {
            Log.d("IxsaVio_SmartThingsUtil", "do nothing in changed device process");
        } else {
            Log.d("IxsaVio_SmartThingsUtil", "block action in few seconds for changed device process");
            lastDeviceChangeTime = SystemClock.elapsedRealtime();
        }
    }

    public static boolean isInDeviceChangeWindow() {
        final long now = SystemClock.elapsedRealtime();
        final long changeTime = lastDeviceChangeTime;
        // The window is inclusive: a change recorded at 5,000 ms keeps this true up to and
        // including 15,000 ms. A zero timestamp always gives false.
        return changeTime != 0L && changeTime + 10000L >= now;
    }

    /**
     * Only the ten listed status values count as in progress; every other value, including 0 and
     * negatives, returns false. Each call logs its outcome.
     */
    public static boolean isInProgress(int status) {
        if (status != 20 && status != 30 && status != 40 && status != 50 && status != 200 && status != 220
                && status != 230 && status != 240 && status != 250 && status != 251) {
            Log.i("IxsaVio_SmartThingsUtil", "Current status is not in progress");
            return false;
        }
        Log.i("IxsaVio_SmartThingsUtil", "Current status is in progress");
        return true;
    }

    public static void initStoragePath() {
        Log.i("IxsaVio_SmartThingsUtil", "");
        // An existing non-empty path is kept, so this only fills the cache the first time.
        if (TextUtils.isEmpty(storagePath)) {
            storagePath = ToastUtils.context.getFilesDir().getAbsolutePath();
        }
        Log.v("IxsaVio_SmartThingsUtil", "FOTA_DIR_PATH [" + storagePath + "]");
    }

    public static String getStoragePath() {
        final String currentStoragePath = storagePath;

        // Same lazy fill as initStoragePath. If the files-directory path itself comes back empty,
        // the error is logged and the empty value is still returned.
        if (TextUtils.isEmpty(currentStoragePath)) {
            storagePath = ToastUtils.context.getFilesDir().getAbsolutePath();
        }

        if (TextUtils.isEmpty(storagePath)) {
            Log.e("IxsaVio_SmartThingsUtil", "getStoragePath is empty");
        }

        return storagePath;
    }

    /**
     * True only when the path is non-empty and names an existing directory. Any exception from the
     * File check is logged and gives false.
     */
    public static boolean isStorageFolderExists() {
        boolean ret = false;

        final String storagePathField = getStoragePath();
        final String fotaDirectoryPath = storagePathField;

        if (!TextUtils.isEmpty(fotaDirectoryPath)) {
            try {
                if (!new File(fotaDirectoryPath).isDirectory()) {
                    Log.i("IxsaVio_SmartThingsUtil", "Folder is not Exist!!");
                } else {
                    ret = true;
                }

            } catch (Exception e) {
                Log.e("IxsaVio_SmartThingsUtil", e.toString());
            }
        }

        return ret;
    }

    /**
     * The lost flag is stored per device. The connected bud's address is the key while connected,
     * and otherwise the last launched device id; the default is false.
     */
    public static Boolean isFindMyDeviceLost() {
        if (isAccessoryConnected()) {
            return Preferences.getBoolean("fmm_is_lost_device", false, Application.getCoreService().getEarBudsInfo().address);
        }
        return Preferences.getBoolean("fmm_is_lost_device", false, com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getLastLaunchDeviceId());
    }

    public static Boolean isAccessoryConnected() {
        return Application.getCoreService().isConnected();
    }

    /**
     * A side counts as connected only if its battery level is above 0, so a bud that reports 0% is
     * treated as absent.
     */
    public static Boolean isLeftConnected() {
        return isAccessoryConnected() && Application.getCoreService().getEarBudsInfo().batteryL > 0;
    }

    public static Boolean isRightConnected() {
        return isAccessoryConnected() && Application.getCoreService().getEarBudsInfo().batteryR > 0;
    }

    /**
     * Raw level from the core service, returned even when nothing is connected.
     */
    public static int getLeftBatteryLevel() {
        return Application.getCoreService().getEarBudsInfo().batteryL;
    }

    public static int getRightBatteryLevel() {
        return Application.getCoreService().getEarBudsInfo().batteryR;
    }

    public static String getSerialNumberLeft() {
        final String serialNumLeft = Application.getCoreService().getEarBudsInfo().serialNumber_left;
        // Falls back to the saved preference when the live serial is null. The result is null when
        // neither has a value.
        return serialNumLeft != null ? serialNumLeft : Preferences.getString("preference_device_info_left.serial_number", null);
    }

    public static String getSerialNumberRight() {
        final String serialNumRight = Application.getCoreService().getEarBudsInfo().serialNumber_right;
        return serialNumRight != null ? serialNumRight : Preferences.getString("preference_device_info_right.serial_number", null);
    }

    /**
     * Boxed so that a missing package or a failed lookup can return null; callers such as
     * checkFmeService compare against null before unboxing.
     */
    public static Integer getSmartThingsVersionCode2() {
        Integer versionCode = null;
        try {
            versionCode = Application.getContext().getPackageManager().getPackageInfo("com.samsung.android.oneconnect", 0).versionCode;
        } catch (Exception e) {
            Log.w("IxsaVio_SmartThingsUtil", "getSmartThingsVersionCode() : Exception : " + e);
        }
        return versionCode;
    }

    /**
     * A null deviceId falls back to the last launched device id. The id is logged only through
     * BluetoothUtil.privateAddress. The three flags start the target in a new task and reuse an
     * existing top instance. A launch failure is only logged.
     */
    public static void startSmartThingsFind2(Activity activity, String deviceId) {
        Log.i("IxsaVio_SmartThingsUtil", "startSmartThingsFind() :" + BluetoothUtil.privateAddress(deviceId));
        final String urlString = "scapp://launch?action=service&service_code=FME&target_id=" + (
                deviceId == null ? com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getLastLaunchDeviceId() : deviceId);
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
     * Statuses 400, 401 and 403 are logged as an invalid token, but every status with a response
     * follows the same path. The body is decoded as UTF-8 JSON, and a parse failure returns an
     * empty response object.
     */
    public static SaJsonErrorResponse parseJsonErrorResponse(com.android.volley.VolleyError requestError) {
        Log.i("SaErrorUtil", "parseJsonErrorResponse");
        final com.android.volley.NetworkResponse networkResponse = requestError.networkResponse;
        final SaJsonErrorResponse errorResponse = new SaJsonErrorResponse();
        if (networkResponse != null) {
            final int statusCode = networkResponse.statusCode;
            if (statusCode != 400 && statusCode != 401 && statusCode != 403) {
                Log.w("SaErrorUtil", "handleErrorResponse(), status code: " + statusCode);
            } else {
                Log.i("SaErrorUtil", "handleErrorResponse(), invalid token: " + statusCode);
            }
            try {
                return (SaJsonErrorResponse) UhmFwUtil.fromJson(SaJsonErrorResponse.class,
                        new String(networkResponse.data, StandardCharsets.UTF_8));
            } catch (Exception e) {
                Log.i("SaErrorUtil", "handleErrorResponse() : Parsing error: " + e.getMessage());
                return errorResponse;
            }
        }
        // With no network response at all, a fixed network-error response is built instead of
        // parsing.
        Log.i("SaErrorUtil", "handleErrorResponse(), Network error");
        errorResponse.error = "NETWORK_ERROR";
        errorResponse.errorCode = "23";
        errorResponse.errorDescription = "No Network Available";
        return errorResponse;
    }

    /**
     * Matches the stored string against the LogHelper.accessoryTypeName name of each state. An
     * empty or unknown string leaves the result at 1.
     */
    public static int getSavedAccessoryType(Context context) {
        // Default when the stored name matches none of the three states; the loop breaks at the
        // first state whose name matches.
        int ret = 1;
        final String str = context.getSharedPreferences("TORRITIX_PREFERENCE", Context.MODE_PRIVATE).getString("TORRITIX_ACCESSORY_TYPE", "");
        for (final int state : new int[]{1, 2, 3}) {
            if (helpers.LogHelper.accessoryTypeName(state).equals(str)) {
                ret = state;
                break;
            }
        }
        return ret;
    }

    /**
     * Upserts into the settings provider. keyNames[0] is the key column and keyNames[1] the value
     * column. An existing row is updated, and otherwise a new row is inserted, with the option
     * stored as a decimal string.
     */
    public static void saveAutoUpdateOption(ContentResolver cr, int option) {
        final String[] selectionArgs = {"auto_update_option"};
        Cursor query = null;
        try {
            final String[] keyNames = RegistryKeys.keyNames;
            query = cr.query(SettingsUris.settingsUri, null, keyNames[0] + "=?", selectionArgs, null);
            if (query != null && query.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put(keyNames[1], Integer.toString(option));
                cr.update(SettingsUris.settingsUri, values, keyNames[0] + "=?", selectionArgs);
            } else {
                ContentValues values2 = new ContentValues();
                values2.put(keyNames[0], "auto_update_option");
                values2.put(keyNames[1], Integer.toString(option));
                cr.insert(SettingsUris.settingsUri, values2);
            }
        } catch (Exception e) {
            Log.w("d", "Exception occurs, can't execute requested query");
            e.printStackTrace();
        }

        // Runs after the catch, so the cursor is closed even when the query or the write throws.
        if (query != null) {
            query.close();
        }
    }

    /**
     * Reads the stored decimal string back. Stored "2" returns 2, while a missing row leaves str
     * null.
     */
    public static int loadAutoUpdateOption(ContentResolver cr, int defaultOption) {
        final String[] selectionArgs = {"auto_update_option"};
        String str = null;
        Cursor query = null;
        try {
            final String[] keyNames = RegistryKeys.keyNames;
            query = cr.query(SettingsUris.settingsUri, null, keyNames[0] + "=?", selectionArgs, null);
            if (query != null && query.getCount() > 0) {
                query.moveToFirst();
                str = query.getString(query.getColumnIndex(keyNames[1]));
            } else {
                Log.w("d", "Field Entry not present in the DB !!");
            }
            // When no entry exists, parseInt(null) throws NumberFormatException, which is caught,
            // so defaultOption is returned unchanged.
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
     * Reads an int marker first: a non-zero value means the object follows and is built by the
     * creator, and zero means null. The writer must emit the same marker.
     */
    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    public static void setUserClick(boolean user_click) {
        userClick = user_click;
        Log.i("IxsaVio_SmartThingsUtil", "isUserClick = " + userClick);
    }

    public static void setReportingToServer(boolean reporting) {
        reportingToServer = reporting;
        Log.i("IxsaVio_SmartThingsUtil", "isReportingToServer = " + reportingToServer);
    }

    public static boolean isReportingToServer() {
        Log.i("IxsaVio_SmartThingsUtil", "isReportingToServer = " + reportingToServer);
        return reportingToServer;
    }

    /**
     * Matches a query against a word set in three stages: an exact match, then any word that
     * contains the query, then a word one edit away. The first two stages return the lowercased
     * query, not the matched word. The second constructor flag is true only for an edit-distance
     * match, and the third only when nothing matched.
     */
    public static com.bumptech.glide.manager.FuzzyMatch fuzzyMatchWord(String query, java.util.Set set) {
        Log.d("IxsaVio_FuzzySearch", "word list size " + set.size());
        final int queryLength = query.length();
        final String lowerQuery = query.toLowerCase();
        final ArrayList candidates = new ArrayList<>();
        // For hiragana input, both the query and its katakana conversion are tried for exact and
        // substring matches. This branch never uses edit distance.
        if (JapaneseCharacter.isHiraganaLanguage(lowerQuery)) {
            final String convertedQuery = JapaneseCharacter.convertHiraganaToKatakana(lowerQuery).toLowerCase();
            if (set.contains(lowerQuery)) {
                return new com.bumptech.glide.manager.FuzzyMatch(lowerQuery, false, false);
            }
            if (set.contains(convertedQuery)) {
                return new com.bumptech.glide.manager.FuzzyMatch(convertedQuery, false, false);
            }
            for (String word : (java.util.Set<String>) set) {
                if (word.contains(lowerQuery)) {
                    candidates.clear();
                    return new com.bumptech.glide.manager.FuzzyMatch(lowerQuery, false, false);
                }
                if (word.contains(convertedQuery)) {
                    candidates.clear();
                    return new com.bumptech.glide.manager.FuzzyMatch(convertedQuery, false, false);
                }
            }
        } else {
            if (set.contains(lowerQuery)) {
                return new com.bumptech.glide.manager.FuzzyMatch(lowerQuery, false, false);
            }
            for (String word : (java.util.Set<String>) set) {
                if (word.contains(lowerQuery)) {
                    candidates.clear();
                    return new com.bumptech.glide.manager.FuzzyMatch(lowerQuery, false, false);
                }
                // Distances are computed only until the first candidate is found. The word chosen
                // therefore depends on the set's iteration order, and later words are only checked
                // for substrings.
                if (candidates.isEmpty()) {
                    // Edit distance counting adjacent transpositions as one edit
                    final int wordLength = word.length();
                    // Rows are prefixes of the word and columns prefixes of the query. The first
                    // row and column hold the cost of building a prefix from nothing.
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
                                // When the current two characters appear swapped in the other
                                // string, the cell takes the minimum of the two-back diagonal,
                                // left and up cells plus one. For example, "teh" against "the"
                                // ends with distance 1.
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
                                // Otherwise the cell takes the cheapest of substitution, insertion
                                // and deletion, each costing 1.
                                current[col] = Math.min(previous[prevCol] + 1, Math.min(current[prevCol] + 1, previous[col] + 1));
                            }
                        }
                    }
                    // Only a distance of exactly 1 qualifies; words two or more edits away are
                    // ignored.
                    if (distances[wordLength][queryLength] == 1) {
                        candidates.add(word);
                    }
                }
            }
        }
        if (!candidates.isEmpty()) {
            return new com.bumptech.glide.manager.FuzzyMatch((String) candidates.get(0), true, false);
        }
        // No match: the lowercased query comes back with the third flag set.
        return new com.bumptech.glide.manager.FuzzyMatch(lowerQuery, false, true);
    }

    /**
     * When the installed version meets the threshold and service is true, a service-check request
     * is started. The answer arrives later through FmeResultReceiver on the main looper, so the
     * value returned here is the flag as it stood before that reply.
     */
    public static boolean checkFmeService(boolean service) {
        String str;
        final Integer versionCode = getSmartThingsVersionCode2();
        final boolean serviceCheckSupport = versionCode != null && versionCode.intValue() >= 175116010;
        Log.d("IxsaVio_SmartThingsUtil", "isServiceCheckSupport() : " + serviceCheckSupport);
        if (serviceCheckSupport) {
            if (service) {
                final FmeServiceReadyCallback callbackHandler = new FmeServiceReadyCallback(1);
                Log.i("IxsaVio_SmartThingsUtil", "checkFmeServiceReady() :" + BluetoothUtil.privateAddress((String) null));
                final String deviceId = com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getLastLaunchDeviceId();
                final Handler handler = new Handler(Looper.getMainLooper());
                final FmeResultReceiver fmeResultReceiver = new FmeResultReceiver(handler, callbackHandler);
                final Intent intent = new Intent();
                intent.setClassName("com.samsung.android.oneconnect", "com.samsung.android.oneconnect.support.fme.helper.FmeHelperService");
                final Integer availableVersionCode = getSmartThingsVersionCode2();
                // A second version threshold selects the "AVAILABLE_CHECK" launch type over
                // "SERVICE_CHECK".
                final boolean availableCheckSupport = availableVersionCode != null && availableVersionCode.intValue() >= 177518020;
                Log.d("IxsaVio_SmartThingsUtil", "isAvailableCheckSupport() : " + availableCheckSupport);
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
                    // The read position is reset to 0 so the receiver just written can be read
                    // back. The parcel is recycled in finally even if the round trip throws.
                    obtain.setDataPosition(0);
                    createFromParcel = ResultReceiver.CREATOR.createFromParcel(obtain);
                } finally {
                    obtain.recycle();
                }
                intent.putExtra("receiver", createFromParcel);
                try {
                    final PowerManager powerManager = (PowerManager) Application.getContext().getSystemService(Context.POWER_SERVICE);
                    // A foreground start is used only when the other package is exempt from
                    // battery optimizations and the API level is O or higher; otherwise a plain
                    // startService is used. Start failures are only logged.
                    if ((powerManager != null) && powerManager.isIgnoringBatteryOptimizations("com.samsung.android.oneconnect") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Application.getContext().startForegroundService(intent);
                    } else {
                        Application.getContext().startService(intent);
                    }
                } catch (Exception e) {
                    Log.w("IxsaVio_SmartThingsUtil", "checkFmeServiceReady() : Exception : " + e);
                }
            }
        } else {
            fmeServiceReady = false;
        }

        Log.i("IxsaVio_SmartThingsUtil", "getFmeServiceReady() : " + fmeServiceReady);
        return fmeServiceReady;
    }

    /**
     * Averages hue, saturation and value over a grid sampled inside each rect, with left and top
     * inclusive and right and bottom exclusive. Hue is averaged arithmetically like the other
     * channels.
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
            // With no samples, count is 0 and float division makes every component NaN. Exceptions
            // such as an out-of-range getPixel return null instead.
            pixelColor[0] = hueSum / count;
            pixelColor[1] = saturationSum / count;
            pixelColor[2] = valueSum / count;
            return pixelColor;
        } catch (Exception e) {
            Log.e("IxsaVio_WallpaperColorManager", "Exception = " + e);
            return null;
        }
    }

    public abstract void writeBuffer(byte[] buffer, int offset, int length);

    /** Whether the wallpaper is light, so widgets use dark text (WidgetTask kind 2 keeps it). */
    public static void setBadgeCount(int count) {
        Log2.info("set badge to " + count);

        // The broadcast action includes this app's package name, and setPackage limits delivery to
        // the same package.
        final Intent intent = new Intent("com.sec.android.torritix.FOTA_BADGECOUNT_" + ToastUtils.context.getPackageName());
        intent.putExtra("badge_count", count);
        intent.setPackage(ToastUtils.context.getPackageName());
        ToastUtils.context.sendBroadcast(intent);

        // The count is also persisted as a string; apply writes it asynchronously.
        final SharedPreferences preferences = ToastUtils.context.getSharedPreferences("TORRITIX_PREFERENCE", Context.MODE_PRIVATE);
        if (preferences != null) {
            final SharedPreferences.Editor edit = preferences.edit();
            edit.remove("TORRITIX_FOTA_BADGECOUNT");
            edit.putString("TORRITIX_FOTA_BADGECOUNT", String.valueOf(count));
            edit.apply();
        }
    }

    /**
     * Only the row with rowId 1 is updated, and no row is inserted, so the update has no effect if
     * that row is missing. A null database returns silently after logging. SQL errors become
     * DbException, and the database is closed in every case.
     */
    public static void saveLastUpdate(LastUpdateInfo info) throws DbException {
        final ContentValues values = new ContentValues();
        final SQLiteDatabase db = UhmFwUtil.openWritableDatabase();
        if (db == null) {
            Log2.error("db is null");
            return;
        }
        try {
            values.put("Date", Long.valueOf(info.date));
            values.put("Version", info.version);
            values.put("Description", info.description);
            values.put("ResultCode", info.resultCode);
            values.put("DeltaSize", Long.valueOf(info.deltaSize));
            db.update("LastUpdate", values, "rowId=1", null);
        } catch (SQLException e) {
            Log2.error(e.toString());
            throw new DbException();
        } finally {
            UhmFwUtil.closeDatabase(db);
        }
    }

    /**
     * Returns the first row of a distinct query over LastUpdate. The result is null when the
     * database or cursor is null or the table is empty. SQL errors become DbException.
     */
    public static LastUpdateInfo loadLastUpdate() throws DbException {
        final String[] columns = {"rowid", "Date", "Version", "Description", "ResultCode", "DeltaSize"};
        final SQLiteDatabase db = UhmFwUtil.openReadableDatabase();
        LastUpdateInfo info = null;
        if (db == null) {
            Log2.error("db is null");
            return null;
        }
        // try-with-resources closes the cursor before the finally block closes the database.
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

    public static boolean isPushEnabled() {
        // Push counts as enabled only when the registration status equals exactly 1.
        return FotaState.getRegisterPushStatus() == 1;
    }

    /**
     * A rooted state sends a UI event and returns false. Update state 0 clears the user-click and
     * reporting flags, sends the connect event and returns true. State 3 asks the UI to confirm
     * the update and returns false. Any other state returns false with no event.
     */
    public static boolean connectDeviceManagement() {
        Log2.info("");

        if (FotaState.isRooted()) {
            Log2.error("Watch Rooting, return");
            EventDispatcher.sendUiEvent(AccessoryEvent.XUI_DM_ACCESSORY_SYSSCOPE_MODIFIED, null);
            return false;
        }
        switch (FotaState.checkUpdateState()) {
            case 0:
                setReportingToServer(false);
                setUserClick(false);
                EventDispatcher.sendEvent(XEvent.XEVENT_DM_CONNECT, null);
                return true;
            case 3:
                EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_UPDATE_CONFIRM, null);
                break;
            default:
                break;
        }
        return false;
    }

    public static boolean isWhiteWallpaper;
}
