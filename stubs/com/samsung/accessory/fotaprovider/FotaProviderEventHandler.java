// Stands in for the maker's firmware-update provider library: it hands the "software update"
// request on as a broadcast inside this app, which the app's embedded update agent takes (a check
// the user asked for).
package com.samsung.accessory.fotaprovider;

import android.content.Context;
import android.content.Intent;

public class FotaProviderEventHandler {
    public static final String ACTION_SOFTWARE_UPDATE = "com.samsung.accessory.fotaprovider.ACTION_SOFTWARE_UPDATE";
    public static final String ACTION_SETUP_WIZARD_COMPLETED = "com.samsung.accessory.fotaprovider.ACTION_SETUP_WIZARD_COMPLETED";

    public static void softwareUpdate(Context context) {
        context.sendBroadcast(new Intent(ACTION_SOFTWARE_UPDATE).setPackage(context.getPackageName()));
    }

    public static void setupWizardCompleted(Context context) {
        context.sendBroadcast(new Intent(ACTION_SETUP_WIZARD_COMPLETED).setPackage(context.getPackageName()));
    }
}
