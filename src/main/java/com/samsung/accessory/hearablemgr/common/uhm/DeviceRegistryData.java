package com.samsung.accessory.hearablemgr.common.uhm;

/**
 * One row of the wearable device registry.
 */
public class DeviceRegistryData {
    public static final int CONNECTED = 2;

    /** The Bluetooth address. */
    public String deviceId;
    public String deviceName;
    public String deviceFixedName;
    /** The package of the plug-in app that manages the device. */
    public String packageName;
    /** 1 for the device launched last. */
    public int lastLaunch;
    /** 2 while connected. */
    public int connected;
}
