package com.samsung.accessory.hearablemgr.core.fmm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothA2dpStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.accessory.hearablemgr.module.setupwizard.YouAreAllSetActivity;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import earbuds.EarbudsStandIn;
import fmmconfig.FmmConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

/**
 * The find-my-device app's requests and the reports it gets back, with the earbuds stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FmmRequestReceiverTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    private android.app.Application mApp;
    private EarbudsStandIn mEarbuds;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(UhmDatabase.DB.Device.BT_ID, ADDRESS);
        values.put(UhmDatabase.DB.Device.DEVICE_NAME, "Earbuds");
        values.put(UhmDatabase.DB.Device.PACKAGE_NAME, mApp.getPackageName());
        values.put(UhmDatabase.DB.Device.CONNECTED, 2);
        mApp.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
        UhmFwUtil.setLastLaunchDeviceId(ADDRESS);
        Preferences.putBoolean("preference_setup_wizard.done", true, ADDRESS);
    }

    @After
    public void tearDown() {
        if (mEarbuds != null) {
            mEarbuds.stop();
            Application.getCoreService().onDestroy();
        }
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
    }

    /** The find-my-device app, declaring (or not) that it finds these earbuds. */
    private void installFindMyDeviceApp(boolean supportsEarbuds) {
        PackageInfo fmm = new PackageInfo();
        fmm.packageName = FmmConfigManager.FMM_PACKAGE_NAME;
        fmm.applicationInfo = new ApplicationInfo();
        fmm.applicationInfo.packageName = fmm.packageName;
        fmm.applicationInfo.metaData = new Bundle();
        fmm.applicationInfo.metaData.putBoolean("com.samsung.android.fmm.supportFME", supportsEarbuds);
        shadowOf(mApp.getPackageManager()).installPackage(fmm);
    }

    private void connect() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        mEarbuds = new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        // lost earbuds lie out of the ears
        mEarbuds.placementLeft = mEarbuds.placementRight = 2;
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
        mApp.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitFor(() -> Application.getBluetoothManager().isReady());
        mApp.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        waitFor(() -> Application.getCoreService().isConnected());
        mEarbuds.start();
        waitFor(() -> Application.getCoreService().isExtendedStatusReady());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private void request(String operation, Bundle extras) {
        mApp.sendBroadcast(new Intent(FmmRequestReceiver.ACTION_REQUEST).putExtra("operation", operation).putExtras(extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app sent the find-my-device app, by action. */
    private List<Intent> sentToFindMyDeviceApp(String action) {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(mApp).getBroadcastIntents().toArray(new Intent[0])) {
            if (FmmConfigManager.FMM_PACKAGE_NAME.equals(intent.getPackage()) && action.equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    private List<String> statuses() {
        List<String> statuses = new ArrayList<>();
        for (Intent report : sentToFindMyDeviceApp(FmmConfigManager.ACTION_DEVICE_STATUS)) {
            statuses.add(report.getStringExtra("status"));
        }
        return statuses;
    }

    @Test
    public void ringRequestRingsTheEarbudsAndTheRingStatusIsReportedBack() throws Exception {
        installFindMyDeviceApp(true);
        connect();
        waitFor(() -> statuses().contains("CONNECTION"));
        int reports = statuses().size();

        request("RING", new Bundle());
        waitFor(() -> mEarbuds.ringing);
        Intent answer = sentToFindMyDeviceApp(FmmConfigManager.ACTION_RESPONSE).get(0);
        assertEquals("RING", answer.getStringExtra("operation"));
        assertEquals(0, answer.getIntExtra("result", -1));
        assertEquals("{\"ringing\":true}", answer.getStringExtra("data"));
        assertEquals(ADDRESS, answer.getStringExtra("deviceId"));
        // the ring it asked for is answered, not reported a second time
        assertEquals(reports, statuses().size());

        request("STOP", new Bundle());
        waitFor(() -> !mEarbuds.ringing);
        List<Intent> sent = sentToFindMyDeviceApp(FmmConfigManager.ACTION_DEVICE_STATUS);
        assertEquals("RINGSTATUS", sent.get(sent.size() - 1).getStringExtra("status"));
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("ringing", true));
    }

    @Test
    public void anAppThatDoesNotDeclareSupportGetsNoReports() throws Exception {
        installFindMyDeviceApp(false);
        connect();
        request("RING", new Bundle());
        waitFor(() -> mEarbuds.ringing);
        request("STOP", new Bundle());
        waitFor(() -> !mEarbuds.ringing);
        assertTrue(sentToFindMyDeviceApp(FmmConfigManager.ACTION_DEVICE_STATUS).isEmpty());
    }

    @Test
    public void earbudsTheFinderMarksLostShowTheAlertAtTheEndOfTheWizard() {
        Bundle lost = new Bundle();
        lost.putBoolean("lost", true);
        request("LOST_MODE", lost);
        Robolectric.buildActivity(YouAreAllSetActivity.class).setup();
        // the wizard's last screen ends after its animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(mApp.getString(R.string.alert_location_earbuds_lost),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }
}
