package com.samsung.accessory.hearablemgr.core.fmm.utils;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;

/**
 * Whether the finder service marked the earbuds in use as lost, and the firmware version and
 * serials of the connected earbuds that the finder reports carry.
 */
public class FmmUtils {
    public static boolean isLostDevice() {
        return Preferences.getBoolean("fmm_is_lost_device", false, UhmFwUtil.getLastLaunchDeviceId());
    }

    public static String getFwVersion() {
        return Application.getCoreService().getEarBudsInfo().deviceSWVer;
    }

    public static String getLeftSerialNumber() {
        return Application.getCoreService().getEarBudsInfo().serialNumber_left;
    }

    public static String getRightSerialNumber() {
        return Application.getCoreService().getEarBudsInfo().serialNumber_right;
    }
}
