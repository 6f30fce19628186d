/*
 * Switches the active earbuds when the device registry database reports a change. On each update
 * broadcast it compares the new device list with the snapshot kept from the previous update. A
 * plugin device that went from not connected to connected becomes the switch target; when some
 * device dropped its connection, the first connected plugin device becomes the target instead.
 * Switching records the target as the last-launch device, asks CoreService to drop other devices,
 * posts a last-launch update when a different plugin device was flagged, and then connects.
 * mLastDeviceList is the shared snapshot, and init, destroy and onDatabaseUpdated, which touch it,
 * are synchronized.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.common.util.SetupWizardUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;

import java.util.ArrayList;
import java.util.List;

import seccompat.android.util.Log;

public class BgSwitchingManager {

    private static final String TAG = "IxsaVio_" + BgSwitchingManager.class.getSimpleName();

    private final Context mContext;
    private List<DeviceRegistryData> mLastDeviceList = new ArrayList<>();

    public BgSwitchingManager(Context context) {
        Log.d(TAG, "BackgroundSwitching()");
        mContext = context;
        init();
    }

    public synchronized void init() {
        Log.d(TAG, "init()");
        BroadcastReceiverUtil.register(mContext, mReceiver);
        // If the database isn't available yet, the snapshot stays empty. The first update then
        // detects no transition, because both checks need the device to be in the previous list.
        if (isNotNull(Application.getUhmDatabase())) {
            mLastDeviceList = Application.getUhmDatabase().getDeviceList();
        }
    }

    public synchronized void destroy() {
        Log.d(TAG, "destroy()");
        BroadcastReceiverUtil.unregister(mContext, mReceiver);
        mLastDeviceList.clear();
    }

    private final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter intentFilter) {
            // Only this one action reaches onReceive, so every received intent is treated as a
            // database update without checking its action.
            intentFilter.addAction("com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            onDatabaseUpdated();
        }
    };

    private synchronized void onDatabaseUpdated() {
        Log.d(TAG, "onDatabaseUpdated()");
        // Both checks compare this fresh list against mLastDeviceList. A newly connected device is
        // checked first, and a switch found there ends the update without running the
        // disconnection check.
        List<DeviceRegistryData> currentDeviceList = Application.getUhmDatabase().getDeviceList();
        try {
            if (checkNewConnectedSwitching(currentDeviceList)) {
                return;
            }

            if (checkDisconnectedSwitching(currentDeviceList)) {
                return;
            }
        } catch (Throwable t) {
            // A failure during the checks is only logged. The snapshot is still replaced in
            // finally, so the same transition isn't detected again on the next update.
            Log.e(TAG, "onDatabaseUpdated() : Exception : " + t);
        } finally {
            // Keep the current device list for the next update. This must be done, at last, after checking whether the switching should be performed.
            mLastDeviceList = currentDeviceList;
        }
    }

    // If multiple devices are newly connected, switching could happen repeatedly until the last device is connected.
    private boolean checkNewConnectedSwitching(List<DeviceRegistryData> currentDeviceList) {
        // Example: the previous list has device A with connected 0 and the current list has A with
        // connected 2. A passes isNewConnected and, if its setup is done and it isn't already the
        // last-launch id, becomes the target.
        for (DeviceRegistryData currentDevice : currentDeviceList) {
            if (!isPluginDevice(currentDevice)) {
                continue;
            }
            DeviceRegistryData lastDevice = getDevice(currentDevice.deviceId, mLastDeviceList);
            if (!isNewConnected(currentDevice, lastDevice)) {
                continue;
            }
            Log.e(TAG, "CONNECTED : " + privateAddress(currentDevice.deviceId) + " (" + privateAddress(UhmFwUtil.getLastLaunchDeviceId()) + "), " + SetupWizardUtil.isDone(currentDevice.deviceId));
            if (!needToSwitching(currentDevice)) {
                continue;
            }
            // While CoreService reports this state, the candidate is skipped and the loop moves on
            // to the next device.
            if (Application.getCoreService().isStateDisconnectedException()) {
                continue;
            }
            switching(currentDeviceList, currentDevice);
            return true;
        }
        return false;
    }

    private static boolean isNewConnected(DeviceRegistryData currentDevice, DeviceRegistryData lastDevice) {
        // A device absent from the previous snapshot never counts as newly connected, even if it
        // is connected now.
        return isNotNull(lastDevice) && !isConnected(lastDevice) && isConnected(currentDevice);
    }

    private boolean checkDisconnectedSwitching(List<DeviceRegistryData> currentDeviceList) {
        for (DeviceRegistryData currentDevice : currentDeviceList) {
            DeviceRegistryData lastDevice = getDevice(currentDevice.deviceId, mLastDeviceList);
            // Unlike the connection check, the dropped device here need not be a plugin device.
            if (!isDisconnected(currentDevice, lastDevice)) {
                continue;
            }
            // This lookup doesn't depend on the dropped device, so every iteration picks the same
            // target. It is null when no plugin device is connected, which skips the switch.
            DeviceRegistryData connectedDevice = findConnectedDevice(currentDeviceList);
            Log.e(TAG, "DISCONNECTED : " + privateAddress(currentDevice.deviceId) + " (" + privateAddress(UhmFwUtil.getLastLaunchDeviceId()) + " -> " + privateAddress(connectedDevice) + "), " + SetupWizardUtil.isDone(currentDevice.deviceId));
            if (!isNotNull(connectedDevice)) {
                continue;
            }
            if (!needToSwitching(connectedDevice)) {
                continue;
            }
            if (Application.getCoreService().isStateDisconnectedException()) {
                continue;
            }
            switching(currentDeviceList, connectedDevice);
            return true;
        }
        return false;
    }

    private static boolean isDisconnected(DeviceRegistryData currentDevice, DeviceRegistryData lastDevice) {
        // Same pairing rule as isNewConnected: the device must be in both lists, connected before
        // and not connected now.
        return isNotNull(lastDevice) && isConnected(lastDevice) && !isConnected(currentDevice);
    }

    private static DeviceRegistryData findConnectedDevice(List<DeviceRegistryData> deviceList) {
        for (DeviceRegistryData device : deviceList) {
            if (!isPluginDevice(device)) {
                continue;
            }
            if (isConnected(device)) {
                return device;
            }
        }
        return null;
    }

    private static void switching(List<DeviceRegistryData> deviceList, DeviceRegistryData newDevice) {
        Log.e(TAG, "SWITCHING : " + privateAddress(newDevice.deviceId));
        // The target is recorded first; connectToDevice at the end is passed no device, so the
        // stored id is already set when it runs.
        UhmFwUtil.setLastLaunchDeviceId(newDevice.deviceId);
        Application.getCoreService().disconnectOtherDevice(newDevice.deviceId);
        // Read from the list passed in, whose lastLaunch flags come from the database and may
        // still mark the previous device.
        DeviceRegistryData lastLaunchedDevice = getLastLaunchedDevice(deviceList);
        if (needToUpdateLastLaunchDevice(newDevice, lastLaunchedDevice)) {
            updateLastLaunchDevice();
        }
        Application.getCoreService().connectToDevice();
    }

    private static boolean needToUpdateLastLaunchDevice(DeviceRegistryData newDevice, DeviceRegistryData lastLaunchedDevice) {
        // An update is posted only when some plugin device is flagged as last launched and its id
        // differs from the new target's, ignoring letter case.
        return isNotNull(newDevice) && isNotNull(lastLaunchedDevice) && isPluginDevice(lastLaunchedDevice) &&
                !equalsDeviceId(lastLaunchedDevice.deviceId, newDevice.deviceId);
    }

    private static void updateLastLaunchDevice() {
        Log.e(TAG, "LAST_LAUNCHED : " + privateAddress(UhmFwUtil.getLastLaunchDeviceId()));
        Application.getUhmDatabase().postUpdateLastLaunchDevice();
    }

    private static boolean needToSwitching(DeviceRegistryData newDevice) {
        // Ids that differ only in letter case count as equal, so no switch happens then. A device
        // whose setup wizard isn't done is also skipped.
        return !equalsDeviceId(newDevice.deviceId, UhmFwUtil.getLastLaunchDeviceId()) && SetupWizardUtil.isDone(newDevice.deviceId);
    }

    private static boolean isLastLaunched(DeviceRegistryData device) {
        return device.lastLaunch == 1;
    }

    private static boolean isConnected(DeviceRegistryData device) {
        return device.connected == 2;
    }

    private static boolean isPluginDevice(DeviceRegistryData device) {
        return UhmDatabase.isPluginPackageName(device.packageName);
    }

    private static boolean equalsDeviceId(String deviceId, String lastLaunchDeviceId) {
        return Util.equalsIgnoreCase(deviceId, lastLaunchDeviceId);
    }

    /**
     * The first flagged device wins. The result is null when none is flagged, which blocks the
     * update in needToUpdateLastLaunchDevice.
     */
    private static DeviceRegistryData getLastLaunchedDevice(List<DeviceRegistryData> deviceList) {
        for (DeviceRegistryData device : deviceList) {
            if (isLastLaunched(device)) {
                return device;
            }
        }
        return null;
    }

    /**
     * A linear search matching ids without regard to letter case; returns null when the id isn't
     * in the list.
     */
    private static DeviceRegistryData getDevice(String deviceId, List<DeviceRegistryData> deviceList) {
        for (DeviceRegistryData device : deviceList) {
            if (equalsDeviceId(deviceId, device.deviceId)) {
                return device;
            }
        }
        return null;
    }

    private static String privateAddress(DeviceRegistryData device) {
        // Gives null for a null device, as happens in the DISCONNECTED log when no connected
        // target exists.
        return device == null ? null : privateAddress(device.deviceId);
    }

    private static String privateAddress(String address) {
        return BluetoothUtil.privateAddress(address);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }
}
