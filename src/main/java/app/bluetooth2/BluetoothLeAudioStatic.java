/*
 * Holds the platform BluetoothLeAudio proxy in static state and wraps its queries so callers get a
 * default value instead of an exception. Each accessor first runs ensureReady, and any failure is
 * logged by logException and replaced by an empty set, state 0 or group -1. setLeAudio installs
 * the proxy and announces readiness. getPairDevice2 combines getGroupId and getConnectedDevices to
 * find another member of the same group. The methods that use leAudio hold the class monitor while
 * doing so.
 */
package app.bluetooth2;

import proxy.ProxyInitializer;

import app.bluetooth.ProfileListener;

import logging.AppLog;

import auth.BluetoothDeviceLookup;
import util.Broadcasts;

import text.StateMapper;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothLeAudio;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Static helper for BluetoothLeAudio profile access.
 */
public abstract class BluetoothLeAudioStatic {

    // fields
    public static final ProfileListener lock = new ProfileListener(2);
    public static Context appContext;
    /**
     * Null until setLeAudio supplies a proxy; ensureReady refuses to proceed while it is null.
     */
    public static BluetoothLeAudio leAudio = null;
    /**
     * Optional; when set, ensureConnected runs before every readiness check.
     */
    public static ProxyInitializer serviceHelper = null;

    // constants
    public static final int[] CONNECTION_STATES = {0, 1, 2, 3};

    // --- methods ---

    public static synchronized void setLeAudio(BluetoothLeAudio newLeAudio) {
        BluetoothLeAudio bluetoothLeAudio = BluetoothLeAudioStatic.leAudio;
        BluetoothLeAudioStatic.leAudio = newLeAudio;
        // Broadcasts only on the null to non-null transition: replacing one proxy with another
        // sends nothing, while clearing and setting again sends a second broadcast.
        if (bluetoothLeAudio == null && newLeAudio != null) {
            Broadcasts.send(appContext, new Intent("com.example.accessory.neobeanmgr.ACTION_BLUETOOTH_LE_AUDIO_STATIC_READY"));
        }
    }

    /**
     * Throws instead of returning a flag so that each accessor's catch block supplies its fallback
     * value; exceptions from ensureConnected propagate the same way.
     */
    public static void ensureReady() throws Exception {
        ProxyInitializer proxyInitializer = serviceHelper;
        if (proxyInitializer != null) {
            proxyInitializer.ensureConnected();
        }
        // The BluetoothLeAudio platform class first appeared in API level 33.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            throw new Exception("Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU");
        } else if (leAudio == null) {
            throw new Exception("sBluetoothLeAudio == null");
        }
    }

    /**
     * Queries every state in CONNECTION_STATES, so the set holds all devices the proxy reports in
     * states 0 to 3, not only connected ones.
     */
    public static HashSet<BluetoothDevice> getConnectedDevices() {
        List<BluetoothDevice> devicesMatchingConnectionStates;
        int[] states = CONNECTION_STATES;
        // Only the proxy call runs under the lock; the set is built after the lock is released.
        synchronized (BluetoothLeAudioStatic.class) {
            try {
                ensureReady();
                devicesMatchingConnectionStates = leAudio.getDevicesMatchingConnectionStates(states);
            } catch (Throwable e) {
                logException("getDevicesMatchingConnectionStates", e);
                devicesMatchingConnectionStates = new LinkedList<>();
            }
        }
        return new HashSet<>(devicesMatchingConnectionStates);
    }

    public static synchronized int getConnectionState(BluetoothDevice device) {
        try {
            ensureReady();
            return leAudio.getConnectionState(device);
        } catch (Throwable e) {
            logException("getConnectionState", e);
            // 0 is returned both for a real state of 0 and for any failure.
            return 0;
        }
    }

    public static synchronized int getGroupId(BluetoothDevice device) {
        try {
            ensureReady();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return leAudio.getGroupId(device);
            }
        } catch (Throwable e) {
            logException("getGroupId", e);
        }
        // -1 covers both a proxy failure and a device below API 33.
        return -1;
    }

    /**
     * Returns null below API 33, when the device's group is -1, or when no other device from
     * getConnectedDevices shares its group; otherwise it returns the first match found.
     */
    public static BluetoothDevice getPairDevice2(BluetoothDevice device) {
        BluetoothDevice pairDevice = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int groupId = getGroupId(device);
            if (groupId != -1) {
                Iterator<BluetoothDevice> it = getConnectedDevices().iterator();
                while (true) {
                    if (it.hasNext()) {
                        BluetoothDevice next = it.next();
                        // Skips the device itself so it cannot be returned as its own partner.
                        if (device.equals(next)) {
                            continue;
                        } else {
                            int groupId2 = getGroupId(next);
                            AppLog.verbose("IxsaVio_BluetoothLeAudioStatic", "getPairDevice() : " + BluetoothDeviceLookup.toLogString(next) + " : " + groupId2);
                            // If more than one other device shares the group, HashSet iteration
                            // order decides which one is returned.
                            if (groupId == groupId2) {
                                pairDevice = next;
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                }
            } else {
                Log.e("IxsaVio_BluetoothLeAudioStatic", "getPairDevice() : groupId == GROUP_ID_INVALID");
            }
        }
        AppLog.debug("IxsaVio_BluetoothLeAudioStatic", "getPairDevice() : " + BluetoothDeviceLookup.toLogString(device) + " -> " + BluetoothDeviceLookup.toLogString(pairDevice));
        return pairDevice;
    }

    public static void logException(String methodName, Throwable t) {
        Log.w("IxsaVio_BluetoothLeAudioStatic", StateMapper.join(methodName, "() : Exception : ").append(t.getMessage()).toString());
    }
}
