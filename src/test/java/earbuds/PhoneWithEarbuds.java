package earbuds;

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
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Test setup: the phone with the earbuds bonded, registered for this app (setup done) and their
 * headset profile connected, the earbuds stand-in on the app's RFCOMM socket, and the app's core
 * service connected to it with the extended status read.
 */
public final class PhoneWithEarbuds {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public final android.app.Application app = RuntimeEnvironment.getApplication();
    public final BluetoothDevice device;
    public final EarbudsStandIn earbuds;

    public PhoneWithEarbuds() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(UhmDatabase.DB.Device.BT_ID, ADDRESS);
        values.put(UhmDatabase.DB.Device.DEVICE_NAME, "Earbuds");
        values.put(UhmDatabase.DB.Device.PACKAGE_NAME, app.getPackageName());
        values.put(UhmDatabase.DB.Device.LAST_LAUNCH, 1);
        values.put(UhmDatabase.DB.Device.CONNECTED, 2);
        app.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
        UhmFwUtil.setLastLaunchDeviceId(ADDRESS);
        Preferences.putBoolean("preference_setup_wizard.done", true, ADDRESS);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("Earbuds");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setCreatedBond(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        shadowOf(adapter).setEnabled(true);
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        earbuds = new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
    }

    /** Bluetooth on, the headset profile connected, the stand-in answering: waits for the extended status. */
    public PhoneWithEarbuds connect() throws Exception {
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        BluetoothHeadsetStatic.apply(headset);
        BluetoothA2dpStatic.apply(Shadow.newInstanceOf(BluetoothA2dp.class));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitFor(() -> Application.getBluetoothManager().isReady());
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        waitFor(() -> Application.getCoreService().isConnected());
        earbuds.start();
        waitFor(() -> Application.getCoreService().isExtendedStatusReady());
        return this;
    }

    /** The stand-in stops; the profile proxies are process statics, and a new process starts without them. */
    public void close() {
        earbuds.stop();
        Application.getCoreService().onDestroy();
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
    }

    /** Runs the main looper until the condition holds; the link and the stand-in run on threads of their own. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
