/*
 * Keeps the manufacturer data stored for bonded plugin devices in line with one fixed byte rule. A
 * broadcast receiver, registered once by init, reacts to the bluetooth-manager ready action and to
 * a device reaching the bonded state by posting a job to a private worker thread. That job fetches
 * the bonded device set through a callback, skips devices the database does not mark as plugin
 * devices, and rewrites qualifying data in place. init must run before posts do anything, and
 * destroy stops both the receiver and the worker.
 */
package com.samsung.accessory.hearablemgr.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothAdapterBondedDevices;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothDeviceManufacturerData;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.common.util.ByteUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.common.util.WorkerHandler;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;

import java.util.Set;

import seccompat.android.util.Log;

/**
 * Updates bluetooth manufacturer data of bonded plugin devices when bluetooth gets ready
 * or a device gets bonded.
 */
public class ManufacturerDataUpdater {
    private static final String TAG = "IxsaVio" + "_ManufacturerDataUpdater";
    private static final boolean IS_IXSAVIO_MODEL = true;

    /**
     * Evaluated once at class load: true only when Util.isSamsungDevice() holds and the API level
     * is 24 (N) or higher; when false, every entry point returns at once and no receiver or worker
     * is ever created.
     */
    private static final boolean ENABLED = Util.isSamsungDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    /**
     * Static state shared by init, destroy and the posting path; sWorkerHandler stays null until
     * init, which makes postUpdateManufacturerData a no-op before then.
     */
    private static Context sContext;
    private static WorkerHandler sWorkerHandler;
    private static boolean sRegistered;

    private static BroadcastReceiverUtil.Receiver sReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction("com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY");
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() : " + intent.getAction());

            switch (intent.getAction()) {
                case "com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY":
                    postUpdateManufacturerData();
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    // Bond changes to BONDING or NONE, or a missing extra that defaults to ERROR,
                    // are ignored; only a completed bond triggers an update.
                    int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    if (state == BluetoothDevice.BOND_BONDED) {
                        postUpdateManufacturerData();
                    }
                    break;
            }
        }
    };

    /**
     * Initialize manufacturer data updater.
     *
     * @param context context
     */
    static void init(Context context) {
        if (!ENABLED) {
            return;
        }

        sContext = context;
        // The handler name carries the class hash code, and each init call creates a new worker.
        sWorkerHandler = WorkerHandler.createWorkerHandler("manufacturer_data_updater_worker@" + ManufacturerDataUpdater.class.hashCode());

        // The flag keeps a repeated init from registering the same receiver twice.
        if (!sRegistered) {
            BroadcastReceiverUtil.register(sContext, sReceiver);
            sRegistered = true;
        }
    }

    /**
     * Destroy manufacturer data updater.
     */
    static void destroy() {
        if (!ENABLED) {
            return;
        }

        // Unregistering comes before quitting the worker so no new broadcast posts work to it;
        // sRegistered is reset so a later init registers again.
        BroadcastReceiverUtil.unregister(sContext, sReceiver);
        sRegistered = false;
        sWorkerHandler.quit();
        sContext = null;
    }

    /**
     * Update manufacturer data.
     */
    private static void updateManufacturerData() {
        if (!ENABLED) {
            return;
        }

        Log.d(TAG, "updateManufacturerData()");
        // Runs on the worker thread; the bonded set arrives through onSuccess, and a failure is
        // only logged in onError, with no retry.
        BluetoothAdapterBondedDevices.get(new BluetoothAdapterBondedDevices.Callback<Set<BluetoothDevice>>() {
            @Override
            protected void onSuccess(Set<BluetoothDevice> bondedDevices) {
                Log.d(TAG, "updateManufacturerData() : bondedDevices.size()=" + bondedDevices.size());

                for (BluetoothDevice device : bondedDevices) {
                    if (!isPluginDevice(device)) {
                        continue;
                    }

                    Log.d(TAG, "updateManufacturerData() : device=" + BluetoothUtil.privateAddress(device));

                    BluetoothDeviceManufacturerData data = new BluetoothDeviceManufacturerData(device);
                    byte[] value = data.get();
                    // A null value means nothing could be read for this device, so it is left
                    // untouched.
                    if (value == null) {
                        continue;
                    }

                    Log.d(TAG, "updateManufacturerData() : " + ByteUtil.toString(value));

                    // The catch also covers values shorter than 12 bytes, whose index access
                    // throws; the error is logged and the loop goes on to the next device.
                    try {
                        // Rewrite byte 11 from 0x03 to 0x04 when bytes 5 and 7 match
                        if ((value[5] == 0x09 && value[7] == 0) && value[11] == 0x03) {
                            value[11] = 0x04;

                            // The changed array is written back through a fresh wrapper, and on
                            // success the data is read again so the log shows what the device now
                            // holds.
                            boolean result = new BluetoothDeviceManufacturerData(device).set(value);
                            Log.i(TAG, "updateManufacturerData() : setManufacturerData() = " + result);
                            if (result) {
                                Log.i(TAG, "updateManufacturerData() : [updated] " + ByteUtil.toString(new BluetoothDeviceManufacturerData(device).get()));
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        Log.e(TAG, "updateManufacturerData() : Exception : " + t);
                    }
                }
            }

            @Override
            protected void onError(String message) {
                Log.e(TAG, "onError() : " + message);
            }
        });

        Log.d(TAG, "updateManufacturerData()_end");
    }

    private static boolean isPluginDevice(BluetoothDevice device){
        return UhmDatabase.isPluginDevice(device);
    }

    /**
     * Post update manufacturer data request.
     */
    public static void postUpdateManufacturerData() {
        if (!ENABLED) {
            return;
        }

        Log.d(TAG, "postUpdateManufacturerData()");

        // Before init, or when init returned early, the handler is null and the request is dropped
        // without any log of it.
        if (sWorkerHandler != null) {
            sWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateManufacturerData();
                }
            });
        }
    }
}
