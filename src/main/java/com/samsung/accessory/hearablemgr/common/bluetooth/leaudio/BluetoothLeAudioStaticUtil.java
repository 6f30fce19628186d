/*
 * Helpers built on the proxy queries. The set of LE Audio devices is taken to be every device the
 * proxy reports in any of the four states, and that list is fetched anew on each call. A device's
 * pair is the first other device in that set with the same group id. The lead device comes from
 * the connected group lead, or from the lead cache when none is connected. The primary device is
 * whichever of the device and its pair is a headset device. Without a proxy, or below API 33, the
 * lookups come back empty or null.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth.leaudio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothDeviceUtil;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;

import java.util.HashSet;

import seccompat.android.util.Log;

public class BluetoothLeAudioStaticUtil {
    private static final String TAG = "IxsaVio_BluetoothLeAudioStatic";

    private static final boolean UUID_BASE_PRIMARY_DEVICE = true;
    /**
     * Covering every state makes the proxy return all devices it knows, not only the connected
     * ones.
     */
    static final int[] ALL_STATES = {BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTING};
    /**
     * Starts as not supported, so isLeAudioSupported reports false until a definitive answer
     * arrives.
     */
    private static int sLastIsLeAudioSupported = BluetoothStatusCodes.FEATURE_NOT_SUPPORTED;

    public static boolean isLeAudioDevice(BluetoothDevice device) {
        // This is false whenever the proxy is unavailable, because the set is then empty.
        return getBondedDevices().contains(device);
    }

    protected static HashSet<BluetoothDevice> getBondedDevices() {
        return new HashSet<>(BluetoothLeAudioStatic.getDevicesMatchingConnectionStates(ALL_STATES));
    }

    /**
     * Example: left and right earbuds both report group 5, so asking for the left one returns the
     * right one. The result is null below API 33, for an invalid group id, or when no other device
     * shares the id. device must not be null, since it is compared by equals.
     */
    public static BluetoothDevice getPairDevice(BluetoothDevice device) {
        BluetoothDevice pairDevice = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int self = BluetoothLeAudioStatic.getGroupId(device);
            if (self != BluetoothLeAudioStatic.GROUP_ID_INVALID) {
                for (BluetoothDevice bondedDevice : getBondedDevices()) {
                    if (device.equals(bondedDevice)) {
                        continue;
                    }
                    int target = BluetoothLeAudioStatic.getGroupId(bondedDevice);
                    Log.v(TAG, "getPairDevice() : " + BluetoothUtil.privateAddress(bondedDevice) + " : " + target);
                    if (self == target) {
                        pairDevice = bondedDevice;
                        break;
                    }
                }
            } else {
                Log.e(TAG, "getPairDevice() : groupId == GROUP_ID_INVALID");
            }
        }
        Log.d(TAG, "getPairDevice() : " + BluetoothUtil.privateAddress(device) + " -> " + BluetoothUtil.privateAddress(pairDevice));
        return pairDevice;
    }

    /**
     * Linear search by address over the proxy's device list; a null address, or an address not in
     * the list, gives null.
     */
    public static BluetoothDevice getDevice(String address) {
        BluetoothDevice target = null;
        if (address != null) {
            for (BluetoothDevice bluetoothDevice : getBondedDevices()) {
                if (address.equals(bluetoothDevice.getAddress())) {
                    target = bluetoothDevice;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * The cached lead address is used only if that device is still in the proxy's list; otherwise
     * the result is null. device must not be null.
     */
    public static BluetoothDevice getLeadDevice(BluetoothDevice device) {
        BluetoothDevice leadDevice = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            leadDevice = getConnectedGroupLeadDevice(device);
            if (leadDevice == null) {
                String address = BluetoothLeAudioLeadDeviceCache.get(device.getAddress());
                if (address != null) {
                    leadDevice = getDevice(address);
                }
            }
        }
        return leadDevice;
    }

    /**
     * Example: for a non-headset earbud whose pair is a headset device, the pair is returned. If
     * neither device is a headset device, null is returned and no broadcast is made for the event.
     */
    public static BluetoothDevice getPrimaryDevice(BluetoothDevice device) {
        BluetoothDevice primaryDevice;
        if (BluetoothDeviceUtil.isHeadsetDevice(device)) {
            primaryDevice = device;
        } else {
            primaryDevice = getPairDevice(device);
            if (primaryDevice == null || !BluetoothDeviceUtil.isHeadsetDevice(primaryDevice)) {
                primaryDevice = null;
            }
        }
        return primaryDevice;
    }

    public static BluetoothDevice getConnectedGroupLeadDevice(BluetoothDevice device) {
        BluetoothDevice leadDevice = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                int groupId = BluetoothLeAudioStatic.getGroupId(device);
                if (groupId != BluetoothLeAudioStatic.GROUP_ID_INVALID) {
                    leadDevice = BluetoothLeAudioStatic.getConnectedGroupLeadDevice(groupId);
                    if (leadDevice != null) {
                        // Each successful lookup refreshes the cache entry, so getLeadDevice can
                        // still find the lead after it disconnects.
                        BluetoothLeAudioLeadDeviceCache.put(device.getAddress(), leadDevice.getAddress());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e(TAG, "getConnectedGroupLeadDevice() : Exception : " + e.getMessage());
            }
        }

        return leadDevice;
    }

    /**
     * Only FEATURE_SUPPORTED and FEATURE_NOT_SUPPORTED overwrite the stored value; any other
     * status code keeps the previous answer. Below API 33 the result is always false.
     */
    public static boolean isLeAudioSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int isLeAudioSupported = BluetoothAdapter.getDefaultAdapter().isLeAudioSupported();
            if (isLeAudioSupported == BluetoothStatusCodes.FEATURE_SUPPORTED || isLeAudioSupported == BluetoothStatusCodes.FEATURE_NOT_SUPPORTED) {
                sLastIsLeAudioSupported = isLeAudioSupported;
            }
        }
        return sLastIsLeAudioSupported == BluetoothStatusCodes.FEATURE_SUPPORTED;
    }
}
