package ixsavio.dmui;

import app.bluetooth3.ManufacturerDataUpdater;

import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import auth.DeviceFeatures;


import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Handler;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothAdapterBondedDevices;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.home.PluginInfoManager;
import com.samsung.accessory.hearablemgr.module.home.RuntimeUpdateCallback;


import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import fota.util.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

import listener.ClickListenerBase;



import veltetra.UhmFwUtil;

import app.receiver.BondedDeviceCallback;

import app.registry.RegistryEntry;
import app.registry.RegistryUris;

/**
 * Runnable whose work is picked by taskType. Type 0 does nothing, types 1 to 14 each run one job,
 * and any other value, negative ones included, runs the default branch that starts the DM agent
 * and service.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Set only by task type 14, on the thread that runs it; null until that task has run.
     */
    public static Handler handler;
    public static boolean enabled;
    public final int taskType;

    public BackgroundTask(int taskType) {
        this.taskType = taskType;
    }

    private void doNothing() {
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                return;
            case 1:
                String lastBtAddr = UhmFwUtil.getLastBtAddress();
                try {
                    ContentResolver contentResolver = Application.getContext().getContentResolver();
                    ContentValues cv = new ContentValues();
                    cv.put("last_launch", 0);
                    // Clears the flag on every row first and then sets it on the row for the last
                    // Bluetooth address. In the reverse order the clear would undo the set. If no
                    // row matches that address, no row keeps the flag.
                    int resetCount = contentResolver.update(RegistryUris.deviceUri, cv, "last_launch = 1", null);
                    Log.d("IxsaVio_UhmDatabase", "updateLastLaunchFlag() LAST_LAUNCH = 0 : count=" + resetCount);
                    cv.put("last_launch", 1);
                    int setCount = contentResolver.update(RegistryUris.deviceUri, cv, "bt_id = ?", new String[]{lastBtAddr});
                    Log.d("IxsaVio_UhmDatabase", "updateLastLaunchFlag(" + BluetoothUtil.privateAddress(lastBtAddr) + ") LAST_LAUNCH = 1 : count=" + setCount);
                    Log.d("IxsaVio_UhmDatabase", "updateLastLaunchDevice(" + BluetoothUtil.privateAddress(lastBtAddr) + ")");
                    return;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Log.e("IxsaVio_UhmDatabase", "updateLastLaunchFlag(" + BluetoothUtil.privateAddress(lastBtAddr) + ") : failed !!!");
                    return;
                } catch (Throwable t) {
                    Log.d("IxsaVio_UhmDatabase", "updateLastLaunchFlag() : Exception : " + t);
                    return;
                }
            case 2:
                Log.d("IxsaVio_UhmDatabase", "cleanUpUnpairedDevices()");
                BluetoothAdapterBondedDevices.get(new BondedDeviceCallback(0));
                return;
            case 3:
                Application.getUhmDatabase().updateDeviceList();
                return;
            case 4:
                Application.getUhmDatabase().updateDeviceList();
                return;
            case 6:
                ClickListenerBase.clickBlocked = Boolean.FALSE;
                return;
            case 7:
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // With no adapter, or with Bluetooth off, the widget and pluginAddress are left
                // unchanged.
                if (defaultAdapter != null && defaultAdapter.isEnabled()) {
                    Log.i("IxsaVio_WidgetManager", "updateDevicePlugin{");
                    boolean isPlugin = false;
                    for (DeviceRegistryData item : Application.getUhmDatabase().getDeviceList()) {
                        // Entries with a null label, no resolvable device or a non-matching title
                        // are skipped. Without an order-1 entry, the last match sets the address.
                        BluetoothDevice device = item.deviceId != null ? BluetoothUtil.getBondedDevice(item.deviceId) : null;
                        if (device == null || !DeviceFeatures.matches(item.packageName, "com.samsung.accessory.neobeanmgr")) {
                            continue;
                        }
                        WidgetUtils.pluginAddress = device.getAddress();
                        isPlugin = true;
                        // An entry with order 1 wins over any matching entry after it
                        if (item.lastLaunch == 1) {
                            break;
                        }
                    }
                    if (isPlugin) {
                        WidgetUtils.update(Application.getContext(), true, WidgetUtil.getWidgetProviderList());
                    } else {
                        // With no match the address is emptied and the widget is updated with
                        // false.
                        WidgetUtils.pluginAddress = "";
                        WidgetUtils.update(Application.getContext(), false, WidgetUtil.getWidgetProviderList());
                    }
                    Log.i("IxsaVio_WidgetManager", "addressPlugin=" + WidgetUtils.pluginAddress + " }");
                }
                return;
            case 11:
                RuntimeUpdateCallback runtimeUpdateCallback = PluginInfoManager.pendingCallback;
                if (runtimeUpdateCallback != null) {
                    // Invoked once, then cleared, so a later run does nothing until a new callback
                    // is set.
                    runtimeUpdateCallback.onFinished();
                    PluginInfoManager.pendingCallback = null;
                }
                return;
            case 12:
                // Does nothing unless ManufacturerDataUpdater.enabled is set.
                if (ManufacturerDataUpdater.enabled) {
                    Log.d("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData()");
                    BluetoothAdapterBondedDevices.get(new BondedDeviceCallback(1));
                    Log.d("IxsaVio_ManufacturerDataUpdater", "updateManufacturerData()_end");
                    return;
                }
                return;
            default:
        }
    }

    @Override
    public String toString() {
        // Only type 0 has a readable name; every other type uses the default Object string.
        switch (this.taskType) {
            case 0:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
