/*
 * Static helpers that answer device, country, network, accessibility and package questions for the
 * rest of the app, plus small null-tolerant utilities. A single application-wide Context, stored
 * by init, is shared by every helper that takes no Context. Before init runs, the telephony,
 * accessibility and locale helpers fall back to their empty or default answers, and the package
 * and network queries end in their catch blocks.
 */
package com.samsung.accessory.hearablemgr.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import java.io.Closeable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import seccompat.android.util.Log;

/**
 * App-wide helpers: broadcasts inside the app, device and country checks, network and package
 * queries. The Application calls init(Context) first; the helpers that take no Context use it.
 */
public class Util {
    private static final String TAG = "IxsaVio_Util";

    /**
     * Matched against the upper-cased code, so "de" and "DE" both count; any code not listed,
     * including an empty one, is outside the list.
     */
    private static final List<String> GDPR_COUNTRIES = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH");

    private static Context sContext;

    public static void init(Context context) {
        // The application context lives as long as the process, so the static field does not keep
        // a shorter-lived context such as an Activity alive.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Sends the intent to this app's own receivers only.
     */
    public static void sendPermissionBroadcast(Context context, Intent intent) {
        // This changes the caller's own Intent object, so the package restriction stays on it if
        // it is sent again.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEmulator() {
        // Any one of the four build-property checks is enough to count as an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.PRODUCT.startsWith("sdk_gphone");
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Two nulls are equal; null against a string is false either way, because
        // String.equalsIgnoreCase(null) returns false.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static void safeClose(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
            Log.w(TAG, "safeClose() : Exception : " + t.getMessage());
        }
    }

    public static Locale getLocale() {
        // The first locale of the app's configuration; before init it is the JVM default locale.
        return sContext != null ? sContext.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
    }

    /**
     * The upper-case country of the mobile network, else of the SIM, else of the locale.
     */
    public static String getCountryIso() {
        String iso = null;
        TelephonyManager tm = telephony();
        // telephony() is null before init, which skips straight to the locale fallback.
        if (tm != null) {
            iso = tm.getNetworkCountryIso();
            if (TextUtils.isEmpty(iso)) {
                iso = tm.getSimCountryIso();
            }
        }
        // Example: network "" and SIM "kr" give "KR"; both empty with a locale of en_GB give "GB".
        // A locale with no country still yields "", never null.
        if (TextUtils.isEmpty(iso)) {
            iso = getLocale().getCountry();
        }
        return iso.toUpperCase(Locale.ROOT);
    }

    public static boolean isChina(String iso) {
        return "CN".equalsIgnoreCase(iso);
    }

    public static boolean isKorea(String iso) {
        return "KR".equalsIgnoreCase(iso);
    }

    public static boolean isUSA(String iso) {
        return "US".equalsIgnoreCase(iso);
    }

    public static boolean isBrazil(String iso) {
        return "BR".equalsIgnoreCase(iso);
    }

    public static boolean isTurkey(String iso) {
        return "TR".equalsIgnoreCase(iso);
    }

    public static boolean isVietnam(String iso) {
        return "VN".equalsIgnoreCase(iso);
    }

    public static boolean isJapan(String iso) {
        return "JP".equalsIgnoreCase(iso);
    }

    public static boolean isGDPRCountry(String iso) {
        return iso != null && GDPR_COUNTRIES.contains(iso.toUpperCase(Locale.ROOT));
    }

    /** Brazil's data protection law (LGPD). */
    public static boolean isLGPDCountry(String iso) {
        return isBrazil(iso);
    }

    /**
     * The wearable manager app declares the newer auto-update screens in its meta-data.
     */
    public static boolean isSupportedNewUIAutoUpdate() {
        try {
            // Before init, or when the package or its meta-data is missing, the exception is
            // caught and the answer is false; a missing key also reads as false.
            return sContext.getPackageManager().getApplicationInfo(
                    com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getUhmPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData
                    .getBoolean("com.samsung.android.app.watchmanager.BACKGROUND_AUTO_UPDATE");
        } catch (Throwable t) {
            return false;
        }
    }

    /** Phones of this maker can share their battery with the earbuds case. */
    public static boolean isObtaRenForPowerSharing() {
        return isSamsungDevice();
    }

    /** Phones sold under the "Galaxy" brand name rather than the maker's name. */
    public static boolean hasReplaceBrandAsGalaxy() {
        return "galaxy".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isTalkBackEnabled() {
        // TalkBack is reported only when accessibility is on and touch exploration is on too;
        // before init this is false.
        AccessibilityManager am = sContext == null ? null : (AccessibilityManager) sContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * The type of the active network (ConnectivityManager.TYPE_*), or -1 when there is none.
     */
    @SuppressWarnings("deprecation")
    public static int getActiveNetworkInfo() {
        try {
            ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as none; a null sContext or
            // service lands in the catch and also gives -1.
            return info != null && info.isConnected() ? info.getType() : -1;
        } catch (Throwable t) {
            Log.w(TAG, "getActiveNetworkInfo() : Exception : " + t.getMessage());
            return -1;
        }
    }

    public static String getMccByNetwork() {
        // telephony() is called twice, once for the null check and once for the operator.
        return part(telephony() == null ? null : telephony().getNetworkOperator(), true);
    }

    public static String getMncByNetwork() {
        return part(telephony() == null ? null : telephony().getNetworkOperator(), false);
    }

    public static String getMcc() {
        return part(telephony() == null ? null : telephony().getSimOperator(), true);
    }

    public static String getMnc() {
        return part(telephony() == null ? null : telephony().getSimOperator(), false);
    }

    public static boolean isInstalledPackage(String packageName) {
        // Any failure in getApkVersionCode, not just a missing package, makes this false.
        return getApkVersionCode(packageName) != null;
    }

    /**
     * The installed version code of a package, or null when it is not installed.
     */
    public static Long getApkVersionCode(String packageName) {
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(packageName, 0);
            // The long version code includes the major version bits, so it can exceed the int
            // range.
            return info.getLongVersionCode();
        } catch (Throwable t) {
            return null;
        }
    }

    public static String toSimpleString(View view) {
        // Example: a Button with id 0x7f0a0012 prints "Button#7f0a0012"; a view with no id (-1)
        // prints "#ffffffff".
        return view == null ? "null" : view.getClass().getSimpleName() + "#" + Integer.toHexString(view.getId());
    }

    private static TelephonyManager telephony() {
        return sContext == null ? null : (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** MCC is the first three digits of an operator code, MNC the rest. */
    private static String part(String operator, boolean mcc) {
        // Anything shorter than four characters cannot hold a three-digit MCC plus an MNC, so both
        // parts are "" rather than a partial code.
        if (operator == null || operator.length() < 4) {
            return "";
        }
        // Example: "310260" gives MCC "310" and MNC "260"; "45005" gives "450" and "05".
        return mcc ? operator.substring(0, 3) : operator.substring(3);
    }
}
