package com.samsung.accessory.hearablemgr.module.mainmenu;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothA2dpStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import earbuds.EarbudsStandIn;

/**
 * Test helper: the earbuds as the phone has them (bonded, registered for this app, setup done,
 * headset connected) with the stand-in on the RFCOMM link, connected to the app's core service.
 */
public final class ConnectedEarbuds {
    static final String ADDRESS = "00:11:22:33:44:55";

    private ConnectedEarbuds() {
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 2000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static EarbudsStandIn connect() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("bt_id", ADDRESS);
        values.put("device_name", "Earbuds");
        values.put("package_name", app.getPackageName());
        values.put("last_launch", 1);
        values.put("connected", 2);
        app.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
        UhmFwUtil.setLastLaunchDeviceId(ADDRESS);
        Preferences.putBoolean("preference_setup_wizard.done", true, ADDRESS);
        // the app reads the registry on a thread of its own
        await(() -> Application.getUhmDatabase().getDevice(ADDRESS) != null);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // the phone hands out a fresh socket for each connection
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        EarbudsStandIn earbuds = new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setEnabled(true);
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        // the profile proxies arrive as the system would hand them in
        BluetoothHeadsetStatic.apply(headset);
        BluetoothA2dpStatic.apply(a2dp);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        await(() -> Application.getBluetoothManager().isReady());
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        await(() -> Application.getCoreService().isConnected());
        earbuds.start();
        await(() -> Application.getCoreService().isExtendedStatusReady());
        return earbuds;
    }

    /** The profile proxies are process statics: a new process starts without them. */
    public static void disconnect(EarbudsStandIn earbuds) {
        earbuds.stop();
        Application.getCoreService().onDestroy();
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
    }

    /** Whether a view under root shows the text (a snackbar's, for one). */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
