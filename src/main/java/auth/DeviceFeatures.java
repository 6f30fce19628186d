package auth;

import android.content.Context;
import android.media.AudioManager;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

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
}
