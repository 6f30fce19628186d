package com.samsung.accessory.hearablemgr.common.util;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;

/**
 * Whether the setup wizard finished for an earbuds device. The last screen of the wizard sets
 * "preference_setup_wizard.done" for the device in use.
 */
public class SetupWizardUtil {
    private static final String KEY_DONE = "preference_setup_wizard.done";

    /** For the last launched device. */
    public static boolean isDone() {
        return isDone(UhmFwUtil.getLastLaunchDeviceId());
    }

    public static boolean isDone(String deviceId) {
        return deviceId != null && Preferences.getBoolean(KEY_DONE, false, deviceId);
    }
}
