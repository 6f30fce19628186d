/*
 * Holds one process-wide A2DP proxy, which the adapter delivers asynchronously to a service
 * listener. initialize requests the proxy once, and the listener passes each connect or disconnect
 * to apply, which updates the cached proxy. getProxy and getConnectionState send the request again
 * if it never went out, then read the cache, so they can see null until the proxy arrives. Every
 * public method locks on the class.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.samsung.accessory.hearablemgr.common.util.SendBroadcastUtil;

import seccompat.android.util.Log;

public class BluetoothA2dpStatic
{
    private static final String TAG = "IxsaVio_BluetoothHeadsetStatic";
    public static final String ACTION_BLUETOOTH_A2DP_STATIC_READY = "com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_A2DP_STATIC_READY";
    private static Context sContext;
    private static BluetoothA2dp sBluetoothA2dp;
    private static BluetoothProfileProxyRequester sProfileProxyRequester;
    
    public static synchronized void initialize(Context applicationContext) {
        Log.i("IxsaVio_BluetoothHeadsetStatic", "initialize()");
        BluetoothA2dpStatic.sContext = applicationContext;

        // 2 is BluetoothProfile.A2DP, the only profile id the listener below acts on.
        BluetoothA2dpStatic.sProfileProxyRequester = new BluetoothProfileProxyRequester(BluetoothA2dpStatic.sContext, BluetoothA2dpStatic.sProxyServiceListener, 2);
        BluetoothA2dpStatic.sProfileProxyRequester.ensureRequest();
    }
    
    public static synchronized void destroy() {
        Log.i("IxsaVio_BluetoothHeadsetStatic", "destroy()");
        // The proxy is closed before the field is cleared; if there is no proxy, the helper only
        // logs a warning.
        BluetoothAdapterCloseProfileProxy.closeProfileProxy(2, BluetoothA2dpStatic.sBluetoothA2dp);
        BluetoothA2dpStatic.sBluetoothA2dp = null;
    }
    
    public static synchronized void apply(final BluetoothA2dp sBluetoothA2dp) {
        final BluetoothA2dp sBluetoothHeadset2 = BluetoothA2dpStatic.sBluetoothA2dp;
        BluetoothA2dpStatic.sBluetoothA2dp = sBluetoothA2dp;
        // The broadcast goes out only when the proxy changes from null to non-null. A reconnect
        // after onServiceDisconnected announces readiness again, but replacing one live proxy with
        // another does not.
        if (sBluetoothHeadset2 == null && sBluetoothA2dp != null) {
            SendBroadcastUtil.sendBroadcastInternal(BluetoothA2dpStatic.sContext, "com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_A2DP_STATIC_READY");
        }
    }
    
    public static synchronized BluetoothA2dp getProxy() {
        // initialize must have run first, since the requester is created there.
        BluetoothA2dpStatic.sProfileProxyRequester.ensureRequest();
        return BluetoothA2dpStatic.sBluetoothA2dp;
    }
    
    public static synchronized int getConnectionState(final BluetoothDevice device) {
        try {
            BluetoothA2dpStatic.sProfileProxyRequester.ensureRequest();
            return BluetoothA2dpStatic.sBluetoothA2dp.getConnectionState(device);
        }
        catch (Throwable t) {
            logException("getConnectionState", t);
            return 0;
        }
    }
    
    private static void logException(final String s, final Throwable t) {
        t.printStackTrace();
        Log.e("IxsaVio_BluetoothHeadsetStatic", s + "() : Exception : " + t.getMessage());
    }
    
    private static final BluetoothProfile.ServiceListener sProxyServiceListener = new BluetoothProfile.ServiceListener() {
        public void onServiceConnected(final int n, final BluetoothProfile proxy) {
            Log.i("IxsaVio_BluetoothHeadsetStatic", "onServiceConnected() : profile=" + n + ", proxy=" + proxy);
            if (n == 2) {
                apply((BluetoothA2dp)proxy);
            }
        }
        
        public void onServiceDisconnected(final int n) {
            Log.i("IxsaVio_BluetoothHeadsetStatic", "onServiceDisconnected() : profile=" + n);
            if (n == 2) {
                apply(null);
            }
        }
    };
}
