/*
 * Holds one process-wide headset proxy, which the adapter delivers asynchronously to a service
 * listener. initialize requests the proxy once, and the listener passes each connect or disconnect
 * to apply, which updates the cached proxy and announces when it first becomes available. getProxy
 * and getConnectionState send the request again if it never went out, then read the cache, so they
 * can see null until the proxy arrives. Every public method locks on the class.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.samsung.accessory.hearablemgr.common.util.SendBroadcastUtil;

import seccompat.android.util.Log;

public class BluetoothHeadsetStatic
{
    private static final String TAG = "IxsaVio_BluetoothHeadsetStatic";
    public static final String ACTION_BLUETOOTH_HEADSET_STATIC_READY = "com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_HEADSET_STATIC_READY";
    private static Context sContext;
    private static BluetoothHeadset sBluetoothHeadset;
    private static BluetoothProfileProxyRequester sProfileProxyRequester;
    
    public static synchronized void initialize(final Context applicationContext) {
        Log.i("IxsaVio_BluetoothHeadsetStatic", "initialize()");
        BluetoothHeadsetStatic.sContext = applicationContext;

        // 1 is BluetoothProfile.HEADSET, the only profile id the listener below acts on.
        BluetoothHeadsetStatic.sProfileProxyRequester = new BluetoothProfileProxyRequester(BluetoothHeadsetStatic.sContext, BluetoothHeadsetStatic.sProxyServiceListener, 1);
        BluetoothHeadsetStatic.sProfileProxyRequester.ensureRequest();
    }
    
    public static synchronized void destroy() {
        Log.i("IxsaVio_BluetoothHeadsetStatic", "destroy()");
        // The proxy is closed before the field is cleared; if there is no proxy, the helper only
        // logs a warning.
        BluetoothAdapterCloseProfileProxy.closeProfileProxy(1, BluetoothHeadsetStatic.sBluetoothHeadset);
        BluetoothHeadsetStatic.sBluetoothHeadset = null;
    }
    
    public static synchronized void apply(final BluetoothHeadset sBluetoothHeadset) {
        final BluetoothHeadset sBluetoothHeadset2 = BluetoothHeadsetStatic.sBluetoothHeadset;
        BluetoothHeadsetStatic.sBluetoothHeadset = sBluetoothHeadset;
        // The broadcast goes out only when the proxy changes from null to non-null. A reconnect
        // after onServiceDisconnected announces readiness again, but replacing one live proxy with
        // another does not.
        if (sBluetoothHeadset2 == null && sBluetoothHeadset != null) {
            SendBroadcastUtil.sendBroadcastInternal(BluetoothHeadsetStatic.sContext, "com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_HEADSET_STATIC_READY");
        }
    }
    
    public static synchronized BluetoothHeadset getProxy() {
        // initialize must have run first, since the requester is created there.
        BluetoothHeadsetStatic.sProfileProxyRequester.ensureRequest();
        return BluetoothHeadsetStatic.sBluetoothHeadset;
    }
    
    public static synchronized int getConnectionState(final BluetoothDevice device) {
        try {
            BluetoothHeadsetStatic.sProfileProxyRequester.ensureRequest();
            return BluetoothHeadsetStatic.sBluetoothHeadset.getConnectionState(device);
        }
        catch (Throwable t) {
            // With no proxy yet, the call hits a null reference and ends up here, so callers get
            // 0, which is BluetoothProfile.STATE_DISCONNECTED.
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
            if (n == 1) {
                apply((BluetoothHeadset)proxy);
            }
        }
        
        public void onServiceDisconnected(final int n) {
            Log.i("IxsaVio_BluetoothHeadsetStatic", "onServiceDisconnected() : profile=" + n);
            if (n == 1) {
                apply(null);
            }
        }
    };
}
