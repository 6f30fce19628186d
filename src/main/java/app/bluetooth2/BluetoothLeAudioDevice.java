/*
 * Merges the LE Audio connection states of a device and its group partner into one combined state,
 * and broadcasts it for the headset-side device when it changes. onConnectionStateChanged first
 * picks that device: the reporting device itself, or its partner from
 * BluetoothLeAudioStatic.getPairDevice2. It then computes the state with integrateConnectionState2
 * and STATE_TABLE and compares it with the last value kept in connectionStates under that device's
 * address. connectionStates must be assigned before the first state change, since it is used
 * without a null check.
 */
package app.bluetooth2;

import app.bluetooth.BluetoothProxies;
import app.bluetooth.HeadsetProxies;
import app.bluetooth.MultiReceiver;

import logging.AppLog;

import auth.BluetoothDeviceLookup;
import util.Broadcasts;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import messages.Logger2;

public abstract class BluetoothLeAudioDevice {
    public static final MultiReceiver lock = new MultiReceiver(1);
    /**
     * Last combined state broadcast for each headset address; only non-zero states are kept.
     */
    public static ConnectionStateMap connectionStates;
    /**
     * Context used to send the connection-state broadcast.
     */
    public static Context appContext = null;

    /**
     * Returns 0 for null or for a device absent from getConnectedDevices; otherwise the device's
     * own state combined with its partner's.
     */
    public static int getIntegratedState(BluetoothDevice device) {
        if (device != null && BluetoothLeAudioStatic.getConnectedDevices().contains(device)) {
            return integrateConnectionState2(device, BluetoothLeAudioStatic.getConnectionState(device));
        }
        return 0;
    }

    /**
     * Without a partner, the device's own state passes through unchanged. With one, the result is
     * STATE_TABLE[own][partner]: own 3 with partner 1 reads row 3, column 1, giving 1.
     */
    public static int integrateConnectionState2(BluetoothDevice device, int connectionState) {
        BluetoothDevice device2 = BluetoothLeAudioStatic.getPairDevice2(device);
        Integer num = null;
        if (device2 != null) {
            num = Integer.valueOf(BluetoothLeAudioStatic.getConnectionState(device2));
        }
        int integratedState;
        if (num != null) {
            integratedState = num.intValue();
            try {
                // States outside 0 to 3 index past the table; the catch logs them and falls back
                // to 2.
                integratedState = STATE_TABLE[connectionState][integratedState];
            } catch (Throwable e) {
                Log.e("IxsaVio_BluetoothLeAudioDevice", Logger2.startMessage("calcIntegratedState(", connectionState, ", ", integratedState, ") : Exception : ").append(e.getMessage()).toString());
                integratedState = 2;
            }
        } else {
            integratedState = connectionState;
        }
        AppLog.debug("IxsaVio_BluetoothLeAudioDevice", "integrateConnectionState() : state=" + HeadsetProxies.connectionStateName(connectionState) + " (" + BluetoothDeviceLookup.toLogString(device) + ") + pairState=" + HeadsetProxies.connectionStateName(num) + " (" + BluetoothDeviceLookup.toLogString(device2) + ") -> " + HeadsetProxies.connectionStateName(integratedState));
        return integratedState;
    }

    public static void onConnectionStateChanged(BluetoothDevice device, int connectionState) {
        BluetoothDevice pairDevice2;
        if (BluetoothProxies.isHeadsetDevice2(device)) {
            pairDevice2 = device;
        } else {
            pairDevice2 = BluetoothLeAudioStatic.getPairDevice2(device);
            if (pairDevice2 == null || !BluetoothProxies.isHeadsetDevice2(pairDevice2)) {
                pairDevice2 = null;
            }
        }
        AppLog.verbose("IxsaVio_BluetoothLeAudioDevice", "onConnectionStateChangedInternal() : device=" + BluetoothDeviceLookup.toLogString(device) + " (PE=" + BluetoothDeviceLookup.toLogString(pairDevice2) + "), state=" + HeadsetProxies.connectionStateName(connectionState));
        if (pairDevice2 != null) {
            int integratedState = integrateConnectionState2(device, connectionState);
            // get returns null for an address with no entry, so the first combined state for a
            // device never matches and is broadcast.
            if (!Integer.valueOf(integratedState).equals(connectionStates.get(pairDevice2.getAddress()))) {
                Broadcasts.send(appContext, new Intent("com.example.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED").putExtra("android.bluetooth.device.extra.DEVICE", pairDevice2).putExtra("android.bluetooth.profile.extra.STATE", integratedState));
                Log.i("IxsaVio_BluetoothLeAudioDevice", "ACTION_CONNECTION_STATE_CHANGED : device=" + BluetoothDeviceLookup.toLogString(pairDevice2) + ", state=" + HeadsetProxies.connectionStateName(Integer.valueOf(integratedState)));
                // A combined 0 removes the entry instead of storing it, so a later 0 compares
                // against null and is broadcast again.
                if (integratedState == 0) {
                    connectionStates.remove(pairDevice2.getAddress());
                } else {
                    connectionStates.put(pairDevice2.getAddress(), integratedState);
                }
            }
        }
    }

    /**
     * Row is the device's own state and column the partner's. A 2 on either side yields 2;
     * otherwise a 1 on either side yields 1, row 0 copies the partner, and 3 with 0 or 3 yields 3.
     */
    public static final int[][] STATE_TABLE = {new int[]{0, 1, 2, 3}, new int[]{1, 1, 2, 1}, new int[]{2, 2, 2, 2}, new int[]{3, 1, 2, 3}};
}
