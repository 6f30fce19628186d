package observer;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Locale;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.common.util.Util;

import seccompat.android.util.Log;

/**
 * Voice wake-up ("AOM"): when the earbuds hear the wake-up word, the phone's voice assistant is
 * started for the connected earbuds.
 */
public class WelnetixManager {
    private static final String TAG = "IxsaVio_AomManager";
    static final String WAKEUP_PACKAGE_NAME = "com.samsung.android.welnetix.wakeup";

    private final Context mContext;
    private boolean mWelnetixMic = false;
    private boolean mAomEnabled = false;

    public WelnetixManager(Context context) {
        mContext = context;
    }

    /** True where the voice assistant's wake-up service is installed. */
    static boolean isWelnetixSupported() {
        return Util.isInstalledPackage(WAKEUP_PACKAGE_NAME);
    }

    /**
     * Starts the assistant's wake-up service for the connected earbuds. Without a connected
     * device nothing starts; a failure to start is logged.
     */
    public void startWelnetix() {
        Log.i(TAG, "startWelnetix()");
        if (!isWelnetixSupported()) {
            Log.i(TAG, "startWelnetix : not support!");
            return;
        }
        BluetoothDevice device = Application.getCoreService().getConnectedDevice();
        if (device == null) {
            return;
        }
        try {
            Intent intent = new Intent("samsung.intent.action.WAKEUP_COMMAND");
            intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
            intent.setComponent(new ComponentName(WAKEUP_PACKAGE_NAME, WAKEUP_PACKAGE_NAME + ".ExternalWakeupService"));
            mContext.startService(intent);
        } catch (Exception e) {
            Log.i(TAG, "welnetix is disable! " + e);
        }
    }

    /** Voice wake-up in use on this phone: turned on when setup is done. */
    public void setAomEnable(boolean enabled) {
        Log.i(TAG, "setAomEnable() : " + enabled);
        mAomEnabled = enabled;
    }

    /** Whether the earbuds' microphone listens for the wake-up word. */
    public void setWelnetixMic(boolean listening) {
        Log.i(TAG, "setWelnetixMic() : " + listening);
        mWelnetixMic = listening;
    }

    /** Whether the voice wake-up can be offered (its service is installed). */
    public boolean checkEnabledWelnetix() {
        return isWelnetixSupported();
    }

    /** The assistant can take the wake-up setting: its wake-up service is installed. */
    public static boolean isReady() {
        return isWelnetixSupported();
    }

    /** The wake-up service is installed on this phone. */
    public static boolean isVoiceWakeUpSupported() {
        return isWelnetixSupported();
    }

    /** The wake-up service is installed but turned off on this phone. */
    public static boolean isWelnetixBlocked() {
        if (!isWelnetixSupported()) {
            return false;
        }
        try {
            return !Application.getContext().getPackageManager().getApplicationInfo(WAKEUP_PACKAGE_NAME, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The connected earbuds can hear the wake-up keyword. */
    public static boolean isKeywordSupported() {
        return FeatureManager.has(Feature.WELNETIX_VOICE_WAKEUP);
    }

    /** The wake-up keyword is given in English only, so the phone's language must be English. */
    public static boolean isLanguageSupported() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /** Voice wake-up can be used and is turned on (setup done or turned on again). */
    public static boolean isSupported() {
        return !isWelnetixBlocked() && isKeywordSupported() && isVoiceWakeUpSupported()
                && isLanguageSupported() && Application.getAomManager().isAvailable();
    }

    /** Voice wake-up is turned on and its service is installed. */
    public boolean isAvailable() {
        return mAomEnabled && isWelnetixSupported();
    }
}
