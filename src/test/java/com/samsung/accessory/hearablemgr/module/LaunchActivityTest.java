/*
 * Starts LaunchActivity the way the launcher does and follows the activities it opens. It uses a
 * PhoneWithEarbuds whose profiles are connected and whose earbuds are running, with Bluetooth
 * reported on, so the device is in the UHM database before any case runs. Each next screen is
 * built from the intent the previous one started, after checking its class, so the cases walk the
 * flow without a real activity stack. Cases cover the first run through the setup wizard, a later
 * start straight to home, a privacy notice that must be agreed, and refusing the Bluetooth
 * permission.
 */
package com.samsung.accessory.hearablemgr.module;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.SetupWizardUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.MoreUsefulFeaturesActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.SamsungAccountActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.YouAreAllSetActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset.PrivacyNotice;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms.EulaNotice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import earbuds.PhoneWithEarbuds;

/** The start as the launcher makes it, with earbuds paired and registered to the app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private Application app;
    private PhoneWithEarbuds phone;

    @Before
    public void setUpPhone() throws Exception {
        phone = new PhoneWithEarbuds(false);
        app = phone.app;
        phone.profilesConnected();
        phone.earbuds.start();
        // Announcing Bluetooth on lets the app register the paired earbuds; setup waits until they
        // are in the database so the launch finds them.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitFor(() -> com.samsung.accessory.hearablemgr.Application.getUhmDatabase().getDevice(PhoneWithEarbuds.ADDRESS) != null);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Advances the main looper's clock by the duration, then sleeps briefly so work on other
     * threads can catch up.
     */
    private static void idle(Duration duration) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        Thread.sleep(10);
    }

    /**
     * Builds LaunchActivity from a MAIN/LAUNCHER intent and runs it through create, start and
     * resume.
     */
    private Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LaunchActivity.class);
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    /**
     * Checks that the intent targets the expected class before building that activity from it, so
     * a wrong next screen fails here.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void firstStartRunsTheWizardThenMarksSetupDoneAndOpensHome() throws Exception {
        // The permission is granted so the launch goes past the permission request that the last
        // case refuses.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Activity launch = launch();
        assertTrue(launch.isFinishing());
        // Launching records these earbuds as the last-launched device.
        assertEquals(PhoneWithEarbuds.ADDRESS, UhmFwUtil.getLastLaunchDeviceId());
        SamsungAccountActivity account = open(SamsungAccountActivity.class, shadowOf(launch).getNextStartedActivity());
        account.findViewById(R.id.button_sign_in).performClick();
        TermsAndConditionsActivity terms = open(TermsAndConditionsActivity.class, shadowOf(account).getNextStartedActivity());
        terms.findViewById(R.id.button_continue).performClick();
        ShadowActivity.IntentForResult more = shadowOf(terms).getNextStartedActivityForResult();
        MoreUsefulFeaturesActivity features = open(MoreUsefulFeaturesActivity.class, more.intent);
        features.findViewById(R.id.button_next).performClick();
        ShadowActivity.IntentForResult last = shadowOf(features).getNextStartedActivityForResult();
        // The wizard is not marked done until its last screen opens.
        assertFalse(SetupWizardUtil.isDone());

        YouAreAllSetActivity allSet = open(YouAreAllSetActivity.class, last.intent);
        assertTrue(SetupWizardUtil.isDone());
        // Waits up to 12 simulated seconds for the final screen to finish on its own.
        for (int i = 0; i < 12 && !allSet.isFinishing(); i++) {
            idle(Duration.ofSeconds(1));
        }
        assertTrue(allSet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(allSet).getResultCode());
        // Results are passed back by hand, because these activities were built separately. The
        // features screen then finishes, and the terms screen opens home flagged as coming from
        // the wizard.
        shadowOf(features).receiveResult(last.intent, Activity.RESULT_OK, null);
        assertTrue(features.isFinishing());
        shadowOf(terms).receiveResult(more.intent, Activity.RESULT_OK, null);
        Intent home = shadowOf(terms).getNextStartedActivity();
        assertEquals(LaunchActivity.HOME_ACTIVITY, home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("HomeActivity.extra.FROM_SETUPWIZARD", false));
    }

    @Test
    public void laterStartGoesStraightToHomeWhichConnectsToTheEarbuds() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Preferences.putBoolean("preference_setup_wizard.done", true, PhoneWithEarbuds.ADDRESS);
        // Stores the current EULA and privacy notice versions as agreed, so no notice dialog stops
        // the launch.
        TermsAndConditionsActivity.setEulaVersion(new EulaNotice().getVersion());
        TermsAndConditionsActivity.setPrivacyNoticeVersion(PrivacyNotice.create().getVersion());
        Activity launch = launch();
        Intent home = shadowOf(launch).getNextStartedActivity();
        assertEquals(LaunchActivity.HOME_ACTIVITY, home.getComponent().getClassName());
        assertFalse(home.hasExtra("HomeActivity.extra.FROM_SETUPWIZARD"));

        // Builds home from the intent the launch started; home must bring the core service to a
        // ready extended status.
        Robolectric.buildActivity(Class.forName(LaunchActivity.HOME_ACTIVITY).asSubclass(Activity.class), home).setup();
        waitFor(() -> com.samsung.accessory.hearablemgr.Application.getCoreService().isExtendedStatusReady());
    }

    @Test
    public void newerPrivacyNoticeMustBeAgreedOnceBeforeHome() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Preferences.putBoolean("preference_setup_wizard.done", true, PhoneWithEarbuds.ADDRESS);
        TermsAndConditionsActivity.setEulaVersion(new EulaNotice().getVersion());
        // A stored privacy version that differs from the current one makes the launch ask again.
        TermsAndConditionsActivity.setPrivacyNoticeVersion("P03.02.03");
        Activity launch = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing starts while the dialog is up.
        assertNull(shadowOf(launch).getNextStartedActivity());
        // not agreeing closes the app
        dialog.cancel();
        // Idling runs the cancel handling posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());

        launch = launch();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // Agreeing stores the current privacy notice version and lets the launch open home.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrivacyNotice.create().getVersion(), TermsAndConditionsActivity.getPrivacyNoticeVersion());
        assertEquals(LaunchActivity.HOME_ACTIVITY, shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        // agreed: the next start asks nothing
        launch = launch();
        // The latest dialog is still the one from the earlier launch, so no new dialog was shown.
        assertSame(again, ShadowDialog.getLatestDialog());
        assertEquals(LaunchActivity.HOME_ACTIVITY, shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingBluetoothClosesTheApp() {
        // No permission is granted in this case, so the launch requests it.
        Activity launch = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        assertNotNull(request);
        int[] refused = new int[request.requestedPermissions.length];
        // -1 is PackageManager.PERMISSION_DENIED, applied to every requested permission.
        java.util.Arrays.fill(refused, -1);
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        assertTrue(launch.isFinishing());
        // The only started intent is the system permission request itself; no home or wizard
        // screen follows the refusal.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(launch).getNextStartedActivity().getAction());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }
}
