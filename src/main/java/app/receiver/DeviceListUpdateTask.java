/*
 * For kind 0, reloads the full device list into its owning DeviceDatabase, logs every entry and
 * raw row, broadcasts that the database was updated and, if asked, posts a follow-up runnable on
 * the database's handler. For other kinds it stores notifyDone as the new ready state of a
 * PermissionCheckImpl reached through the owner, and tells that object's activity only when the
 * state flips.
 */
package app.receiver;

import android.content.Intent;

import app.io.ThreadUtil;
import app.registry.RegistryEntry;

import auth.BluetoothDeviceLookup;
import auth.DeviceFeatures;

import com.bumptech.glide.manager.b_2;
import com.bumptech.glide.manager.o_2;

import common.AppLog;

import java.util.Iterator;
import java.util.List;

import permission.ui.PermissionCheckImpl;

import runnable.ProgressRunnable;

public final class DeviceListUpdateTask implements Runnable {
    // 0: reload the device list, other: apply a new state flag
    public final int kind;
    /**
     * Read two ways: in kind 0 it decides whether a follow-up is posted, otherwise it is the new
     * ready value.
     */
    public final boolean notifyDone;
    public final Object owner;

    public DeviceListUpdateTask(Object owner, boolean flag, int n) {
        this.kind = n;
        this.owner = owner;
        this.notifyDone = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AppLog.log("IxsaVio_UhmDatabase", "TaskUpdateDeviceList() : run()");
                // A null filter asks queryDevices for every row rather than for one device.
                List list = DeviceDatabase.queryDevices(null);
                DeviceDatabase deviceDatabase = (DeviceDatabase)this.owner;
                // The list is swapped in before the broadcast, so receivers that read deviceList
                // see the new rows.
                deviceDatabase.deviceList = list;
                AppLog.logDebug("IxsaVio_UhmDatabase", "printDeviceList() :");
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    RegistryEntry registryEntry = (RegistryEntry)iterator.next();
                    AppLog.logDebug("IxsaVio_UhmDatabase", "printDeviceList() : " + registryEntry.summary + " / " + registryEntry.type + " / " + BluetoothDeviceLookup.maskAddress(registryEntry.label) + " / last_launch: " + registryEntry.order + " / connected: " + registryEntry.flags + " / " + registryEntry.title);
                }
                AppLog.logDebug("IxsaVio_UhmDatabase", "printDeviceList() :");
                String[] rows = DeviceDatabase.dumpRows();
                for (int i = 0; i < rows.length; ++i) {
                    String string = rows[i];
                    AppLog.logDebug("IxsaVio_UhmDatabase", "printDeviceList() : " + string);
                }
                AppLog.log("IxsaVio_UhmDatabase", "updateDeviceList() : run()_done : mDeviceList.size() = " + deviceDatabase.deviceList.size());
                DeviceFeatures.broadcast(deviceDatabase.context, new Intent("com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED"));
                if (!this.notifyDone) return;
                // The follow-up is posted rather than run inline, so it runs on the handler's
                // thread after this method returns.
                deviceDatabase.handler.post(new ProgressRunnable(3, this));
                return;
            }
            default:
        }
        o_2 manager = (o_2)this.owner;
        // Throws at once if the owner is null, before any state changes.
        manager.getClass();
        // ready is read and written without a lock, so this branch must run on the main thread.
        ThreadUtil.assertMainThread();
        PermissionCheckImpl permissionCheck = (PermissionCheckImpl)manager.b;
        boolean wasReady = permissionCheck.ready;
        boolean nowReady = this.notifyDone;
        permissionCheck.ready = nowReady;
        // only notify the listener when the state actually changed
        if (wasReady == nowReady) return;
        ((b_2)permissionCheck.activity).a(nowReady);
    }

}
