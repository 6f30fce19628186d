package app.receiver;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.bluetooth.BluetoothProxies;
import app.registry.RegistryEntry;

import auth.BluetoothDeviceLookup;
import auth.DebugUtil;
import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.Application;

import common.AppLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import logging.LogHelper;

/**
 * Receives the set of bonded devices. Kind 0 prunes registry rows, and any other kind patches
 * manufacturer data.
 */
public final class BondedDeviceCallback
extends BluetoothProxies {
    // 0: clean up unpaired devices, other: update manufacturer data
    public final int kind;

    public BondedDeviceCallback(int n) {
        this.kind = n;
    }

    @Override
    public final void onBondedDevices(Set set) {
        switch (this.kind) {
            case 0: {
                AppLog.log("IxsaVio_UhmDatabase", "cleanUpUnpairedDevices() : bondedDevices.size()=" + set.size());
                boolean removed = false;
                for (RegistryEntry registryEntry : (ArrayList<RegistryEntry>) Application.database.getDevices()) {
                    // Entries with any other title are never removed, even when they are no longer
                    // paired.
                    if (!"com.samsung.accessory.neobeanmgr".equals(registryEntry.title)) continue;
                    Iterator iterator = set.iterator();
                    // remove the entry when no bonded device has its address
                    do {
                        // With an empty bonded set, every entry that passes the title check is
                        // removed.
                        if (iterator.hasNext()) continue;
                        Application.database.removeDevice(registryEntry.label);
                        removed = true;
                        break;
                    } while (!DeviceFeatures.isEqual(((BluetoothDevice)iterator.next()).getAddress(), registryEntry.label));
                }
                // Logs true when at least one entry was removed.
                LogHelper.logFlag("cleanUpUnpairedDevices()_end : ", "IxsaVio_UhmDatabase", removed);
                return;
            }
            default: {
                AppLog.log("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData() : bondedDevices.size()=" + set.size());
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    byte[] data;
                    BluetoothDevice bluetoothDevice = (BluetoothDevice)iterator.next();
                    // Unsupported devices are skipped before any reflection call.
                    if (!DeviceDatabase.isSupportedDevice(bluetoothDevice)) continue;
                    AppLog.log("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData() : device=" + BluetoothDeviceLookup.describeDevice(bluetoothDevice));
                    try {
                        // The method is looked up by reflection. When it is missing or throws,
                        // data becomes null and the device is skipped.
                        data = (byte[])BluetoothDevice.class.getMethod("semGetManufacturerData", new Class[0]).invoke(bluetoothDevice, new Object[0]);
                    }
                    catch (Throwable throwable) {
                        DebugUtil.printError(throwable);
                        data = null;
                    }
                    if (data == null) continue;
                    AppLog.log("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData() : " + DebugUtil.toHex(data));
                    // Data shorter than 12 bytes throws ArrayIndexOutOfBoundsException here. It is
                    // caught below, and the device is skipped.
                    try {
                        // only data with these marker bytes is changed, byte 11 from 3 to 4
                        if (data[5] != 9) continue;
                        if (data[7] != 0) continue;
                        if (data[11] != 3) continue;
                        // The change is made in the array read from the device. It only takes
                        // effect if the set call below returns true.
                        data[11] = 4;
                        Boolean result;
                        try {
                            result = (Boolean)BluetoothDevice.class.getMethod("semSetManufacturerData", byte[].class).invoke(bluetoothDevice, new Object[]{data});
                            // A null return throws NullPointerException here, and the catch turns
                            // it into null, so it counts as failure.
                            result.getClass();
                        }
                        catch (Throwable throwable) {
                            DebugUtil.printError(throwable);
                            result = null;
                        }
                        boolean updated = result == null ? false : result;
                        Log.i("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData() : setManufacturerData() = " + updated);
                        if (!updated) continue;
                        StringBuilder stringBuilder = new StringBuilder().append("updateManufacturerData() : [updated] ");
                        byte[] updatedData;
                        try {
                            // The data is read back only to log the stored bytes. A failed read
                            // passes null to toHex.
                            updatedData = (byte[])BluetoothDevice.class.getMethod("semGetManufacturerData", new Class[0]).invoke(bluetoothDevice, new Object[0]);
                        }
                        catch (Throwable throwable) {
                            DebugUtil.printError(throwable);
                            updatedData = null;
                        }
                        Log.i("IxsaVio_ManufacturerDataUpdater", stringBuilder.append(DebugUtil.toHex(updatedData)).toString());
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                        Log.e("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData() : Exception : " + throwable);
                    }
                }
            }
        }
    }

    @Override
    public final void onError(String string) {
        // Non-zero kinds log under the updater tag and return. Kind 0 falls through to the cleanup
        // log line.
        switch (this.kind) {
            default: {
                Log.e("IxsaVio_ManufacturerDataUpdater", "onError() : " + string);
                return;
            }
            case 0:
        }
        Log.e("IxsaVio_UhmDatabase", "cleanUpUnpairedDevices() : " + string);
    }
}
