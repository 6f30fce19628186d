package com.samsung.accessory.fotaprovider;

/** Stand-in for the firmware-update agent's auto-update setting values. */
public enum AutoUpdateState {
    NEVER, WIFI_ONLY
}
