/*
 * Creates the shared Bluetooth profile helpers and keeps a single readiness flag in step with the
 * adapter and the profile proxies. The constructor initialises the HFP, A2DP and LE audio helpers
 * and the manufacturer-data updater, registers a receiver, and computes readiness at once, so an
 * adapter that is already on can announce ready straight away. Each adapter-state or proxy-ready
 * broadcast recomputes the flag, and only a change sends a broadcast. Connects and disconnects go
 * through the proxies' connect and disconnect methods, which are reached by reflection. destroy
 * tears everything down in the reverse order of construction.
 */
package com.samsung.accessory.hearablemgr.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothA2dpStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.leaudio.BluetoothLeAudioStatic;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;

import seccompat.android.util.Log;

/**
 * The app's Bluetooth layer. It holds the headset (HFP), A2DP and LE audio proxies, tells the app
 * ACTION_READY once Bluetooth is on and the HFP and A2DP proxies are up, and ACTION_STOPPED when
 * Bluetooth goes off. Callers lock on it to keep profile checks and connects together.
 */
public class BluetoothManager {
    private static final String TAG = "IxsaVio_BluetoothManager";
    public static final String ACTION_READY = "com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY";
    public static final String ACTION_STOPPED = "com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_STOPPED";

    private final Context mContext;
    /**
     * Guarded by this object's lock; it is read in isReady and compared and set in updateReady.
     */
    private boolean mReady;

    public final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothHeadsetStatic.ACTION_BLUETOOTH_HEADSET_STATIC_READY);
            filter.addAction(BluetoothA2dpStatic.ACTION_BLUETOOTH_A2DP_STATIC_READY);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() : " + intent.getAction());
            // Whichever of the three actions arrived, the full readiness condition is checked
            // again.
            updateReady();
        }
    };

    public BluetoothManager(Context context) {
        mContext = context;
        BluetoothHeadsetStatic.initialize(context);
        BluetoothA2dpStatic.initialize(context);
        BluetoothLeAudioStatic.initialize(context);
        ManufacturerDataUpdater.init(context);
        BroadcastReceiverUtil.register(context, mReceiver);
        // Covers the case where Bluetooth and both proxies were already up before the receiver was
        // registered.
        updateReady();
    }

    public void destroy() {
        // The receiver is removed first so that a late broadcast cannot run updateReady while the
        // proxies are being destroyed.
        BroadcastReceiverUtil.unregister(mContext, mReceiver);
        ManufacturerDataUpdater.destroy();
        BluetoothLeAudioStatic.destroy();
        BluetoothA2dpStatic.destroy();
        BluetoothHeadsetStatic.destroy();
    }

    public synchronized boolean isReady() {
        return mReady;
    }

    private void updateReady() {
        // LE audio is not part of readiness; only the adapter and the HFP and A2DP proxies are.
        boolean ready = isAdapterOn() && BluetoothHeadsetStatic.getProxy() != null && BluetoothA2dpStatic.getProxy() != null;
        synchronized (this) {
            // Compare-and-set under the lock ensures that concurrent calls broadcast each
            // transition once; the broadcast itself is sent outside the lock.
            if (ready == mReady) {
                return;
            }
            mReady = ready;
        }
        Log.i(TAG, "ready=" + ready);
        if (ready) {
            Util.sendPermissionBroadcast(mContext, new Intent(ACTION_READY));
        } else if (!isAdapterOn()) {
            Util.sendPermissionBroadcast(mContext, new Intent(ACTION_STOPPED));
        }
    }

    private static boolean isAdapterOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public int getHeadsetState(BluetoothDevice device) {
        return BluetoothHeadsetStatic.getConnectionState(device);
    }

    public int getA2dpState(BluetoothDevice device) {
        return BluetoothA2dpStatic.getConnectionState(device);
    }

    /** True while the headset link is being made or is up. */
    public boolean isHeadsetConnecting(BluetoothDevice device) {
        return BluetoothUtil.isConnecting(getHeadsetState(device));
    }

    public boolean isA2dpConnecting(BluetoothDevice device) {
        return BluetoothUtil.isConnecting(getA2dpState(device));
    }

    public boolean connectHeadset(BluetoothDevice device) {
        return invoke(BluetoothHeadsetStatic.getProxy(), "connect", device);
    }

    public boolean disconnectHeadset(BluetoothDevice device) {
        return invoke(BluetoothHeadsetStatic.getProxy(), "disconnect", device);
    }

    public boolean connectA2dp(BluetoothDevice device) {
        return invoke(BluetoothA2dpStatic.getProxy(), "connect", device);
    }

    public boolean disconnectA2dp(BluetoothDevice device) {
        return invoke(BluetoothA2dpStatic.getProxy(), "disconnect", device);
    }

    /** Calls the proxy's hidden connect or disconnect method. */
    private static boolean invoke(BluetoothProfile proxy, String method, BluetoothDevice device) {
        try {
            // getMethod finds only public methods; a null proxy, a missing method or a failed call
            // all land in the catch and return false.
            boolean result = (Boolean) proxy.getClass().getMethod(method, BluetoothDevice.class).invoke(proxy, device);
            Log.d(TAG, method + "(" + BluetoothUtil.privateAddress(device) + ") : " + result);
            return result;
        } catch (Throwable t) {
            Log.e(TAG, method + "(" + BluetoothUtil.privateAddress(device) + ") : Exception : " + t);
            return false;
        }
    }
}
