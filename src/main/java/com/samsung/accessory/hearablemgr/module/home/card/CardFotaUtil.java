/*
 * Starts a software update through the FOTA provider, using the application-wide context, and logs
 * a debug line once the request is made.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import android.app.Activity;

import com.samsung.accessory.fotaprovider.FotaProviderEventHandler;
import com.samsung.accessory.hearablemgr.Application;

import seccompat.android.util.Log;

public class CardFotaUtil {
    private static final String TAG = "IxsaVio_CardFotaUtil";

    /**
     * Package-private, so only classes in this package can trigger the update.
     */
    static void actionOk(Activity activity) {
        FotaProviderEventHandler.softwareUpdate(Application.getContext());
        Log.d(TAG, "FotaProviderEventHandler : SOFTWARE_UPDATE");
    }
}
