// Stands in for the maker's firmware-update provider library: it hands the "software update"
// request on as a broadcast inside this app, where the provider library would start its update flow.
package com.samsung.accessory.fotaprovider;

import android.content.Context;
import android.content.Intent;

public class FotaProviderEventHandler {
    public static final String ACTION_SOFTWARE_UPDATE = "com.samsung.accessory.fotaprovider.ACTION_SOFTWARE_UPDATE";

    public static void softwareUpdate(Context context) {
        context.sendBroadcast(new Intent(ACTION_SOFTWARE_UPDATE).setPackage(context.getPackageName()));
    }
}
