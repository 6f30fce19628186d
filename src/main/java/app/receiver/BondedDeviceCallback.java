/*
 * Handles the set of currently bonded Bluetooth devices in one of two ways, chosen by kind. With
 * kind 0 it walks the app's device registry and removes each entry of one package whose address
 * matches no bonded device. With any other kind it reads each plugin device's manufacturer data
 * through reflection, rewrites one byte when three marker bytes match, writes the data back and
 * re-reads it for the log. Errors from the bonded-device lookup arrive in onError, which logs
 * under the tag that matches kind.
 */
package app.receiver;

import android.bluetooth.BluetoothDevice;
import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothAdapterBondedDevices;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;

import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.ByteUtil;
import auth.DeviceFeatures;

import com.samsung.accessory.hearablemgr.Application;

import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;


public final class BondedDeviceCallback
extends BluetoothAdapterBondedDevices.Callback<Set<BluetoothDevice>> {
    // 0: clean up unpaired devices, other: update manufacturer data
    public final int kind;

    /**
     * The value passed here fixes the behaviour of both callbacks for the life of the object.
     */
    public BondedDeviceCallback(int n) {
        this.kind = n;
    }

    /**
     * Receives the bonded devices. In kind 0 an empty set means every matching registry entry is
     * removed; in other kinds it means nothing is written.
     */
    @Override
    public final void onSuccess(Set<BluetoothDevice> set) {
        switch (this.kind) {
            case 0: {
                Log.d("IxsaVio_UhmDatabase", "cleanUpUnpairedDevices() : bondedDevices.size()=" + set.size());
                // Becomes true once at least one entry has been removed, and is only used in the
                // end log.
                boolean removed = false;
                for (DeviceRegistryData registryEntry : Application.getUhmDatabase().getDeviceList()) {
                    // Entries registered by any other package are left untouched.
                    if (!"com.samsung.accessory.neobeanmgr".equals(registryEntry.packageName)) continue;
                    Iterator iterator = set.iterator();
                    // remove the entry when no bonded device has its address
                    do {
                        // Here continue jumps to the while condition, which takes the next device
                        // and compares its address with the entry's id. A match ends the loop and
                        // keeps the entry; running out of devices falls through to the removal
                        // below. For example, with bonded addresses A and B and an entry for C,
                        // both comparisons fail, hasNext turns false and C is removed.
                        if (iterator.hasNext()) continue;
                        Application.getUhmDatabase().removeDevice(registryEntry.deviceId);
                        removed = true;
                        break;
                    } while (!DeviceFeatures.isEqual(((BluetoothDevice)iterator.next()).getAddress(), registryEntry.deviceId));
                }
                Log.d("IxsaVio_UhmDatabase", "cleanUpUnpairedDevices()_end : " + removed);
                return;
            }
            default: {
                Log.d("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData() : bondedDevices.size()=" + set.size());
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    byte[] data;
                    BluetoothDevice bluetoothDevice = (BluetoothDevice)iterator.next();
                    // Devices that isPluginDevice rejects are skipped before any reflection call.
                    if (!UhmDatabase.isPluginDevice(bluetoothDevice)) continue;
                    Log.d("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData() : device=" + BluetoothUtil.privateAddress(bluetoothDevice));
                    try {
                        // The method is looked up by name at run time. If it is absent or throws,
                        // data becomes null and the device is skipped.
                        data = (byte[])BluetoothDevice.class.getMethod("semGetManufacturerData", new Class[0]).invoke(bluetoothDevice, new Object[0]);
                    }
                    catch (Throwable throwable) {
                        throwable.printStackTrace();
                        data = null;
                    }
                    if (data == null) continue;
                    Log.d("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData() : " + ByteUtil.toString(data));
                    try {
                        // only data with these marker bytes is changed, byte 11 from 3 to 4
                        if (data[5] != 9) continue;
                        if (data[7] != 0) continue;
                        if (data[11] != 3) continue;
                        data[11] = 4;
                        Boolean result;
                        try {
                            result = (Boolean)BluetoothDevice.class.getMethod("semSetManufacturerData", byte[].class).invoke(bluetoothDevice, new Object[]{data});
                            // A null return makes this call throw, so the catch turns it into a
                            // null result, which the next step counts as not updated.
                            result.getClass();
                        }
                        catch (Throwable throwable) {
                            throwable.printStackTrace();
                            result = null;
                        }
                        boolean updated = result == null ? false : result;
                        Log.i("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData() : setManufacturerData() = " + updated);
                        // Only a successful write is confirmed by reading the data back for the
                        // log.
                        if (!updated) continue;
                        StringBuilder stringBuilder = new StringBuilder().append("updateManufacturerData() : [updated] ");
                        byte[] updatedData;
                        try {
                            updatedData = (byte[])BluetoothDevice.class.getMethod("semGetManufacturerData", new Class[0]).invoke(bluetoothDevice, new Object[0]);
                        }
                        catch (Throwable throwable) {
                            throwable.printStackTrace();
                            updatedData = null;
                        }
                        Log.i("IxsaVio_ManufacturerDataUpdater", stringBuilder.append(ByteUtil.toString(updatedData)).toString());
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
        // Kind 0 falls out of the switch to the cleanup log line below; every other kind logs
        // under the manufacturer-data tag and returns.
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
