package com.samsung.accessory.fotaprovider;

/**
 * Stand-in for the firmware-update agent's event entry, which the terms screen tells the earbuds
 * auto-update choice (the app keeps its own copy in its preferences). There is no agent here.
 */
public class AccessoryEventHandler {
    private static final AccessoryEventHandler INSTANCE = new AccessoryEventHandler();

    public static AccessoryEventHandler getInstance() {
        return INSTANCE;
    }

    public void setAutoUpdateState(AutoUpdateState state) {
    }
}
