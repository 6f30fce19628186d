/*
 * Edits, through the content resolver, the device registry row whose bt_id equals deviceId. Kind 0
 * deletes the row; any other kind copies the name that the Bluetooth system reports for that
 * address into device_name. Both paths log a masked address and call
 * DeviceDatabase.notifyDbChanged only after the resolver call returns.
 */
package app.receiver;

import android.content.ContentValues;
import android.util.Log;

import app.registry.RegistryUris;

import auth.BluetoothDeviceLookup;

import com.samsung.accessory.hearablemgr.Application;

import common.AppLog;

import logging.LogHelper;

public final class DeviceRegistryTask implements Runnable {
    // 0: delete the registry row, other: update the device name
    public final int kind;
    public final String deviceId;

    public DeviceRegistryTask(String task, int n) {
        this.kind = n;
        this.deviceId = task;
    }

    @Override
    public final void run() {
        // The default branch comes first in the source; kind 0 falls out of the switch to the
        // delete code after it.
        switch(this.kind) {
            default:
                String string = this.deviceId;
                try {
                    String s = BluetoothDeviceLookup.getDeviceName(string);
                    AppLog.log("IxsaVio_UhmDatabase", "updateDeviceNameFromBtSystem() : " + BluetoothDeviceLookup.maskAddress(string) + ", deviceName= " + s);
                    // With no name known, nothing is written and no change is announced.
                    if (s == null) return;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("device_name", s);
                    // Stays -1 when the resolver throws IllegalArgumentException, so the count log
                    // then shows -1.
                    int n = -1;
                    try {
                        n = Application.instance.getContentResolver().update(RegistryUris.deviceUri, contentValues, "bt_id = ?", new String[]{string});
                        // Runs even when the update matched no row, since only a thrown exception
                        // skips it.
                        DeviceDatabase.notifyDbChanged("updateDeviceNameFromBtSystem(" + BluetoothDeviceLookup.maskAddress(string) + ", " + s + ")");
                    }
                    catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    AppLog.log("IxsaVio_UhmDatabase", "updateDeviceNameFromBtSystem() : count= " + n);
                    return;
                }
                catch (Throwable throwable) {
                    LogHelper.logException("updateDeviceNameFromBtSystem() : Exception : ", "IxsaVio_UhmDatabase", throwable);
                    return;
                }
            case 0:
        }
        String string = this.deviceId;
        AppLog.log("IxsaVio_UhmDatabase", "deleteDeviceRegistryData() : " + BluetoothDeviceLookup.maskAddress(string));
        try {
            // Deletes every row with this bt_id; a count of 0 still leads to notifyDbChanged.
            int n = Application.instance.getContentResolver().delete(RegistryUris.deviceUri, "bt_id = ?", new String[]{string});
            AppLog.log("IxsaVio_UhmDatabase", "deleteDeviceRegistryData() : count=" + n);
            DeviceDatabase.notifyDbChanged("deleteDeviceRegistryData(" + BluetoothDeviceLookup.maskAddress(string) + ")");
            return;
        }
        catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            Log.e("IxsaVio_UhmDatabase", "deleteDeviceRegistryData(" + BluetoothDeviceLookup.maskAddress(string) + ") : failed !!!");
            return;
        }
        catch (Throwable throwable) {
            LogHelper.logException("deleteDeviceRegistryData() : Exception : ", "IxsaVio_UhmDatabase", throwable);
        }
    }
}
