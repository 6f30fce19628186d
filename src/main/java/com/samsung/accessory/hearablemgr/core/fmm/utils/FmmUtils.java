package com.samsung.accessory.hearablemgr.core.fmm.utils;

import com.samsung.accessory.hearablemgr.Application;

import fota.util.SmartThingsUtil;

/**
 * Whether the finder service marked the earbuds in use as lost, and the firmware version and
 * serials of the connected earbuds that the finder reports carry.
 */
public class FmmUtils {
    /** As the finder last marked the earbuds (FmmRequestReceiver's LOST_MODE). */
    public static boolean isLostDevice() {
        return SmartThingsUtil.isFindMyDeviceLost();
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
