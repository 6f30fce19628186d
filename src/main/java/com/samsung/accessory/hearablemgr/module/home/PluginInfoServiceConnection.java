/*
 * Receives the bind results for the plug-in info service and copies them into PluginInfoManager's
 * static serviceMessenger and connected fields; on connect it starts a request at once, with no
 * callback.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import seccompat.android.util.Log;

public final class PluginInfoServiceConnection implements ServiceConnection {
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("IxsaVio_UhmInformation", "onServiceConnected");
        // Set before requestUpdateInfo, so that call sends through the new Messenger instead of
        // binding again.
        PluginInfoManager.serviceMessenger = new Messenger(service);
        PluginInfoManager.connected = true;
        PluginInfoManager.requestUpdateInfo(null);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        Log.i("IxsaVio_UhmInformation", "onServiceDisconnected");
        PluginInfoManager.serviceMessenger = null;
        PluginInfoManager.connected = false;
    }
}
