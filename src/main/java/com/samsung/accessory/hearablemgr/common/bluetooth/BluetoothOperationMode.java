/*
 * Tracks, per device address, whether a bonded device runs in classic (0), dual (1) or LE Audio
 * only (2) mode, and broadcasts a changed action when the stored value changes. The mode for an
 * address is computed and cached the first time get is called for it. After that, connection-state
 * broadcasts for headset, A2DP and LE Audio update only addresses already in the cache.
 * calcOperationMode combines the state carried by an event with live states read from the other
 * profile helpers. initialize must run first, because it supplies the context used for sending
 * broadcasts.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.accessory.hearablemgr.common.bluetooth.leaudio.BluetoothLeAudioDevice;
import com.samsung.accessory.hearablemgr.common.bluetooth.leaudio.BluetoothLeAudioStaticUtil;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.SendBroadcastUtil;

import java.util.HashMap;
import java.util.Map;

import seccompat.android.util.Log;

public class BluetoothOperationMode {
    private static final String TAG = "IxsaVio_BluetoothOperationMode";

    private static Context sContext;
    /**
     * Keyed by address string. An entry's presence is what makes the receiver follow that address.
     */
    private static Map<String, Integer> sOperationModeCache = new HashMap<>();
    public static final int MODE_CLASSIC = 0;
    public static final int MODE_DUAL = 1;
    public static final int MODE_LE_AUDIO = 2;
    public static final String ACTION_BT_OPERATION_MODE_CHANGED = "com.samsung.accessory.neobeanmgr.ACTION_BT_OPERATION_MODE_CHANGED";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_MODE = "mode";

    private static final class ReceiverFilter extends IntentFilter {
        public ReceiverFilter() {
            this.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            this.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
            this.addAction("com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED");
        }
    }

    private static final BroadcastReceiver RECEIVER = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                // If the device extra is missing, this cast yields null and getAddress throws; the
                // catch below logs the error and drops the event.
                String address = ((BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE")).getAddress();
                // -1 is used when the state extra is absent. It never equals the connected value
                // 2, so it counts as not connected in calcOperationMode.
                int int1 = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                if (address == null || address.length() == 0) throw new Exception("address is empty");

                switch (intent.getAction()) {
                    case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                        onHeadsetConnectionStateChanged(address, int1);
                        return;
                    case "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED":
                        onA2dpConnectionStateChanged(address, int1);
                        return;
                    case "com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED":
                        onLeAudioDeviceConnectionStateChanged(address, int1);
                        return;
                    default: return;
                }
            }
            catch (Throwable t) {
                Log.e("IxsaVio_BluetoothOperationMode", "onReceive() : Exception : " + t.getMessage());
            }
        }
    };

    public static synchronized void initialize(Context context) {
        Log.i("IxsaVio_BluetoothOperationMode", "initialize()");
        BluetoothOperationMode.sContext = context;
        context.registerReceiver(BluetoothOperationMode.RECEIVER, new ReceiverFilter());
    }

    public static synchronized void destroy() {
        Log.i("IxsaVio_BluetoothOperationMode", "destroy()");
        BluetoothOperationMode.sContext.unregisterReceiver(BluetoothOperationMode.RECEIVER);
        BluetoothOperationMode.sContext = null;
        BluetoothOperationMode.sOperationModeCache.clear();
        BluetoothOperationMode.sOperationModeCache = null;
    }

    protected static void onHeadsetConnectionStateChanged(String address, int n) {
        // Addresses not yet cached are ignored here; their mode is first computed by get.
        Integer operationModeFromCache = getOperationModeFromCache(address);
        if (operationModeFromCache != null) {
            putOperationModeToCache(address, calcOperationMode(address, operationModeFromCache, n, null, null));
        }
    }

    protected static void onA2dpConnectionStateChanged(String address, int n) {
        Integer operationModeFromCache = getOperationModeFromCache(address);
        if (operationModeFromCache != null) {
            putOperationModeToCache(address, calcOperationMode(address, operationModeFromCache, null, n, null));
        }
    }

    protected static void onLeAudioDeviceConnectionStateChanged(String address, int n) {
        Integer operationModeFromCache = getOperationModeFromCache(address);
        if (operationModeFromCache != null) {
            putOperationModeToCache(address, calcOperationMode(address, operationModeFromCache, null, null, n));
        }
    }

    public static int get(String address) {
        Integer operationModeFromCache = getOperationModeFromCache(address);
        if (operationModeFromCache == null) {
            // The mode is computed outside the lock because it queries the profile helpers, each
            // of which has its own lock. The re-check below keeps whichever value was stored first
            // if another thread got there before, so every caller sees the single cached mode.
            operationModeFromCache = calcOperationMode(address, null, null, null, null);
            synchronized (BluetoothOperationMode.class) {
                Integer current = getOperationModeFromCache(address);
                if (current == null) {
                    putOperationModeToCache(address, operationModeFromCache);
                } else {
                    operationModeFromCache = current;
                }
            }
        }
        return operationModeFromCache;
    }

    private static synchronized Integer getOperationModeFromCache(String address) {
        return BluetoothOperationMode.sOperationModeCache.get(address);
    }

    private static synchronized void putOperationModeToCache(String address, int modeNew) {
        Integer modeOld = getOperationModeFromCache(address);
        BluetoothOperationMode.sOperationModeCache.put(address, modeNew);
        // modeOld is unboxed for this comparison, so the values are compared as numbers. The first
        // store for an address always broadcasts, with modeOld logged as null.
        if (modeOld == null || modeOld != modeNew) {
            Log.v("IxsaVio_BluetoothOperationMode", "putOperationModeToCache() : " + BluetoothUtil.privateAddress(address) + " : " + modeOld + " -> " + modeNew);
            sendChangedBroadcast(address, modeNew);
        }
    }

    private static void sendChangedBroadcast(String address, int n) {
        Intent intent = new Intent("com.samsung.accessory.neobeanmgr.ACTION_BT_OPERATION_MODE_CHANGED");
        intent.putExtra("address", address);
        intent.putExtra("mode", n);
        SendBroadcastUtil.sendBroadcastInternal(BluetoothOperationMode.sContext, intent);
        Log.v("IxsaVio_BluetoothOperationMode", "sendChangedBroadcast() : ACTION_BT_OPERATION_MODE_CHANGED");
    }

    /**
     * A null argument means the value is read live: mode falls back to getDefaultMode, and each
     * profile state is queried for the bonded device. The value 2 means connected. For example, LE
     * and A2DP both connected gives 1, LE connected alone gives 2, and LE not connected with the
     * headset connected gives 0. If nothing is connected, the incoming mode is returned unchanged,
     * so a disconnect keeps the last known mode.
     */
    private static int calcOperationMode(String address, Integer mode, Integer hs, Integer a2dp, Integer le) {
        BluetoothDevice device = BluetoothUtil.getBondedDevice(address);
        mode = ((mode != null) ? mode : getDefaultMode(device));
        hs = ((hs != null) ? hs : BluetoothHeadsetStatic.getConnectionState(device));
        a2dp = ((a2dp != null) ? a2dp : BluetoothA2dpStatic.getConnectionState(device));
        le = ((le != null) ? le : BluetoothLeAudioDevice.getConnectionState(device));
        // LE Audio connected together with a classic profile means dual mode
        if (le == 2) {
            mode = ((hs == 2 || a2dp == 2) ? 1 : 2);
        }
        else if (hs == 2 || a2dp == 2) {
            mode = 0;
        }
        return mode;
    }

    private static int getDefaultMode(BluetoothDevice device) {
        // An address with no bonded device gives null here, which also yields classic.
        return (device == null || !BluetoothLeAudioStaticUtil.isLeAudioDevice(device)) ? 0 : 2;
    }

    public static boolean isLeAudioOnlyMode(String address) {
        // Dual mode returns false. This call may compute and cache the mode through get.
        return get(address) == 2;
    }
}
