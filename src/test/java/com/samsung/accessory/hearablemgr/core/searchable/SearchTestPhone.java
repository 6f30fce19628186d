package com.samsung.accessory.hearablemgr.core.searchable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothA2dpStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import earbuds.EarbudsStandIn;

/** The phone of the search tests: earbuds registered for this app, and on demand connected to the stand-in. */
public final class SearchTestPhone {
    public static final String ADDRESS = "00:11:22:33:44:55";

    private SearchTestPhone() {
    }

    /** Runs the main looper (its clock too) until the condition holds; the search runs on threads of its own. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The earbuds registered and set up; the index that CoreService builds at the app's start is filled. */
    public static void setUp() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("bt_id", ADDRESS);
        values.put("device_name", "Earbuds");
        values.put("package_name", app.getPackageName());
        values.put("connected", 2);
        app.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
        UhmFwUtil.setLastLaunchDeviceId(ADDRESS);
        Preferences.putBoolean("preference_setup_wizard.done", true, ADDRESS);
        await(() -> !SearchProviderOperationHelper.getInstance().getIndexedWordList("").isEmpty());
    }

    /** Bluetooth on, the headset profile up and the stand-in on the app's RFCOMM socket, until the link is up. */
    public static EarbudsStandIn connect() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        EarbudsStandIn earbuds = new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setEnabled(true);
        // the profile proxies arrive as the system would hand them in
        BluetoothHeadsetStatic.apply(headset);
        BluetoothA2dpStatic.apply(Shadow.newInstanceOf(BluetoothA2dp.class));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        await(() -> Application.getBluetoothManager().isReady());
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        earbuds.start();
        await(() -> Application.getCoreService().isConnected());
        return earbuds;
    }

    /** The profile proxies are process statics: a new process starts without them. */
    public static void tearDown() {
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
    }
}
