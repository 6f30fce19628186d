/*
 * Queues a manufacturer-data refresh job on a worker handler, but only where DeviceFeatures
 * reports support. That check runs once, when the class loads. The static receiver, built with
 * filter type 0, calls postUpdate when Bluetooth becomes ready or a device bonds.
 */
package app.bluetooth3;

import auth.DeviceFeatures;
import ixsavio.dmui.BackgroundTask;
import seccompat.android.util.Log;

import android.content.Context;
import com.samsung.accessory.hearablemgr.common.util.WorkerHandler;
import android.os.Handler;

public abstract class ManufacturerDataUpdater {
    public static final boolean supported;
    public static final StateChangeReceiver receiver;
    public static WorkerHandler handler;
    public static Context appContext;
    public static boolean enabled;

    static {
        supported = DeviceFeatures.isSupported();
        receiver = new StateChangeReceiver(0);
    }

    /**
     * Does nothing when support is absent or no handler has been set yet; otherwise it posts
     * BackgroundTask(12) and returns without waiting for it.
     */
    public static void postUpdate() {
        if (!ManufacturerDataUpdater.supported) {
            return;
        }
        Log.i("IxsaVio_ManufacturerDataUpdater", "postUpdateManufacturerData()");
        Handler handler = ManufacturerDataUpdater.handler;
        if (handler != null) {
            handler.post(new BackgroundTask(12));
        }
    }
}
