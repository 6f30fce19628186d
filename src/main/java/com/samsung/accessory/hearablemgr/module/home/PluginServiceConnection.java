/*
 * Tracks the link to the plugin info service for PluginServiceHelper. On connect it wraps the
 * binder in a Messenger, marks the link bound and at once asks for plugin info; on disconnect it
 * clears both fields.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import report.diagmon.Logger2;

public final class PluginServiceConnection
        implements ServiceConnection {

    @Override
    public final void onServiceConnected(
            ComponentName componentName,
            IBinder binder) {
        Logger2.log("IxsaVio_UhmInformation", "onServiceConnected");
        PluginServiceHelper.serviceMessenger = new Messenger(binder);
        PluginServiceHelper.bound = true;

        // Passing null replaces any callback stored by an earlier request, so no caller is
        // notified about this request.
        PluginServiceHelper.requestPluginInfo(null);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Logger2.log("IxsaVio_UhmInformation", "onServiceDisconnected");
        PluginServiceHelper.serviceMessenger = null;
        PluginServiceHelper.bound = false;
    }
}
