/*
 * Caches an operation mode per Bluetooth address and computes it from profile connection states
 * when no cached value exists. computeOperationMode yields 2 when only LE Audio is connected, 1
 * when LE Audio is connected alongside headset or A2DP, 0 when only headset or A2DP is connected,
 * and a fallback mode when none is. isHeadsetMode fills the cache on a miss, and putOperationMode
 * stores values, broadcasting ACTION_BT_OPERATION_MODE_CHANGED through appContext whenever a value
 * changes. Within this class the map is read and written only under the class lock.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.bluetooth2.BluetoothLeAudioDevice;
import app.bluetooth2.BluetoothLeAudioStatic;

import auth.BluetoothDeviceLookup;
import auth.CommonUtil;

import java.util.HashMap;

import logging.AppLog;

public abstract class OperationModeCache {
    /**
     * Context handed to CommonUtil.sendBroadcast when a mode changes.
     */
    public static Context appContext;
    /**
     * Maps an address string to a boxed mode; a missing key means the mode has not been computed
     * yet.
     */
    public static HashMap modeCache = new HashMap<>();
    /**
     * Type 0 falls through to MultiReceiver's default branch, the alarm handling.
     */
    public static final MultiReceiver bluetoothReceiver = new MultiReceiver(0);

    /**
     * Each null state argument is looked up live. The fallback is the cached mode if given, else 2
     * when the device is among connected LE Audio devices, else 0. Examples: LE 2, headset 0, A2DP
     * 0 gives 2; LE 2 with headset 2 gives 1; LE 0 with A2DP 2 gives 0; all 0 gives the fallback.
     */
    public static int computeOperationMode(String address, Integer cachedMode, Integer headsetState, Integer a2dpState, Integer leAudioState) {
        int mode = 0;
        BluetoothDevice device = BluetoothDeviceLookup.getDevice(address);
        int defaultMode = 0;
        if (cachedMode != null) {
            defaultMode = cachedMode.intValue();
        } else if (device != null && BluetoothLeAudioStatic.getConnectedDevices().contains(device)) {
            defaultMode = 2;
        }
        if (headsetState == null) {
            int connectionState;
            // Locking on the proxy class serializes use of the shared proxy; any Throwable counts
            // as state 0, i.e. not connected.
            synchronized (HeadsetProxies.class) {
                try {
                    HeadsetProxies.listener.ensureBound();
                    connectionState = HeadsetProxies.headset.getConnectionState(device);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Log.e("IxsaVio_BluetoothHeadsetStatic", "getConnectionState() : Exception : " + throwable.getMessage());
                    connectionState = 0;
                }
            }
            headsetState = connectionState;
        }
        if (a2dpState == null) {
            int connectionState;
            synchronized (BluetoothProxies.class) {
                try {
                    BluetoothProxies.listener.ensureBound();
                    connectionState = BluetoothProxies.a2dpProxy.getConnectionState(device);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Log.e("IxsaVio_BluetoothHeadsetStatic", "getConnectionState() : Exception : " + throwable.getMessage());
                    connectionState = 0;
                }
            }
            a2dpState = connectionState;
        }
        if (leAudioState == null) {
            // The LE Audio state comes from getIntegratedState when the caller does not supply it.
            leAudioState = Integer.valueOf(BluetoothLeAudioDevice.getIntegratedState(device));
        }
        // 2 is BluetoothProfile.STATE_CONNECTED.
        if (leAudioState.intValue() == 2) {
            mode = headsetState.intValue() != 2 && a2dpState.intValue() != 2 ? 2 : 1;
        } else if (headsetState.intValue() != 2 && a2dpState.intValue() != 2) {
            mode = defaultMode;
        }
        return mode;
    }

    /**
     * Already static synchronized on this class, so the inner block re-enters the same lock.
     */
    public static synchronized Integer getOperationMode(String address) {
        Integer num;
        synchronized (OperationModeCache.class) {
            num = (Integer) modeCache.get(address);
        }
        return num;
    }

    /**
     * True only for mode 2. On a miss the mode is computed outside the lock, since that does
     * Bluetooth lookups, then rechecked under the lock so that a value another thread stored in
     * the meantime wins over the fresh one.
     */
    public static boolean isHeadsetMode(String address) {
        Integer operationMode = getOperationMode(address);
        if (operationMode == null) {
            operationMode = Integer.valueOf(computeOperationMode(address, null, null, null, null));
            synchronized (OperationModeCache.class) {
                Integer current = getOperationMode(address);
                if (current == null) {
                    putOperationMode(operationMode.intValue(), address);
                } else {
                    operationMode = current;
                }
            }
        }
        return operationMode.intValue() == 2;
    }

    /**
     * The old value is read before the put so that a change can be detected. Storing the same mode
     * again, e.g. 2 over 2, sends nothing, while a first store or a different value logs and
     * broadcasts the address and the new mode.
     */
    public static synchronized void putOperationMode(int mode, String address) {
        synchronized (OperationModeCache.class) {
            Integer operationMode = getOperationMode(address);
            modeCache.put(address, Integer.valueOf(mode));
            if (operationMode == null || operationMode.intValue() != mode) {
                AppLog.debug("IxsaVio_BluetoothOperationMode", "putOperationModeToCache() : " + BluetoothDeviceLookup.toLogAddress(address) + " : " + operationMode + " -> " + mode);
                Intent intent = new Intent("com.samsung.accessory.neobeanmgr.ACTION_BT_OPERATION_MODE_CHANGED");
                intent.putExtra("address", address);
                intent.putExtra("mode", mode);
                CommonUtil.sendBroadcast(appContext, intent);
                AppLog.debug("IxsaVio_BluetoothOperationMode", "sendChangedBroadcast() : ACTION_BT_OPERATION_MODE_CHANGED");
            }
        }
    }
}
