/*
 * Drives this app's About screen and the verification screens behind it under Robolectric, with
 * PhoneWithEarbuds connected before each test and closed after it. Each test builds an activity,
 * clicks its views, and runs the main looper so posted work and timed delays finish before it
 * checks views or the next started activity. The update tests install the wearable manager with a
 * version value and bind the plug-in info service before the screen is built. The verification
 * tests talk to the earbuds over the link and use waitFor for answers that arrive off the main
 * thread, then check what the earbuds object recorded or returned.
 */
package com.samsung.accessory.hearablemgr.module.aboutgalaxywearable;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.module.home.PluginInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import earbuds.EarbudsStandIn;
import earbuds.PhoneWithEarbuds;

/**
 * About this app with its update check, and the verification menu behind it, with the earbuds
 * stand-in connected.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutGalaxyWearableActivityTest {
    /**
     * Made fresh for each test: setUp connects it and tearDown closes it, so no link or earbuds
     * state carries from one test into the next.
     */
    private PhoneWithEarbuds phone;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds().connect();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Reads a TextView's text by id as a String; an id that names another kind of view fails with
     * a ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theWearableManagerTellsOfANewerVersionAndATapOnItOpensThatApp() {
        // With Long.MAX_VALUE passed here the screen shows the newer-version message, while 0 in
        // the next test leads to the installed message instead.
        phone.installWearableManager(Long.MAX_VALUE);
        // Home binds the wearable manager's plug-in info service
        PluginInfoManager.bindPluginInfoService();
        // Running the main looper lets the service binding complete before the activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        // setup() takes the activity through create, start and resume before it is returned.
        AboutGalaxyWearableActivity about = Robolectric.buildActivity(AboutGalaxyWearableActivity.class).setup().get();
        // the loading state shows for half a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(about.getString(R.string.message_new_version_plugin), text(about, R.id.buds_message));
        assertEquals(View.VISIBLE, about.findViewById(R.id.content).getVisibility());
        // The expected text is the app_ver string, a space, then 2.0, which is the wearable
        // manager's version as this screen shows it.
        assertEquals(about.getString(R.string.app_ver) + " 2.0", text(about, R.id.version_info_name));

        // Only the package of the started intent is checked, which ties the click to the wearable
        // manager and not to a particular screen in it.
        about.findViewById(R.id.content).performClick();
        Intent update = shadowOf(about).getNextStartedActivity();
        assertEquals(UhmFwUtil.getUhmPackageName(), update.getPackage());
    }

    @Test
    public void withTheWearableManagerUpToDateTheMessageShowsWithoutTheSpinner() {
        phone.installWearableManager(0);
        PluginInfoManager.bindPluginInfoService();
        shadowOf(Looper.getMainLooper()).idle();
        AboutGalaxyWearableActivity about = Robolectric.buildActivity(AboutGalaxyWearableActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(about.getString(R.string.message_plugin_installed), text(about, R.id.buds_message));
        // The spinner container is INVISIBLE rather than GONE once the answer is in.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.progress_container).getVisibility());
    }

    @Test
    public void withoutTheWearableManagerThisAppsVersionStillShows() throws Exception {
        // No wearable manager is installed in this test, yet the row for this app's own version
        // still fills in.
        AboutGalaxyWearableActivity about = Robolectric.buildActivity(AboutGalaxyWearableActivity.class).setup().get();
        // The expected version is read from the package manager at run time, so the test does not
        // fix a version string.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(about.getString(R.string.app_ver) + " " + version, text(about, R.id.version_info_name_app));
    }

    @Test
    public void theLicenceRowShowsTheNoticeAndThePrivacyRowOpensAppInfo() {
        AboutGalaxyWearableActivity about = Robolectric.buildActivity(AboutGalaxyWearableActivity.class).setup().get();
        about.findViewById(R.id.open_source_license).performClick();
        // The licence row shows a dialog in place, so nothing is queued as a started activity.
        assertNull(shadowOf(about).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        about.findViewById(R.id.privacy_policy).performClick();
        // The action is the platform's application details settings action, written out as a
        // literal.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(about).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new About screen on each call, so every call starts counting taps from zero, then
     * clicks the permission settings row ten times.
     */
    private AboutGalaxyWearableActivity tapTenTimes() {
        AboutGalaxyWearableActivity about = Robolectric.buildActivity(AboutGalaxyWearableActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.permission_settings).performClick();
            // a tap is taken once the main thread has let the previous one go
            shadowOf(Looper.getMainLooper()).idle();
        }
        return about;
    }

    @Test
    public void tenTapsOpenTheVerificationMenuOnlyWhereItsMarkerFileIs() throws Exception {
        // Before the marker file exists ten taps start nothing; createNewFile must return true, so
        // the file must not already exist in external storage.
        assertNull(shadowOf(tapTenTimes()).getNextStartedActivity());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "go_to_cassiopeia.test").createNewFile());
        Intent menu = shadowOf(tapTenTimes()).getNextStartedActivity();
        // Once the file exists, ten taps on a second, new screen start VerificationMenuActivity.
        assertEquals(VerificationMenuActivity.class.getName(), menu.getComponent().getClassName());
    }

    @Test
    public void copyLogsPutsTheEarbudsLogInTheSharedFolder() throws Exception {
        VerificationMenuActivity menu = Robolectric.buildActivity(VerificationMenuActivity.class).setup().get();
        // the frames exchanged with the earbuds are logged
        assertEquals(View.VISIBLE, menu.findViewById(R.id.debug_log).getVisibility());
        // The copy is written off the main thread, so the test polls with waitFor until
        // buds_log.txt appears in the app's external files directory.
        menu.findViewById(R.id.debug_log).performClick();
        File copy = new File(menu.getExternalFilesDir(null), "buds_log.txt");
        waitFor(copy::exists);
        assertTrue(new String(java.nio.file.Files.readAllBytes(copy.toPath())).contains("FD "));
    }

    @Test
    public void deviceInfoAsksTheEarbudsAndShowsTheirSerials() throws Exception {
        VerificationDeviceInfoActivity info = Robolectric.buildActivity(VerificationDeviceInfoActivity.class).setup().get();
        // Records how many requests the earbuds have seen so far, so the check below looks only at
        // requests sent after the click.
        int asked = phone.earbuds.requests.size();
        info.infoButton.performClick();
        // The button stays disabled while the request is outstanding and is enabled again once the
        // answer is shown, which is the condition waitFor polls.
        assertTrue(!info.infoButton.isEnabled());
        waitFor(() -> info.infoButton.isEnabled());
        assertTrue(phone.earbuds.requests.subList(asked, phone.earbuds.requests.size()).contains(EarbudsStandIn.DEBUG_ALL_DATA));
        String serials = text(info, R.id.verification_serial_text);
        // The serials text is passed as the assert message, so a failure shows what the screen
        // actually held.
        assertTrue(serials, serials.contains("R1LEFT00001") && serials.contains("R1RIGHT0001"));
    }

    @Test
    public void dumpLogReadsTheEarbudsLogInASession() throws Exception {
        VerificationDumpLogActivity dump = Robolectric.buildActivity(VerificationDumpLogActivity.class).setup().get();
        dump.actionButton.performClick();
        // The status text reading close session marks the end of the session; only after that is
        // the button expected to be enabled again.
        waitFor(() -> "close session".equals(text(dump, R.id.verification_status_text)));
        assertTrue(dump.actionButton.isEnabled());
        // The log the core service collected over the session must contain the earbuds' whole
        // trace log.
        String log = new String(Application.getCoreService().getDeviceLogInfo().logData);
        // the earbuds' trace log, read part by part
        assertTrue(log, log.contains(new String(phone.earbuds.traceLog)));
    }
}
