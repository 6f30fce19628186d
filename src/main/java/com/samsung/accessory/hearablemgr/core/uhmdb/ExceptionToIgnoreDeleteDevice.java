/*
 * Keeps an in-memory set of plugin device addresses that received a re-pair-for-LE-Audio
 * broadcast, and drops each one once a bond-state broadcast reports it bonded again. The receiver
 * is registered in the constructor and passes both broadcasts into synchronized add and remove
 * methods. Callers check membership with isTargetDevice. destroy undoes the constructor's
 * registration. Broadcasts about non-plugin devices are ignored.
 */
package com.samsung.accessory.hearablemgr.core.uhmdb;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;

import java.util.HashSet;
import java.util.Set;

import seccompat.android.util.Log;

/*
 * Tracks plugin devices that are being re-paired for LE Audio,
 * from the re-pair request until they are bonded again.
 */
public class ExceptionToIgnoreDeleteDevice {
    private static final String TAG = "IxsaVio_" + ExceptionToIgnoreDeleteDevice.class.getSimpleName();
    private static final String ACTION_RE_PAIR_FOR_LEAUDIO = "com.samsung.bluetooth.device.action.RE_PAIR_FOR_LEAUDIO";
    /**
     * Addresses are stored upper-cased, so lookups ignore case. All access goes through
     * synchronized methods on this object.
     */
    private final Set<String> mTargetDeviceList = new HashSet<>();

    public final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction(ACTION_RE_PAIR_FOR_LEAUDIO);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.v(TAG, "onReceive() : " + intent.getAction());
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // A null device, or a failed plugin lookup, makes isPluginDevice return false, so
                // the broadcast is dropped before any set access.
                if (! isPluginDevice(device)) return;

                switch (intent.getAction()) {
                    case ACTION_RE_PAIR_FOR_LEAUDIO: addTarget(device); break;
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        // The default is ERROR, so a missing extra can never equal BOND_BONDED.
                        int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                        // Other states, such as BOND_BONDING or BOND_NONE, leave the entry in
                        // place, so a device stays a target until bonding finishes.
                        if (isTargetDevice(device.getAddress()) && state == BluetoothDevice.BOND_BONDED) {
                            removeTarget(device);
                        }
                        break;
                }
            } catch (Throwable thr) {
                Log.e(TAG, "onReceive() : Exception : " + thr.getMessage());
            }
        }
    };

    private final Context mContext;

    ExceptionToIgnoreDeleteDevice(Context context) {
        mContext = context;
        BroadcastReceiverUtil.register(mContext, mReceiver);
    }

    void destroy() {
        BroadcastReceiverUtil.unregister(mContext, mReceiver);
    }

    private synchronized void addTarget(BluetoothDevice device) {
        try {
            Log.d(TAG, "addTarget() : " + BluetoothUtil.privateAddress(device));
            // Adding an address that is already present leaves the set unchanged, so repeated
            // re-pair broadcasts are harmless.
            mTargetDeviceList.add(device.getAddress().toUpperCase());
        } catch (Throwable thr) {
            Log.e(TAG, "addTarget() : Exception : " + thr.getMessage());
        }
    }

    private synchronized void removeTarget(BluetoothDevice device) {
        try {
            Log.d(TAG, "removeTarget() : " + BluetoothUtil.privateAddress(device));
            mTargetDeviceList.remove(device.getAddress().toUpperCase());
        } catch (Throwable thr) {
            Log.e(TAG, "removeTarget() : Exception : " + thr.getMessage());
        }
    }

    synchronized boolean isTargetDevice(String address) {
        try {
            // A null address throws inside the try, so the catch below returns false.
            return mTargetDeviceList.contains( address.toUpperCase() );
        } catch (Throwable thr) {
            Log.e(TAG, "isTargetDevice() : Exception : " + thr.getMessage());
            return false;
        }
    }

    private static boolean isPluginDevice(BluetoothDevice device) {
        try {
            return UhmDatabase.isPluginDevice(device);
        } catch (Throwable thr) {
            Log.e(TAG, "isPluginDevice() : Exception : " + thr.getMessage());
            return false;
        }
    }
}
