package auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.media.AudioManager;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

import java.util.Arrays;

/**
 * Checks of the phone and the earbuds link that the screens ask before they offer a setting.
 * Members come as callers need them.
 */
public class DeviceFeatures {

    /** A call is in progress (telephony or voice over IP); the call settings are then held. */
    public static boolean isCallActive() {
        AudioManager audioManager = (AudioManager) Application.getContext().getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager == null ? AudioManager.MODE_NORMAL : audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /** The same check under the name the switch screens use. */
    public static boolean isConnected() {
        return isCallActive();
    }

    /** The earbuds have 360 audio (their extended status revision tells). */
    public static boolean isSpatialAudioSupported() {
        return com.samsung.accessory.hearablemgr.FeatureManager.has(com.samsung.accessory.hearablemgr.Feature._360_AUDIO);
    }

    public static boolean isBusy() {
        return isCallActive();
    }

    public static boolean isAvailable() {
        return isCallActive();
    }

    /** The earbuds settings can't be changed while the earbuds are not connected. */
    public static boolean isLocked() {
        CoreService service = Application.getCoreService();
        return service == null || !service.isConnected();
    }

    public static boolean isGamingModeLocked() {
        return isLocked();
    }

    /** Phones of the earbuds' maker get the texts for their own features. */
    public static boolean isSpecialModel() {
        return Util.isSamsungDevice();
    }

    /** Other phones get the alternate texts. */
    public static boolean isAlternateModel() {
        return !Util.isSamsungDevice();
    }

    public static boolean useAlternateText() {
        return isAlternateModel();
    }

    /**
     * The filter dropdown marks the chosen filter with a check mark (a CheckedTextView draws one
     * on every version the app runs on).
     */
    public static boolean supportsCheckMark() {
        return true;
    }

    /** Asks for audio focus on the music stream; durationHint is an AudioManager AUDIOFOCUS_GAIN value. */
    public static int requestAudioFocus(AudioManager audioManager, AudioManager.OnAudioFocusChangeListener listener, int durationHint) {
        return audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, durationHint);
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 with no network. */
    @SuppressWarnings("deprecation")
    public static int check() {
        ConnectivityManager cm = (ConnectivityManager) Application.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** The phone's model name. */
    public static String getCurrentModel() {
        return Build.MODEL;
    }

    /** Phone models listed in R.array.fit_test_tutorial_excluded_models get no fit test tutorial. */
    public static boolean isExcludedModel(String model) {
        return Arrays.asList(Application.getContext().getResources().getStringArray(R.array.fit_test_tutorial_excluded_models)).contains(model);
    }

    /** A setting that a call uses can't be opened while a call is in progress. */
    public static boolean isRestricted() {
        return isCallActive();
    }

    /** The last launched device is a band-sized wearable (registry type 1) rather than earbuds. */
    public static boolean isMiniWearable() {
        com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData device = Application.getUhmDatabase().getDevice(com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getLastLaunchDeviceId());
        return device != null && com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getType(device.deviceFixedName) == 1;
    }

    /** The separate earbuds manager app of the newer earbuds is installed; it then hosts this plug-in. */
    public static boolean isUnitMgrSupported() {
        return Util.isInstalledPackage("com.samsung.accessory.budsunitemgr");
    }

    public static boolean isBudsUniteSupported() {
        return isUnitMgrSupported();
    }

    /** Remembers which package launched the host app last. */
    public static void saveLaunchPackage(String packageName) {
        com.samsung.accessory.hearablemgr.common.preference.Preferences.putString("launch_activity.last_launch_package", packageName, com.samsung.accessory.hearablemgr.common.preference.Preferences.MANAGER);
    }

    /** The installed version of the host app, or -1 when it is missing; the update screen is in the host app. */
    public static long getVersionStatus() {
        Long version = Util.getApkVersionCode(veltetra.UhmFwUtil.getUhmPackageName2());
        return version == null ? -1 : version;
    }

    /** The registry type of the last launched device (UhmFwUtil.getType), -1 when none is known. */
    public static int getModelIndex() {
        com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData device = Application.getUhmDatabase().getDevice(com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getLastLaunchDeviceId());
        return device == null ? -1 : com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getType(device.deviceFixedName);
    }

    /** The "manual not available" dialog uses the alternate text on other phones. */
    public static boolean useAltManualMessage() {
        return useAlternateText();
    }

    /** Two package names or addresses are the same, ignoring case. */
    public static boolean matches(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    /** Whether two names (package names, addresses) are the same; either may be null. */
    public static boolean matchesPackage(String name, String other) {
        return java.util.Objects.equals(name, other);
    }

    public static boolean isAccountSignedIn() {
        return com.samsung.accessory.hearablemgr.common.util.SamsungAccountUtil.isSignedIn();
    }

    /** Finding lost earbuds (offline finding) is on in this build. */
    public static boolean isFindMyEnabled() {
        return com.samsung.accessory.hearablemgr.FeatureManager.has(com.samsung.accessory.hearablemgr.Feature.OFFLINE_FINDING);
    }

    /** A call over the phone network (not voice over IP). */
    public static boolean isCpCall() {
        AudioManager audioManager = (AudioManager) Application.getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    @SuppressWarnings("deprecation")
    public static boolean isScoConnected() {
        AudioManager audioManager = (AudioManager) Application.getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isBluetoothScoOn();
    }

    /**
     * The app may turn Bluetooth on by itself: from Android 13 it must ask the user
     * (BluetoothAdapter.ACTION_REQUEST_ENABLE) instead.
     */
    public static boolean canEnableBluetooth() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    /** The maker's phone services are there (phones of the earbuds' maker). */
    public static boolean isSamsungServiceAvailable() {
        return Util.isSamsungDevice();
    }

    /** The same comparison under the name the bonded-device check uses. */
    public static boolean isEqual(String name, String other) {
        return matchesPackage(name, other);
    }

    /** The phone's country (upper-case ISO code). */
    public static String getRegion() {
        return Util.getCountryIso();
    }

    /** Korea asks a parent's consent for accounts under 14. */
    public static boolean needsAgeConsent(String region) {
        return Util.isKorea(region);
    }

    /** The active network's type, negative when the phone is offline (the under-14 check needs a network). */
    public static int getUserAge() {
        return Util.getActiveNetworkInfo();
    }

    /** Closes the earbuds socket that a connect attempt left open; a failure to close is ignored. */
    public static void closeSocket(android.bluetooth.BluetoothSocket socket) {
        try {
            socket.close();
        } catch (java.io.IOException | RuntimeException ignored) {
        }
    }

    /** A phone of the earbuds' maker (the manufacturer-data fix-up runs there, and the earbuds are told so). */
    public static boolean isSupported() {
        return isSpecialModel();
    }

    /** This app runs on its own, without the wearable manager app: it then serves the registry itself. */
    public static boolean isGaltetoManager() {
        return !Util.isInstalledPackage(com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getUhmPackageName());
    }

    /** The case battery tip uses the alternate text on other phones. */
    public static boolean useAltBatteryDescription() {
        return useAlternateText();
    }

    /** Whether the phone runs the maker's platform. */
    public static boolean isSemDevice() {
        return Util.isSamsungDevice();
    }

    /** The maker's text API that finds a search word's prefix characters for highlighting. */
    public static boolean isPrefixSpanSupported() {
        return Util.isSamsungDevice();
    }
    /** The phone reports whether wallpaper text should be dark through the need_dark_font setting. */
    public static boolean supportsDarkFontSetting() {
        return Util.isSamsungDevice();
    }

    public static java.util.Locale getLocale() {
        return java.util.Locale.getDefault();
    }

    /** The installed version of the host app (its plug-in host), -1 when it is missing. */
    public static long getPluginVersion() {
        return getVersionStatus();
    }

    /** The package is installed on the phone. */
    public static boolean isSupported(String packageName) {
        return packageName != null && Util.getApkVersionCode(packageName) != null;
    }

    /** The privacy notice agreement: 0 when a version is agreed, -1 when none is stored. */
    public static int getAgreementState() {
        String version = com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity.getPrivacyNoticeVersion();
        return version == null || version.isEmpty() ? -1 : 0;
    }

    /** The privacy notice of the account service lives in the wearable manager app; this opens the in-app notice. */
    public static void openPrivacyNotice() {
        android.content.Intent intent = new android.content.Intent(Application.getContext(), com.samsung.accessory.hearablemgr.module.setupwizard.NoticePrivacyPolicyActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        Application.getContext().startActivity(intent);
    }

    /** The phone's country (ISO code), as the consent checks read it. */
    public static String getCountryCode() {
        return Util.getCountryIso();
    }

    /** Countries whose data rules (GDPR) ask the user to agree again to a changed notice. */
    public static boolean requiresConsent(String countryCode) {
        return Util.isGDPRCountry(countryCode);
    }

    /** The other country that asks for the same consent. */
    public static boolean isConsentCountry(String countryCode) {
        return Util.isTurkey(countryCode);
    }

    /**
     * The earbuds keep their name in a fixed number of bytes, so a rename of them is counted in
     * bytes (as the rename field's ByteLengthFilter does); other devices count characters.
     */
    public static boolean isFashionEarbuds(android.bluetooth.BluetoothDevice device) {
        return com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothDeviceUtil.isHeadsetDevice(device);
    }

    /** The launched earbuds are registered to this app (the widget tip card offers them a widget). */
    public static boolean isSupportedDevice() {
        String address = com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil.getLastLaunchDeviceId();
        com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase.DB.Device device = address == null ? null : Application.getUhmDatabase().getDevice(address);
        return device != null && com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase.isPluginPackageName(device.packageName);
    }

    /** The mobile country code of the phone's SIM, or null. */
    public static String getMccCode() {
        return Util.getMcc();
    }

    /** A phone sold in China (its sales code says so). */
    public static boolean isChinaModel() {
        return com.samsung.accessory.hearablemgr.common.soagent.SOAgentServiceUtil.isChinaModel();
    }

    /** The string resource of the system's label for a permission group, or 0 where it has none. */
    public static int getPermissionLabelId(Context context, String permissionGroup) {
        try {
            return context.getPackageManager().getPermissionGroupInfo(permissionGroup, 0).labelRes;
        } catch (Exception e) {
            return 0;
        }
    }
}
