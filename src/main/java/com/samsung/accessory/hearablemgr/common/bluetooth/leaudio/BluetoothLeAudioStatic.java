/*
 * Holds the one LE Audio profile proxy, which is obtained asynchronously through a requester on
 * API 33 and above. The service listener stores or clears the proxy through apply, and apply
 * broadcasts a ready action whenever a proxy appears where there was none. Every query is
 * synchronized and starts with checkPrecondition, which re-requests the proxy and throws when it
 * is absent. Any throwable is logged and turned into a fallback: an empty list, GROUP_ID_INVALID,
 * null or DISCONNECTED. Callers therefore never see an exception and must treat those fallbacks as
 * possibly meaning "no proxy".
 */
package com.samsung.accessory.hearablemgr.common.bluetooth.leaudio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothLeAudio;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothAdapterCloseProfileProxy;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothProfileProxyRequester;
import com.samsung.accessory.hearablemgr.common.util.SendBroadcastUtil;

import java.util.LinkedList;
import java.util.List;

import seccompat.android.util.Log;

public class BluetoothLeAudioStatic {
    private static final String TAG = "IxsaVio_BluetoothLeAudioStatic";

    public static final String ACTION_BLUETOOTH_LE_AUDIO_STATIC_READY = "com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_LE_AUDIO_STATIC_READY";
    public static final String ACTION_LE_AUDIO_ACTIVE_DEVICE_CHANGED = "android.bluetooth.action.LE_AUDIO_ACTIVE_DEVICE_CHANGED";
    public static final String ACTION_LE_AUDIO_CONNECTION_STATE_CHANGED = "android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED";

    public static final int GROUP_ID_INVALID = -1;

    private static BluetoothLeAudio sBluetoothLeAudio;
    private static Context sContext;
    private static BluetoothProfileProxyRequester sProfileProxyRequester;

    /**
     * Callbacks for any other profile id are only logged.
     */
    private static final BluetoothProfile.ServiceListener sProxyServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
            Log.i(TAG, "onServiceConnected() : profile=" + i + ", proxy=" + bluetoothProfile);
            if (i == BluetoothProfile.LE_AUDIO) {
                // The cast and the store happen only on API 33 and above, matching the only case
                // where a request is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    apply((BluetoothLeAudio) bluetoothProfile);
                }
            }
        }

        @Override
        public void onServiceDisconnected(int i) {
            Log.i(TAG, "onServiceDisconnected() : profile=" + i);
            if (i == BluetoothProfile.LE_AUDIO) {
                // Clearing the proxy here means the next onServiceConnected counts as a fresh
                // appearance, and the ready action is sent again.
                apply(null);
            }
        }
    };

    /**
     * Below API 33 no requester is created, so every query below falls back to its default.
     */
    public static synchronized void initialize(Context context) {
        Log.i(TAG, "initialize()");
        sContext = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            sProfileProxyRequester = new BluetoothProfileProxyRequester(sContext, sProxyServiceListener, BluetoothProfile.LE_AUDIO);
            sProfileProxyRequester.ensureRequest();
        }
    }

    /**
     * The proxy is closed before the field is cleared; sContext is kept, so a later apply can
     * still broadcast.
     */
    public static synchronized void destroy() {
        Log.i(TAG, "destroy()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BluetoothAdapterCloseProfileProxy.closeProfileProxy(BluetoothProfile.LE_AUDIO, sBluetoothLeAudio);
        }
        sBluetoothLeAudio = null;
        sProfileProxyRequester = null;
    }

    /**
     * The ready broadcast needs sContext from initialize. Swapping one non-null proxy for another,
     * or clearing it, sends nothing.
     */
    public static synchronized void apply(BluetoothLeAudio bluetoothLeAudio) {
        BluetoothLeAudio older = sBluetoothLeAudio;
        sBluetoothLeAudio = bluetoothLeAudio;

        if (older == null && bluetoothLeAudio != null) {
            SendBroadcastUtil.sendBroadcastInternal(sContext, ACTION_BLUETOOTH_LE_AUDIO_STATIC_READY);
        }
    }

    public static synchronized BluetoothLeAudio getProxy() {
        return sBluetoothLeAudio;
    }

    /**
     * On failure a new empty list is returned, so callers can iterate without a null check.
     */
    public static synchronized List<BluetoothDevice> getDevicesMatchingConnectionStates(int[] states) {
        List<BluetoothDevice> devices;
        try {
            checkPrecondition();
            devices = sBluetoothLeAudio.getDevicesMatchingConnectionStates(states);
        } catch (Throwable e) {
            logException("getDevicesMatchingConnectionStates", e);
            devices = new LinkedList<>();
        }
        return devices;
    }

    public static synchronized int getGroupId(BluetoothDevice device) {
        int groupId = GROUP_ID_INVALID;
        try {
            checkPrecondition();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The result is returned as is; GROUP_ID_INVALID is the fallback only when the
                // call is skipped or throws.
                groupId = sBluetoothLeAudio.getGroupId(device);
            }
        } catch (Throwable e) {
            logException("getGroupId", e);
        }
        return groupId;
    }

    public static synchronized BluetoothDevice getConnectedGroupLeadDevice(int groupId) {
        BluetoothDevice bluetoothDevice = null;
        try {
            checkPrecondition();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bluetoothDevice = sBluetoothLeAudio.getConnectedGroupLeadDevice(groupId);
            }
        } catch (Throwable e) {
            // The failure is logged under the label "getGroupId".
            logException("getGroupId", e);
        }
        return bluetoothDevice;
    }

    public static synchronized int getConnectionState(BluetoothDevice device) {
        int state;
        try {
            checkPrecondition();
            state = sBluetoothLeAudio.getConnectionState(device);
        } catch (Throwable e) {
            logException("getConnectionState", e);
            state = BluetoothProfile.STATE_DISCONNECTED;
        }
        return state;
    }

    /**
     * ensureRequest runs first, so a lost proxy is asked for again even though this call still
     * throws and its caller gets the fallback.
     */
    private static void checkPrecondition() throws Exception {
        ensureRequest();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            throw new Exception("Build.VERSION.SDK_INT < " + Build.VERSION_CODES.TIRAMISU);
        } else if (sBluetoothLeAudio == null) {
            throw new Exception("sBluetoothLeAudio == null");
        }
    }

    private static void logException(String method, Throwable e) {
        Log.w(TAG, method + "() : Exception : " + e.getMessage());
    }

    private static void ensureRequest() {
        // Before initialize, or after destroy, the requester is null and nothing is requested.
        if (sProfileProxyRequester != null) {
            sProfileProxyRequester.ensureRequest();
        }
    }
}
