package com.samsung.accessory.hearablemgr.core.fota.manager;

import com.samsung.accessory.hearablemgr.Application;

/** FOTA requests as the screens see them. */
public class FotaRequestController {

    /** Whether the firmware is being copied to the earbuds in the background. */
    public static boolean isBackgroundFota() {
        return Application.getCoreService().isBackgroundFota();
    }
}
