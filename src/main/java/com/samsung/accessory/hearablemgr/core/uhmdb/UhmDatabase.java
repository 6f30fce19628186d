/*
 * Keeps an in-memory copy of the device rows of an external content provider and refreshes it on a
 * worker thread. reload queries every row into a new list, swaps that list into a volatile field
 * and broadcasts ACTION_DB_UPDATED, and readers scan or copy the list without locking. The content
 * observer, the Bluetooth receiver and the public update and remove calls all reach reload through
 * the worker; a bond loss first goes through deleteUnpairedDevice. The newest instance is kept in
 * a static field for isPluginDevice.
 */
package com.samsung.accessory.hearablemgr.core.uhmdb;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.accessory.hearablemgr.BuildConfig;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.common.util.WorkerHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import seccompat.android.util.Log;

/**
 * The list of wearable devices registered with the wearable manager app, read from that app's
 * device registry provider. It reloads when the registry or a Bluetooth link changes, drops the
 * row and preferences of an unpaired device, and tells the app by ACTION_DB_UPDATED.
 */
public class UhmDatabase {
    private static final String TAG = "IxsaVio_UhmDatabase";
    public static final String ACTION_DB_UPDATED = "com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED";
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /** The registry provider's contract. */
    public static class DB {
        public static final String AUTHORITY = "com.samsung.android.uhm.framework.appregistry.BaseContentProvider.provider";

        public static class Device extends DeviceRegistryData {
            public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/Device");
            public static final String BT_ID = "bt_id";
            public static final String DEVICE_NAME = "device_name";
            public static final String DEVICE_FIXED_NAME = "device_fixed_name";
            public static final String PACKAGE_NAME = "package_name";
            public static final String LAST_LAUNCH = "last_launch";
            public static final String CONNECTED = "connected";
        }
    }

    /**
     * Each constructor call overwrites this; isPluginDevice returns false while it is null.
     */
    private static UhmDatabase sInstance;

    private final Context mContext;
    private final WorkerHandler mWorker;
    private final ExceptionToIgnoreDeleteDevice mExceptionToIgnoreDeleteDevice;
    /**
     * reload replaces the whole list and never changes it in place, so volatile is enough for
     * other threads to see a finished list.
     */
    private volatile List<DB.Device> mDeviceList = new ArrayList<>();

    private final ContentObserver mObserver;

