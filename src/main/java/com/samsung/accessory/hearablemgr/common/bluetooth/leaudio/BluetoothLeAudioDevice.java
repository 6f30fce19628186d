/*
 * Listens for the platform's LE Audio active-device and connection-state broadcasts and turns each
 * event into one app-internal connection-state broadcast for the earbud pair as a whole. Each
 * event's device is mapped to a primary device. Its state is merged with its pair device's state
 * through STATE_MAP. The result is broadcast under the primary device, and repeats are dropped by
 * a per-address record of the last state sent. initialize must run before any event arrives,
 * because sending reads sContext and sLastSentConnectionState. destroy unregisters the receiver
 * and drops that record.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth.leaudio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothProfileUtil;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.SendBroadcastUtil;

import java.util.HashMap;

import seccompat.android.util.Log;

public class BluetoothLeAudioDevice {
    private static final String TAG = "IxsaVio_BluetoothLeAudioDevice";

    /**
     * Internal action whose EXTRA_DEVICE is the primary device and whose EXTRA_STATE is the merged
     * state of both earbuds, not the raw state of the device that changed.
     */
    public static final String ACTION_CONNECTION_STATE_CHANGED = "com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED";

    private static Context sContext;
    /**
     * Last state broadcast per device address; it is null before initialize and after destroy, so
     * sending in those windows fails.
     */
    private static LastSentConnectionState sLastSentConnectionState;

    private static final boolean LEAD_DEVICE_ONLY = false;

    /**
     * Both actions end in onConnectionStateChangedInternal; other actions fall through the switch
     * and are ignored.
     */
    private static final BroadcastReceiver sReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothLeAudioStatic.ACTION_LE_AUDIO_ACTIVE_DEVICE_CHANGED:
                    onActiveDeviceChanged(intent);
                    break;
                case BluetoothLeAudioStatic.ACTION_LE_AUDIO_CONNECTION_STATE_CHANGED:
                    onConnectionStateChanged(intent);
                    break;
            }
        }
    };

    private static class ReceiverFilter extends IntentFilter {
        public ReceiverFilter() {
            addAction(BluetoothLeAudioStatic.ACTION_LE_AUDIO_ACTIVE_DEVICE_CHANGED);
            addAction(BluetoothLeAudioStatic.ACTION_LE_AUDIO_CONNECTION_STATE_CHANGED);
        }
    }

    /**
     * Calling this again registers the receiver again and replaces the record, which forgets every
     * state sent so far.
     */
    public static void initialize(Context context) {
        sContext = context;
        context.registerReceiver(sReceiver, new ReceiverFilter());
        sLastSentConnectionState = new LastSentConnectionState();
    }

    public static void destroy() {
        sContext.unregisterReceiver(sReceiver);
        sLastSentConnectionState = null;
    }

    protected static void onConnectionStateChanged(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device != null) {
            // -1 marks a missing extra; it is passed on as is and only becomes a real state if
            // calcIntegratedState maps it.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
            onConnectionStateChangedInternal(device, state);
        } else {
            Log.e(TAG, "onConnectionStateChanged() : device == null");
        }
    }

    protected static void onActiveDeviceChanged(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device != null) {
            Log.v(TAG, "onActiveDeviceChanged()");
            // The state is not read from the intent; it is asked from the profile proxy, which
            // yields DISCONNECTED when the proxy is not available.
            int state = BluetoothLeAudioStatic.getConnectionState(device);
            onConnectionStateChangedInternal(device, state);
        } else {
            Log.e(TAG, "onActiveDeviceChanged() : device == null");
        }
    }

    /**
     * Nothing is broadcast when getPrimaryDevice returns null, that is, when neither the device
     * nor its pair device is a headset device.
     */
    protected static void onConnectionStateChangedInternal(BluetoothDevice device, int state) {
        BluetoothDevice primaryDevice = BluetoothLeAudioStaticUtil.getPrimaryDevice(device);
        Log.v(TAG, "onConnectionStateChangedInternal() : device=" + BluetoothUtil.privateAddress(device)
                + " (PE=" + BluetoothUtil.privateAddress(primaryDevice) + ")"
                + ", state=" + BluetoothProfileUtil.toString(state));
        if (primaryDevice != null) {
            sendActionLeAudioDeviceConnectionStateChangedIntegrated(device, state, primaryDevice);
        }
    }

    /**
     * Dedupe step. If CONNECTED was already sent for the primary device's address, a second
     * CONNECTED is dropped. The map is updated only after the broadcast has been sent.
     */
    protected static void sendActionLeAudioDeviceConnectionStateChanged(BluetoothDevice device, int state) {
        if (sLastSentConnectionState.isAlreadySent(device, state)) {
            return;
        }

        SendBroadcastUtil.sendBroadcastInternal(sContext, newConnectionStateChangedIntent(device, state));
        Log.i(TAG, "ACTION_CONNECTION_STATE_CHANGED : device=" + BluetoothUtil.privateAddress(device)
                + ", state=" + BluetoothProfileUtil.toString(state));
        sLastSentConnectionState.mark(device, state);
    }

    protected static Intent newConnectionStateChangedIntent(BluetoothDevice device, int state) {
        Intent intent = new Intent(ACTION_CONNECTION_STATE_CHANGED);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        intent.putExtra(BluetoothProfile.EXTRA_STATE, state);
        return intent;
    }

    /**
     * Returns DISCONNECTED for null or for a device the proxy does not report in any state.
     * Otherwise it returns the same merged value that the broadcasts carry.
     */
    public static int getConnectionState(BluetoothDevice device) {
        int state = BluetoothProfile.STATE_DISCONNECTED;
        if (device != null && BluetoothLeAudioStaticUtil.isLeAudioDevice(device)) {
            state = BluetoothLeAudioStatic.getConnectionState(device);
            state = integrateConnectionState(device, state);
        }
        return state;
    }

    // Integrated state of both earbuds (row: state, column: pair state)
    //
    //       0   1   2   3
    //  0    0   1   2   3
    //  1    1   1   2   1
    //  2    2   2   2   2
    //  3    3   1   2   3

    protected static void sendActionLeAudioDeviceConnectionStateChangedIntegrated(BluetoothDevice device, int state,
                                                                                  BluetoothDevice primaryDevice) {
        // The state is merged before the dedupe check, so a change on either earbud that leaves
        // the merged value unchanged produces no broadcast.
        sendActionLeAudioDeviceConnectionStateChanged(primaryDevice, integrateConnectionState(device, state));
    }

    /**
     * If there is no pair device, the device's own state is returned unchanged. Example: device
     * CONNECTING (1) and pair DISCONNECTED (0) gives STATE_MAP[1][0], which is CONNECTING.
     */
    protected static int integrateConnectionState(BluetoothDevice device, int state) {
        BluetoothDevice pairDevice = BluetoothLeAudioStaticUtil.getPairDevice(device);
        Integer pairState = null;
        int integrateState;
        if (pairDevice != null) {
            pairState = BluetoothLeAudioStatic.getConnectionState(pairDevice);
        }
        if (pairState != null) {
            integrateState = calcIntegratedState(state, pairState);
        } else {
            integrateState = state;
        }
        Log.d(TAG, "integrateConnectionState() : state=" + BluetoothProfileUtil.toString(state)
                + " (" + BluetoothUtil.privateAddress(device) + ")"
                + " + pairState=" + BluetoothProfileUtil.toString(pairState)
                + " (" + BluetoothUtil.privateAddress(pairDevice) + ")"
                + " -> " + BluetoothProfileUtil.toString(integrateState));
        return integrateState;
    }

    /**
     * Rows and columns are indexed by the standard profile state values DISCONNECTED=0,
     * CONNECTING=1, CONNECTED=2 and DISCONNECTING=3. Any CONNECTED gives CONNECTED, and CONNECTING
     * outranks DISCONNECTING.
     */
    private static final int[][] STATE_MAP = {
            {BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTING},
            {BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING},
            {BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTED},
            {BluetoothProfile.STATE_DISCONNECTING, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTING},
    };

    /**
     * Called as (state of the device, state of its pair). An index outside 0..3 throws inside the
     * try, which is logged and reported as CONNECTED.
     */
    protected static int calcIntegratedState(int left, int right) {
        int integratedState;
        try {
            integratedState = STATE_MAP[left][right];
        } catch (Throwable e) {
            Log.e(TAG, "calcIntegratedState(" + left + ", " + right + ") : Exception : " + e.getMessage());
            integratedState = BluetoothProfile.STATE_CONNECTED;
        }
        return integratedState;
    }

    /**
     * Keyed by device address, so the same device is recognised across different BluetoothDevice
     * instances.
     */
    protected static class LastSentConnectionState extends HashMap<String, Integer> {
        boolean isAlreadySent(BluetoothDevice device, int state) {
            // A null device is never treated as already sent.
            return device != null && Integer.valueOf(state).equals(get(device.getAddress()));
        }

        void mark(BluetoothDevice device, int state) {
            // DISCONNECTED is stored by removing the key, so a second DISCONNECTED for the same
            // address is broadcast again, while repeated non-disconnected states are suppressed.
            if (state == BluetoothProfile.STATE_DISCONNECTED) {
                remove(device.getAddress());
            } else {
                put(device.getAddress(), state);
            }
        }
    }
}
