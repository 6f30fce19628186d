/*
 * Exercises FmmRequestReceiver and the reports the app sends back to the find-my-device package,
 * using a PhoneWithEarbuds whose earbuds record the requests they get. Each test installs that
 * package (or not) with its support flag and connects. It then sends request broadcasts with an
 * operation extra and reads the app's outgoing broadcasts, filtered by target package and action.
 * The tests cover ringing and stopping, withholding reports from a package that declares no
 * support, the lost alert at the end of the setup wizard, and reading and writing the device
 * config. They also cover keeping the committed config when an answer is cut off, and the removal
 * notice on unpairing.
 */
package com.samsung.accessory.hearablemgr.core.fmm.receiver;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.setupwizard.YouAreAllSetActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import earbuds.EarbudsStandIn;
import earbuds.PhoneWithEarbuds;
import fmmconfig.FmmConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The find-my-device app's requests and the reports it gets back, with the earbuds stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FmmRequestReceiverTest {
    private PhoneWithEarbuds phone;

    @Before
    public void setUp() throws Exception {
        // Built unconnected so each test can install the find-my-device package before connecting.
        phone = new PhoneWithEarbuds();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The find-my-device app, declaring (or not) that it finds these earbuds. */
    private void installFindMyDeviceApp(boolean supportsEarbuds) {
        PackageInfo fmm = new PackageInfo();
        fmm.packageName = FmmConfigManager.FMM_PACKAGE_NAME;
        fmm.applicationInfo = new ApplicationInfo();
        fmm.applicationInfo.packageName = fmm.packageName;
        fmm.applicationInfo.metaData = new Bundle();
        // This metadata flag decides whether status reports are sent: with false, the test below
        // sees none.
        fmm.applicationInfo.metaData.putBoolean("com.samsung.android.fmm.supportFME", supportsEarbuds);
        shadowOf(phone.app.getPackageManager()).installPackage(fmm);
    }

    private void connect() throws Exception {
        // lost earbuds lie out of the ears
        phone.earbuds.placementLeft = phone.earbuds.placementRight = 2;
        phone.connect();
    }

    private void request(String operation, Bundle extras) {
        // Draining the main looper after the broadcast lets the receiver run before the caller
        // checks anything.
        phone.app.sendBroadcast(new Intent(FmmRequestReceiver.ACTION_REQUEST).putExtra("operation", operation).putExtras(extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app sent the find-my-device app, by action. */
    private List<Intent> sentToFindMyDeviceApp(String action) {
        List<Intent> sent = new ArrayList<>();
        // Walks a snapshot of all broadcasts in send order, so index 0 is the earliest match.
        for (Intent intent : shadowOf(phone.app).getBroadcastIntents().toArray(new Intent[0])) {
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
        // The count is taken after the connection report so the test can show that the ring answer
        // adds no status report.
        int reports = statuses().size();

        request("RING", new Bundle());
        waitFor(() -> phone.earbuds.ringing);
        Intent answer = sentToFindMyDeviceApp(FmmConfigManager.ACTION_RESPONSE).get(0);
        assertEquals("RING", answer.getStringExtra("operation"));
        // The default of -1 means a missing result extra fails; only an explicit 0 passes.
        assertEquals(0, answer.getIntExtra("result", -1));
        assertEquals("{\"ringing\":true}", answer.getStringExtra("data"));
        assertEquals(PhoneWithEarbuds.ADDRESS, answer.getStringExtra("deviceId"));
        // the ring it asked for is answered, not reported a second time
        assertEquals(reports, statuses().size());

        request("STOP", new Bundle());
        waitFor(() -> !phone.earbuds.ringing);
        List<Intent> sent = sentToFindMyDeviceApp(FmmConfigManager.ACTION_DEVICE_STATUS);
        assertEquals("RINGSTATUS", sent.get(sent.size() - 1).getStringExtra("status"));
        // The default of true means a report without the ringing extra fails too.
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("ringing", true));
    }

    @Test
    public void anAppThatDoesNotDeclareSupportGetsNoReports() throws Exception {
        installFindMyDeviceApp(false);
        connect();
        request("RING", new Bundle());
        waitFor(() -> phone.earbuds.ringing);
        request("STOP", new Bundle());
        waitFor(() -> !phone.earbuds.ringing);
        // The earbuds still ring and stop, so the requests are served; only the status reports are
        // withheld.
        assertTrue(sentToFindMyDeviceApp(FmmConfigManager.ACTION_DEVICE_STATUS).isEmpty());
    }

    @Test
    public void earbudsTheFinderMarksLostShowTheAlertAtTheEndOfTheWizard() throws Exception {
        // lost earbuds are out of reach: the link can't be made
        phone.device.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        Bundle lost = new Bundle();
        lost.putBoolean("lost", true);
        // Sent without installing the find-my-device package and without connecting.
        request("LOST_MODE", lost);
        Robolectric.buildActivity(YouAreAllSetActivity.class).setup();
        // the wizard's last screen ends after its animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The dialog's message view must show exactly the lost-earbuds string.
        assertEquals(phone.app.getString(R.string.alert_location_earbuds_lost),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void deviceInfoRequestIsAnsweredWithTheConfigTheEarbudsTell() throws Exception {
        installFindMyDeviceApp(true);
        connect();
        request("GET_DEVICE_INFO", new Bundle());
        waitFor(() -> !sentToFindMyDeviceApp(FmmConfigManager.ACTION_RESPONSE).isEmpty());
        Intent answer = sentToFindMyDeviceApp(FmmConfigManager.ACTION_RESPONSE).get(0);
        assertEquals("GET_DEVICE_INFO", answer.getStringExtra("operation"));
        // Matching the two keys side by side also checks their order in the JSON text.
        assertTrue(answer.getStringExtra("data").contains("\"leftName\":\"Left earbud\",\"leftExtraKey\""));
    }

    @Test
    public void aConfigThatBreaksOffKeepsTheCommittedOne() throws Exception {
        installFindMyDeviceApp(true);
        connect();
        request("GET_DEVICE_INFO", new Bundle());
        waitFor(() -> !sentToFindMyDeviceApp(FmmConfigManager.ACTION_RESPONSE).isEmpty());
        // a new left name, and the answer breaks off inside the right block
        byte[] config = Arrays.copyOf(phone.earbuds.fmmConfig, 100);
        config[27] = 'o';
        config[28] = 's';
        phone.earbuds.fmmConfig = config;
        request("GET_DEVICE_INFO", new Bundle());
        // Two GET_FMM_CONFIG requests show the second read reached the earbuds; the sleep and
        // looper drain below give its cut-off answer time to be handled before the check.
        waitFor(() -> Collections.frequency(phone.earbuds.requests, EarbudsStandIn.GET_FMM_CONFIG) == 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The left name committed by the first read is still in place.
        assertEquals("Left earbud", FmmConfigManager.currentConfig.leftName);
    }

    @Test
    public void aSetAsTheFirstRequestChangesOnlyTheFieldItNames() throws Exception {
        installFindMyDeviceApp(true);
        connect();
        Bundle set = new Bundle();
        set.putString("data", "{\"rightName\":\"Wallet\"}");
        // The set comes before any get, so no config has been read yet when it arrives.
        request("SET_DEVICE_INFO", set);
        waitFor(() -> !sentToFindMyDeviceApp(FmmConfigManager.ACTION_RESPONSE).isEmpty());
        request("GET_DEVICE_INFO", new Bundle());
        waitFor(() -> sentToFindMyDeviceApp(FmmConfigManager.ACTION_RESPONSE).size() > 1);
        // Index 1 is the get's answer; index 0 answers the set.
        String info = sentToFindMyDeviceApp(FmmConfigManager.ACTION_RESPONSE).get(1).getStringExtra("data");
        // Besides the new right name, the version, right secret key and left code from the
        // earbuds' config must survive; info is passed as the failure message.
        assertTrue(info, info.contains("\"version\":2") && info.contains("\"rightSecretKey\":\"a2Z9BVRfG8a9BOZlreJ5FD==\"")
                && info.contains("\"rightName\":\"Wallet\"") && info.contains("\"leftCode\":\"FMMCODE0001\""));
    }

    @Test
    public void unpairedEarbudsAreReportedRemoved() throws Exception {
        installFindMyDeviceApp(true);
        connect();
        phone.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, phone.device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        shadowOf(Looper.getMainLooper()).idle();
        // The removal goes to the find-my-device package with the request action and operation
        // REMOVE.
        assertEquals("REMOVE", sentToFindMyDeviceApp(FmmRequestReceiver.ACTION_REQUEST).get(0).getStringExtra("operation"));
    }
}