    private final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction("com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED");
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() : " + intent.getAction());
            // A bond change only ever deletes and returns. Every other listed action, such as an
            // adapter state or headset, A2DP or LE audio connection change, schedules a full
            // reload.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only a change to BOND_NONE that carries a device starts a delete; other bond
                // states cause neither a delete nor a reload.
                if (device != null && intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR) == BluetoothDevice.BOND_NONE) {
                    String address = device.getAddress();
                    mWorker.post(() -> deleteUnpairedDevice(address));
                }
                return;
            }
            updateDeviceList();
        }
    };

    public UhmDatabase(Context context) {
        mContext = context;
        // Set before the first load, so isPluginDevice can reach this instance while its list is
        // still empty.
        sInstance = this;
        mWorker = WorkerHandler.createWorkerHandler("uhm_database_worker");
        // Given the worker handler, so onChange and the reload it starts run on the worker thread.
        mObserver = new ContentObserver(mWorker) {
            @Override
            public void onChange(boolean selfChange) {
                reload();
            }
        };
        // The first load runs on the calling thread, before the receiver and observer exist, so a
        // list is in place when the constructor returns.
        reload();
        // Created before the receiver is registered, because a bond change posts
        // deleteUnpairedDevice, which reads it.
        mExceptionToIgnoreDeleteDevice = new ExceptionToIgnoreDeleteDevice(context);
        BroadcastReceiverUtil.register(context, mReceiver);
        // If registration fails, the failure is only logged, and refreshes then come only from the
        // receiver and the explicit calls.
        try {
            context.getContentResolver().registerContentObserver(DB.Device.CONTENT_URI, true, mObserver);
        } catch (Throwable t) {
            Log.e(TAG, "registerContentObserver() : Exception : " + t);
        }
    }

    public void destroy() {
        BroadcastReceiverUtil.unregister(mContext, mReceiver);
        mContext.getContentResolver().unregisterContentObserver(mObserver);
        mExceptionToIgnoreDeleteDevice.destroy();
        mWorker.quit();
    }

    public static boolean isPluginPackageName(String packageName) {
        return BuildConfig.APPLICATION_ID.equals(packageName);
    }

    /** True for a device registered to this app. */
    public static boolean isPluginDevice(BluetoothDevice device) {
        // The static field is read once into a local, so the null check and the lookup use the
        // same instance.
        UhmDatabase db = sInstance;
        if (device == null || db == null) {
            return false;
        }
        DB.Device info = db.getDevice(device.getAddress());
        return info != null && isPluginPackageName(info.packageName);
    }

    public List<DeviceRegistryData> getDeviceList() {
        // Returns a copy, so callers can change it without touching the cached list.
        return new ArrayList<>(mDeviceList);
    }

    /** The registered device with this address (any letter case), or null. */
    public DB.Device getDevice(String deviceId) {
        // Scans the current snapshot in query order; when ids repeat, the first row wins.
        for (DB.Device device : mDeviceList) {
            if (Util.equalsIgnoreCase(device.deviceId, deviceId)) {
                return device;
            }
        }
        return null;
    }

    public void updateDeviceList() {
        mWorker.post(this::reload);
    }

    /** Marks the last launched device (UhmFwUtil) as the registry's last launched one. */
    public void postUpdateLastLaunchDevice() {
        // Clears the flag on every row that has it set to 1, then sets it on the row whose bt_id
        // matches. If no row matches, count is 0 and no row keeps the flag.
        mWorker.post(() -> {
            String deviceId = UhmFwUtil.getLastLaunchDeviceId();
            try {
                ContentValues values = new ContentValues();
                values.put(DB.Device.LAST_LAUNCH, 0);
                mContext.getContentResolver().update(DB.Device.CONTENT_URI, values, DB.Device.LAST_LAUNCH + " = ?", new String[]{"1"});
                values.put(DB.Device.LAST_LAUNCH, 1);
                int count = mContext.getContentResolver().update(DB.Device.CONTENT_URI, values, DB.Device.BT_ID + " = ?", new String[]{deviceId});
                Log.d(TAG, "updateLastLaunchDevice(" + BluetoothUtil.privateAddress(deviceId) + ") : count=" + count);
            } catch (Throwable t) {
                Log.e(TAG, "updateLastLaunchDevice() : Exception : " + t);
            }
            // Runs even after a failure, so the cache reflects what the provider holds now.
            reload();
        });
    }

    /** A device being re-paired for LE audio keeps its row. */
    private void deleteUnpairedDevice(String address) {
        // Addresses missing from the cached list are skipped, so unpairing an unrelated device
        // touches neither the provider nor preferences.
        if (getDevice(address) == null || mExceptionToIgnoreDeleteDevice.isTargetDevice(address)) {
            return;
        }
        try {
            int count = mContext.getContentResolver().delete(DB.Device.CONTENT_URI, DB.Device.BT_ID + " = ?", new String[]{address});
            Log.d(TAG, "deleteDeviceRegistryData(" + BluetoothUtil.privateAddress(address) + ") : count=" + count);
            // Reached only when delete returns without throwing; a failed delete keeps the
            // preferences.
            Preferences.clear(address);
        } catch (Throwable t) {
            Log.e(TAG, "deleteDeviceRegistryData() : Exception : " + t);
        }
        reload();
    }

    /**
     * synchronized stops the constructor's direct call and a worker call from querying and
     * swapping the list at the same time.
     */
    private synchronized void reload() {
        List<DB.Device> list = new ArrayList<>();
        // try-with-resources closes the cursor; a null cursor ends the loop at once and gives an
        // empty list.
        try (Cursor cursor = mContext.getContentResolver().query(DB.Device.CONTENT_URI, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                DB.Device device = new DB.Device();
                // A missing column throws here, and the catch keeps only the rows read so far.
                device.deviceId = cursor.getString(cursor.getColumnIndexOrThrow(DB.Device.BT_ID));
                device.deviceName = cursor.getString(cursor.getColumnIndexOrThrow(DB.Device.DEVICE_NAME));
                device.deviceFixedName = cursor.getString(cursor.getColumnIndexOrThrow(DB.Device.DEVICE_FIXED_NAME));
                device.packageName = cursor.getString(cursor.getColumnIndexOrThrow(DB.Device.PACKAGE_NAME));
                device.lastLaunch = cursor.getInt(cursor.getColumnIndexOrThrow(DB.Device.LAST_LAUNCH));
                device.connected = cursor.getInt(cursor.getColumnIndexOrThrow(DB.Device.CONNECTED));
                list.add(device);
            }
        } catch (Throwable t) {
            Log.e(TAG, "updateDeviceList() : Exception : " + t);
        }
        // Published even after an error, so a failed query empties or shortens the cache rather
        // than keeping the old list.
        mDeviceList = list;
        Log.d(TAG, "updateDeviceList() : " + list.size() + " devices at " + DATE_FORMAT.format(new Date()));
        Util.sendPermissionBroadcast(mContext, new Intent(ACTION_DB_UPDATED));
    }

    /** Removes the device's row and its preferences (a device that was unpaired). */
    public void removeDevice(String address) {
        // Takes the same path as a bond loss, so the skip rules of deleteUnpairedDevice apply here
        // too.
        mWorker.post(() -> deleteUnpairedDevice(address));
    }
}
