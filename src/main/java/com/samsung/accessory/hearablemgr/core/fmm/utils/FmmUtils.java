package com.samsung.accessory.hearablemgr.core.fmm.utils;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;

/** Whether the finder service marked the earbuds in use as lost. */
public class FmmUtils {
    public static boolean isLostDevice() {
        return Preferences.getBoolean("fmm_is_lost_device", false, UhmFwUtil.getLastLaunchDeviceId());
    }
}
