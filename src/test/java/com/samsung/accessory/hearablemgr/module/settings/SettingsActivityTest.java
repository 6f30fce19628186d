/*
 * Drives the settings activity under Robolectric against a phone whose earbuds are bonded and
 * registered by PhoneWithEarbuds, checking the menu rows, a recreated screen, search highlighting,
 * the diagnostics row and both reset paths. Each test gets a fresh phone in setUp, which tearDown
 * closes. Most tests call connect() before building the activity, so the screen starts with a
 * connected core service that has already read the extended status. Started activities and shown
 * dialogs are read back through Robolectric shadows, and waitFor keeps running the main looper
 * while the earbuds answer on threads of their own.
 */
package com.samsung.accessory.hearablemgr.module.settings;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;
import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.aboutmenu.LabsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SettingsMainMenuFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import earbuds.EarbudsStandIn;
import earbuds.PhoneWithEarbuds;

/**
 * The earbuds settings screen, started as Home starts it, with the earbuds stand-in connected.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Built anew for each test; close() stops the earbuds and the core service and resets the
     * process statics, so one test's connection and ring or config state does not carry into the
     * next.
     */
    private PhoneWithEarbuds phone;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private SettingsActivity start() {
        // Each call builds a new activity and takes it through its lifecycle to resumed, so a test
        // can start the screen several times under different installed packages.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String title(AlertDialog dialog) {
        // Reads the title view from the appcompat alert layout of a dialog that a click has just
        // shown, taken from ShadowDialog.getLatestDialog().
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void menuRowsOpenTheirScreensAndDimWhileTheEarbudsAreAway() throws Exception {
        // Connecting first makes every row start enabled, which the equalizer assertion further
        // down relies on.
        phone.connect();
        SettingsActivity settings = start();
        settings.findViewById(R.id.layout_item_labs).performClick();
        // getNextStartedActivity removes the intent it returns, so the next assertion sees only
        // the intent from the about row.
        assertEquals(LabsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Lets the work posted by the first click run before the second row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.layout_item_about_earbuds).performClick();
        assertEquals(AboutEarbudsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.findViewById(R.id.layout_item_equalizer).isEnabled());

        phone.earbuds.stop();
        // Closing the socket's input feeder ends the link the way earbuds going out of range do,
        // so the app sees its RFCOMM stream end.
        phone.socket.getInputStreamFeeder().close();
        // The app notices the lost link on the link's own thread, so the test polls rather than
        // checking right away.
        waitFor(() -> !settings.findViewById(R.id.layout_item_equalizer).isEnabled());
        assertFalse(settings.findViewById(R.id.layout_item_about_earbuds).isEnabled());
        // The reset icon is dimmed to 40 % opacity, allowing a 0.01 rounding margin.
        assertEquals(0.4f, settings.findViewById(R.id.image_icon_reset).getAlpha(), 0.01f);
    }

    @Test
    public void aRecreatedScreenKeepsOneMenu() throws Exception {
        phone.connect();
        // recreate() destroys the activity and rebuilds it from saved state, and the fragment
        // manager restores its fragments. If the activity then added a second menu fragment on top
        // of the restored one, the count below would be 2.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
        long menus = settings.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SettingsMainMenuFragment).count();
        assertEquals(1, menus);
    }

    @Test
    public void aSearchResultNamesTheRowToHighlight() throws Exception {
        phone.connect();
        // The click id names the row by its resource entry name, the same name as
        // R.id.layout_item_reset.
        Intent fromSearch = new Intent().putExtra(SearchUtil.LAUNCH_TYPE_SEARCH, true).putExtra(SearchUtil.CLICK_ID, "layout_item_reset");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromSearch).setup().get();
        View reset = settings.findViewById(R.id.layout_item_reset);
        // After 1150 ms of looper time the row is shown pressed. After a further 300 ms (1450 ms
        // in all) the highlight has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1150));
        assertTrue(reset.isPressed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(reset.isPressed());
    }

    /**
     * Puts a package with the members app name and the given long version code into the shadow
     * package manager, so the activity's version check reads it.
     */
    private static void installMembersApp(long versionCode) {
        PackageInfo members = new PackageInfo();
        members.packageName = "com.samsung.android.voc";
        members.setLongVersionCode(versionCode);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(members);
    }

    @Test
    public void diagnosticsRowNeedsTheMembersAppOfAnAcceptedVersionAndOpensIt() throws Exception {
        phone.connect();
        // With no members app installed, the row stays hidden.
        assertEquals(View.GONE, start().findViewById(R.id.layout_item_diagnostics).getVisibility());
        // the upper bound of the accepted range is left out
        installMembersApp(1300000000L);
        // A version code of 1300000000 still hides the row.
        assertEquals(View.GONE, start().findViewById(R.id.layout_item_diagnostics).getVisibility());
        // A version code of 440015000 is accepted, so the row is shown on the next start.
        installMembersApp(440015000L);
        SettingsActivity settings = start();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_item_diagnostics).getVisibility());
        settings.findViewById(R.id.layout_item_diagnostics).performClick();
        // The click starts an activity whose intent data carries the scheme checked here.
        assertEquals("voc", shadowOf(settings).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void resetWithLowBatteryShowsTheLowBatteryDialogAndSendsNothing() throws Exception {
        // Both levels are set before connect(), so the core service reads them in the extended
        // status and the reset check sees them.
        phone.earbuds.batteryLeft = 14;
        phone.earbuds.batteryRight = 10;
        phone.connect();
        SettingsActivity settings = start();
        settings.findViewById(R.id.layout_item_reset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.battery_low_dialog_title), title(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The sleep gives the earbuds' thread time to record any request the confirm button might
        // have sent. waitFor with a condition that is already true then runs the main looper once.
        Thread.sleep(200);
        waitFor(() -> true);
        assertFalse(phone.earbuds.requests.contains(EarbudsStandIn.RESET));
        // Refusing the reset also leaves the link up.
        assertTrue(Application.getCoreService().isConnected());
    }

    @Test
    public void resetResetsTheEarbudsThenUnpairsThemAndHandsOverToTheWearableManager() throws Exception {
        // A non-default equalizer lets the wait below show that the earbuds really went back to
        // their defaults (0).
        phone.earbuds.equalizerType = 3;
        phone.connect();
        SettingsActivity settings = start();
        settings.findViewById(R.id.layout_item_reset).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.reset_earbuds_dialog_title), title(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // the earbuds go back to their defaults, and the app lets go of them
        waitFor(() -> phone.earbuds.equalizerType == 0);
        waitFor(() -> phone.device.getBondState() == BluetoothDevice.BOND_NONE);
        // The setup wizard flag for this address is cleared, so the app treats the earbuds as not
        // set up.
        assertFalse(Preferences.getBoolean("preference_setup_wizard.done", false, PhoneWithEarbuds.ADDRESS));

        // the phone reports the unpairing; the registry loses the earbuds and no other device is left
        phone.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, phone.device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        // The registry row for the address disappears only after the unpair broadcast has been
        // handled.
        waitFor(() -> Application.getUhmDatabase().getDevice(PhoneWithEarbuds.ADDRESS) == null);
        waitFor(settings::isFinishing);
        // Before finishing, the activity starts an intent aimed at the wearable manager's package.
        Intent welcome = shadowOf(settings).getNextStartedActivity();
        assertEquals(UhmFwUtil.getUhmPackageName(), welcome.getPackage());
    }
}
