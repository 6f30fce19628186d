package com.samsung.accessory.hearablemgr.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;
import com.samsung.accessory.hearablemgr.core.service.message.MsgLockTouchpad;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import earbuds.EarbudsStandIn;

/**
 * The app's core service against the earbuds stand-in: the phone has the earbuds bonded and
 * registered for this app, setup done, and the headset profile connected.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private final List<String> actions = new CopyOnWriteArrayList<>();
    private android.app.Application app;
    private BluetoothDevice device;
    private EarbudsStandIn earbuds;
    private ShadowBluetoothSocket socket;

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 2000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The stand-in on the RFCOMM socket that the app opens next. */
    private EarbudsStandIn attachEarbuds() throws Exception {
        socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        return new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
    }

    private EarBudsInfo info() {
        return Application.getCoreService().getEarBudsInfo();
    }

    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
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

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        earbuds = attachEarbuds();
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));

        IntentFilter filter = new IntentFilter();
        filter.addAction(CoreService.ACTION_DEVICE_CONNECTED);
        filter.addAction(CoreService.ACTION_DEVICE_DISCONNECTED);
        filter.addAction(CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY);
        filter.addAction(CoreService.ACTION_MSG_ID_STATUS_UPDATED);
        filter.addAction(CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter, Context.RECEIVER_EXPORTED);

        // Bluetooth comes on, then the headset profile connects to the earbuds
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // the core service listens to the headset once it has taken the Bluetooth ready news on its worker
        await(() -> shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver.getClass().getName().startsWith(CoreService.class.getName())
                && r.intentFilter.hasAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)));
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        await(() -> actions.contains(CoreService.ACTION_DEVICE_CONNECTED));
        earbuds.start();
        await(() -> actions.contains(CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY));
    }

    @After
    public void tearDown() {
        earbuds.stop();
        Application.getCoreService().onDestroy();
    }

    @Test
    public void connectsOverSppAndHoldsTheEarbudsState() {
        assertTrue(Application.getCoreService().isExtendedStatusReady());
        assertEquals(earbuds.batteryLeft, info().batteryL);
        assertEquals(earbuds.batteryRight, info().batteryR);
        assertEquals(earbuds.revision, info().extendedRevision);
    }

    @Test
    public void setterReachesTheEarbudsAndTheUpdateComesBack() throws Exception {
        assertFalse(earbuds.touchpadLocked);
        Application.getCoreService().sendSppMessage(new MsgLockTouchpad(true));
        await(() -> earbuds.touchpadLocked);
        await(() -> actions.contains(CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED));
        assertTrue(info().touchpadLocked);
    }

    @Test
    public void frameWithBadChecksumIsDropped() throws Exception {
        // the status the earbuds push on start follows the extended status
        await(() -> actions.contains(CoreService.ACTION_MSG_ID_STATUS_UPDATED));
        // what the start still has on its way is counted first
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        int statusUpdates = Collections.frequency(actions, CoreService.ACTION_MSG_ID_STATUS_UPDATED);
        byte[] bad = statusFrame(11);
        bad[bad.length - 3] ^= 0x5A;
        synchronized (earbuds) {
            socket.getInputStreamFeeder().write(bad);
            socket.getInputStreamFeeder().flush();
        }
        earbuds.batteryLeft = 22;
        earbuds.sendStatus();
        await(() -> info().batteryL == 22);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // only the good frame was taken
        assertEquals(statusUpdates + 1, Collections.frequency(actions, CoreService.ACTION_MSG_ID_STATUS_UPDATED));
    }

    @Test
    public void lostLinkReconnectsWhileAudioIsUp() throws Exception {
        earbuds.stop();
        socket.getInputStreamFeeder().close();
        await(() -> actions.contains(CoreService.ACTION_DEVICE_DISCONNECTED));
        // the phone hands out a fresh socket for the next connection
        Field staticSocket = ShadowBluetoothDevice.class.getDeclaredField("bluetoothSocket");
        staticSocket.setAccessible(true);
        staticSocket.set(null, null);
        earbuds = attachEarbuds();
        actions.clear();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        await(() -> actions.contains(CoreService.ACTION_DEVICE_CONNECTED));
        earbuds.start();
        await(() -> actions.contains(CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY));
    }

    private static byte[] statusFrame(int batteryLeft) {
        byte[] payload = {9, (byte) batteryLeft, 50, 1, 0, 0x11, 60};
        return new Msg((byte) 96) {
            @Override
            public byte[] getData() {
                return payload;
            }
        }.toBytes();
    }
}
