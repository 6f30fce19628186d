/*
 * Holds the process-wide A2DP proxy and its listener, and tears down the Bluetooth profile proxies
 * and receivers kept in static fields. ProfileListener fills the proxy through setA2dpProxy on
 * connect and clears it on disconnect. The first non-null proxy after a null one sends a readiness
 * broadcast with the stored context. destroyAll releases the operation-mode cache, the LE audio
 * device and proxy, then the A2DP and headset proxies, each under its own class lock.
 */
package app.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import java.util.Set;

import app.bluetooth2.BluetoothLeAudioDevice;
import app.bluetooth2.BluetoothLeAudioStatic;
import app.init.ProxyInitializer;
import auth.AppLog;

public abstract class BluetoothProxies {
    public static Context context;
    public static BluetoothA2dp a2dpProxy = null;
    public static final ProfileListener a2dpListener = new ProfileListener(0);
    public static ProxyInitializer listener = null;

    /**
     * The swap and the null-to-non-null check run together under the class lock; replacing one
     * proxy with another, or with null, sends no broadcast.
     */
    public static synchronized void setA2dpProxy(BluetoothA2dp bluetoothA2dp) {
        BluetoothA2dp bluetoothA2dp2 = a2dpProxy;
        a2dpProxy = bluetoothA2dp;
        if (bluetoothA2dp2 == null && bluetoothA2dp != null) {
            AppLog.sendBroadcast(context, new Intent("com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_A2DP_STATIC_READY"));
        }
    }

    public static void closeProxy(int profile, BluetoothProfile bluetoothProfile) {
        try {
            // A null proxy becomes an exception so it takes the same log-and-continue path as a
            // failed close; nothing reaches the caller.
            if (bluetoothProfile == null) {
                throw new Exception("proxy == null");
            }
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, bluetoothProfile);
        } catch (Throwable th) {
            Log.w("IxsaVio_BluetoothAdapterCloseProfileProxy", "closeProfileProxy() : Exception : " + th.getMessage());
        }
    }

    // Releases the receivers and closes the LE audio, A2DP and headset proxies
    public static void destroyAll() {
        Context modeContext = OperationModeCache.context;
        // OperationModeCache.context must be set on entry; it is nulled here, and the entry list
        // is nulled after being cleared.
        synchronized (OperationModeCache.class) {
            Log.i("IxsaVio_BluetoothOperationMode", "destroy()");
            OperationModeCache.context.unregisterReceiver(OperationModeCache.receiver);
            OperationModeCache.context = null;
            OperationModeCache.entries.clear();
            OperationModeCache.entries = null;
        }
        BluetoothLeAudioDevice.context.unregisterReceiver(BluetoothLeAudioDevice.receiver);
        BluetoothLeAudioDevice.state = null;
        synchronized (BluetoothLeAudioStatic.class) {
            Log.i("IxsaVio_BluetoothLeAudioStatic", "destroy()");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Profile 22 is BluetoothProfile.LE_AUDIO, available from API 33, so on older
                // platforms the reference is only dropped.
                closeProxy(22, BluetoothLeAudioStatic.leAudio);
            }
            BluetoothLeAudioStatic.leAudio = null;
        }
        synchronized (BluetoothProxies.class) {
            Log.i("IxsaVio_BluetoothHeadsetStatic", "destroy()");
            closeProxy(2, a2dpProxy);
            // Assigned directly rather than through setA2dpProxy, so teardown sends no broadcast
            // and the next non-null connect will broadcast again.
            a2dpProxy = null;
        }
        synchronized (HeadsetProxies.class) {
            Log.i("IxsaVio_BluetoothHeadsetStatic", "destroy()");
            closeProxy(1, HeadsetProxies.headset);
            HeadsetProxies.headset = null;
        }
    }

    public static boolean isHeadsetDevice(BluetoothDevice bluetoothDevice) {
        boolean found = false;
        try {
            // Any failure, including a null device, is logged and leaves the result false; null
            // UUID entries are skipped.
            ParcelUuid[] uuids = bluetoothDevice.getUuids();
            ParcelUuid handsFreeUuid = HandsFreeUuids.handsFreeAgUuid;
            if (uuids != null) {
                for (ParcelUuid uuid : uuids) {
                    if (uuid != null && uuid.equals(handsFreeUuid)) {
                        found = true;
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            Log.w("IxsaVio_BluetoothDeviceUtil", "isHeadsetDevice() : Exception : " + th.getMessage());
        }
        return found;
    }

    public abstract void onError(String str);

    public abstract void onBondedDevices(Set set);
}
