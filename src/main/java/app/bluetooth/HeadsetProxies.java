/*
 * Holds the process-wide headset proxy with its listener, and offers adapter helpers: a
 * bonded-device query reported through BluetoothProxies callbacks, an enabled check, and a name
 * for a connection state. setHeadset is driven by ProfileListener and broadcasts each time the
 * proxy goes from null to set.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;

import java.util.Set;

import app.init.ProxyInitializer;
import auth.AppLog;

public abstract class HeadsetProxies {
    public static Context context;
    public static BluetoothHeadset headset = null;
    public static final ProfileListener headsetListener = new ProfileListener(1);
    public static ProxyInitializer listener = null;

    public static synchronized void setHeadset(BluetoothHeadset bluetoothHeadset) {
        BluetoothHeadset bluetoothHeadset2 = headset;
        headset = bluetoothHeadset;
        if (bluetoothHeadset2 == null && bluetoothHeadset != null) {
            AppLog.sendBroadcast(context, new Intent("com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_HEADSET_STATIC_READY"));
        }
    }

    public static void queryBondedDevices(BluetoothProxies bluetoothProxies) {
        try {
            // A disabled adapter, a null adapter or a null device set all end in onError with the
            // exception text; if onBondedDevices itself throws, onError follows it.
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                throw new Exception("BluetoothAdapter.isEnabled() == false");
            }
            Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            if (bondedDevices != null) {
                bluetoothProxies.onBondedDevices(bondedDevices);
            } else {
                throw new Exception("bondedDevices == null");
            }
        } catch (Throwable th) {
            AppLog.logException(th);
            bluetoothProxies.onError(th.toString());
        }
    }

    public static boolean isBluetoothEnabled() {
        try {
            return BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (Throwable th) {
            AppLog.logException(th);
            return false;
        }
    }

    public static String connectionStateName(Integer num) {
        if (num == null) {
            return "null";
        }
        int intValue = num.intValue();
        // Values 0 to 3 match the BluetoothProfile connection states; any other value, such as 7,
        // gives "UNKNOWN(7)".
        return intValue != 0 ? intValue != 1 ? intValue != 2 ? intValue != 3 ? "UNKNOWN(" + num + ")" : "DISCONNECTING" : "CONNECTED" : "CONNECTING" : "DISCONNECTED";
    }
}
