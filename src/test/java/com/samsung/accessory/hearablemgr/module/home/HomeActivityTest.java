/*
 * Starts HomeActivity under Robolectric with PhoneWithEarbuds and checks the battery text, the
 * home cards, the device drawer and device bar, the menu and search buttons, the handling of
 * Bluetooth being off, and the settings screen reached from the drawer. setUp registers a second
 * device before the phone is created, so the drawer has two entries, and each test decides for
 * itself whether to start the earbuds and report their profiles connected before Home is built.
 * Results that come over the earbuds link are awaited with waitFor, while work posted to the main
 * thread runs when the looper is idled. The intents Home starts are read back from its shadow
 * rather than launched.
 */
package com.samsung.accessory.hearablemgr.module.home;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.net.Uri;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;
import com.samsung.accessory.hearablemgr.module.home.card.CardActiveNoiseCanceling;

import cards.DisconnectedCardViewHolder;
import earbuds.PhoneWithEarbuds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home as the app starts it for the registered earbuds, with the earbuds stand-in connected.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Addresses of the extra registered devices: OTHER is registered in every test, THIRD only in
     * the device bar test.
     */
    static final String OTHER = "66:77:88:99:AA:BB";
    static final String THIRD = "12:34:56:78:9A:BC";
    private PhoneWithEarbuds phone;

    @Before
    public void setUp() throws Exception {
        // Registered before the phone is created, so the registry already holds it when Home first
        // starts.
        PhoneWithEarbuds.register(OTHER, "Other earbuds", 1, 0);
        // The phone is left unconnected here; tests that need the link start the earbuds and call
        // profilesConnected themselves.
        phone = new PhoneWithEarbuds();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Runs the tasks queued on the main looper that are due now, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeActivity startHome() {
        // setup() creates, starts and resumes Home, and the idle that follows runs the work Home
        // posts while starting.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Looks only at card views currently attached to the RecyclerView, so a card that is off
     * screen or not laid out returns null, the same as a card that is absent.
     */
    private static RecyclerView.ViewHolder card(HomeActivity home, Class<?> holderClass) {
        RecyclerView cards = home.findViewById(R.id.card_list);
        for (int i = 0; i < cards.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = cards.getChildViewHolder(cards.getChildAt(i));
            if (holderClass.isInstance(holder)) {
                return holder;
            }
        }
        return null;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void connectedHomeShowsTheBatteryAndItsNoiseCardSwitchesTheEarbuds() throws Exception {
        // A case level of 5 is below 10 %, so the case text gets a red span, while the left earbud
        // at 80 gets none.
        phone.earbuds.batteryCase = 5;
        phone.earbuds.start();
        phone.profilesConnected();
        HomeActivity home = startHome();
        // Battery values come over the link, so the test polls until the left text reads L 80%
        // before it checks anything else.
        waitFor(() -> "L 80%".equals(text(home, R.id.text_battery_left)));
        assertEquals("R 75%", text(home, R.id.text_battery_right));
        // the case under 10 % is written in red
        TextView caseBattery = home.findViewById(R.id.text_battery_case);
        // The red is applied as a ForegroundColorSpan, and the colour of the first span must equal
        // home_battery_low.
        ForegroundColorSpan[] red = ((Spanned) caseBattery.getText()).getSpans(0, caseBattery.length(), ForegroundColorSpan.class);
        assertEquals(phone.app.getColor(R.color.home_battery_low), red[0].getForegroundColor());
        // Zero spans over the first character of the left text confirms that a normal level is not
        // coloured.
        assertEquals(0, ((Spanned) ((TextView) home.findViewById(R.id.text_battery_left)).getText())
                .getSpans(0, 1, ForegroundColorSpan.class).length);

        CardActiveNoiseCanceling.Binding noise = (CardActiveNoiseCanceling.Binding) card(home, CardActiveNoiseCanceling.Binding.class);
        assertTrue(noise.switchView.isEnabled());
        assertFalse(noise.switchView.isChecked());
        // Clicking the card's item view sends the change, and the earbuds' noiseReduction flag
        // turning true shows that it reached them.
        noise.itemView.performClick();
        waitFor(() -> phone.earbuds.noiseReduction);
    }

    @Test
    public void whenTheEarbudsDropTheDisconnectedCardAppearsAndItsButtonConnectsAgain() throws Exception {
        phone.earbuds.start();
        phone.profilesConnected();
        HomeActivity home = startHome();
        waitFor(() -> Application.getCoreService().isConnected());
        assertNull(card(home, DisconnectedCardViewHolder.class));

        // the earbuds go away: their end of the link closes
        phone.earbuds.stop();
        // Besides stopping the earbuds, the feeder of the socket's input stream is closed, which
        // ends the phone's reads on the link.
        phone.socket.getInputStreamFeeder().close();
        waitFor(() -> card(home, DisconnectedCardViewHolder.class) != null);
        DisconnectedCardViewHolder disconnected = (DisconnectedCardViewHolder) card(home, DisconnectedCardViewHolder.class);
        assertFalse(Application.getCoreService().isConnected());
        assertEquals(phone.app.getString(R.string.card_disconnected_title), disconnected.titleText.getText().toString());
        // While disconnected, the left battery text is GONE rather than merely empty.
        assertEquals(View.GONE, home.findViewById(R.id.text_battery_left).getVisibility());

        // A new link is started before the click, so the reconnection finds earbuds answering on
        // it.
        phone.newLink().start();
        disconnected.actionText.performClick();
        waitFor(() -> Application.getCoreService().isConnected());
        waitFor(() -> card(home, DisconnectedCardViewHolder.class) == null);
        // After reconnecting, the battery is shown again as L 80%.
        assertEquals("L 80%", text(home, R.id.text_battery_left));
    }

    @Test
    public void theDrawersDisconnectEndsTheLinkAndItsConnectConnectsAgain() throws Exception {
        phone.earbuds.start();
        phone.profilesConnected();
        HomeActivity home = startHome();
        waitFor(() -> Application.getCoreService().isConnected());
        ListView list = home.findViewById(R.id.list_devices);
        // The adapter builds the view for row 0, which is the current device, directly; while
        // connected, a click on its chooser text disconnects.
        list.getAdapter().getView(0, null, list).findViewById(R.id.text_chooser).performClick();
        waitFor(() -> !Application.getCoreService().isConnected());

        // the phone opens a socket of its own for the new connection; a second later the chooser takes a tap again
        phone.newLink().start();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.getAdapter().getView(0, null, list).findViewById(R.id.text_chooser).performClick();
        // isExtendedStatusReady is awaited rather than isConnected alone, so the earbuds' status
        // has arrived after the reconnect.
        waitFor(() -> Application.getCoreService().isExtendedStatusReady());
    }

    @Test
    public void tappingAnotherDeviceInTheDrawerHandsTheSwitchToTheWearableManager() {
        // No connection is made in this test, and the drawer still lists the registered devices.
        HomeActivity home = startHome();
        ListView list = home.findViewById(R.id.list_devices);
        // the drawer lists the registry in reverse: the current earbuds first, then the other ones
        View other = list.getAdapter().getView(1, null, list);
        assertEquals("Other earbuds", ((TextView) other.findViewById(R.id.text_device_name)).getText().toString());
        // Home does not switch devices itself: it starts the wearable manager's package with
        // deviceid set to the tapped device and prev_deviceid set to the current one, then
        // finishes.
        other.performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UhmFwUtil.getUhmPackageName(), intent.getPackage());
        assertEquals(OTHER, intent.getStringExtra("deviceid"));
        assertEquals(PhoneWithEarbuds.ADDRESS, intent.getStringExtra("prev_deviceid"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anotherConnectedDeviceShowsInTheDeviceBarAndATapSwitchesToIt() {
        // With THIRD registered as well, the bar holds a single item and a tap on it targets
        // THIRD, so OTHER does not appear in the bar.
        PhoneWithEarbuds.register(THIRD, "Other earbuds", 2, 0);
        HomeActivity home = startHome();
        // Two seconds of clock time let the bar's delayed work run before its visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.device_bar_frame).getVisibility());
        RecyclerView bar = home.findViewById(R.id.device_bar_recyclerview);
        View other = bar.getChildAt(0);
        assertEquals(1, bar.getAdapter().getItemCount());
        other.performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UhmFwUtil.getUhmPackageName(), intent.getPackage());
        assertEquals(THIRD, intent.getStringExtra("deviceid"));
    }

    @Test
    @Config(qualifiers = "h1200dp") // a tall screen: the menu card is the last card
    public void searchAndTheMenuCardOpenTheirScreens() {
        HomeActivity home = startHome();
        home.findViewById(R.id.button_search).performClick();
        // Search is started for a result, using request code 77.
        org.robolectric.shadows.ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchResultActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(77, search.requestCode);

        // These rows belong to the menu card, which the h1200dp screen is tall enough to lay out,
        // so findViewById can reach them.
        home.findViewById(R.id.layout_menu_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.layout_menu_tips).performClick();
        assertEquals(TipsAndUserManualActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withBluetoothOffTheDialogAsksToTurnItOn() {
        // Bluetooth is turned off before Home starts, so starting Home shows the dialog asking to
        // turn it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        HomeActivity home = startHome();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        // On the running SDK, accepting the dialog asks the system with ACTION_REQUEST_ENABLE and
        // request code 1, and Home stays open.
        assertEquals(1, request.requestCode);
        assertFalse(home.isFinishing());
    }

    /** Before Android 13 the app turns Bluetooth on itself, then connects once its Bluetooth manager is ready. */
    @Test
    public void beforeAndroid13TurnOnEnablesBluetoothItselfAndConnectsWhenReady() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        phone.earbuds.start();
        HomeActivity home = startHome();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to S_V2 only around the click and restored in the finally block, so
        // the change does not leak into other tests even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // No enable request is started on this path; instead Home holds a bluetoothEnabler until
        // the connection is made.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertNotNull(home.bluetoothEnabler);

        phone.profilesConnected();
        // Once the profiles connect, Home clears bluetoothEnabler and the core service reports
        // that it is connected.
        waitFor(() -> home.bluetoothEnabler == null && Application.getCoreService().isConnected());
    }

    @Test
    public void newerVersionReportedByTheWearableManagerBadgesTheSettingsGear() throws Exception {
        phone.installWearableManager(Long.MAX_VALUE);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        View badge = controller.get().findViewById(R.id.image_badge_dot);
        // the first resume binds the service; its answer is shown from the next resume on
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The drawer's gear starts the settings screen, and that same intent is used to build
        // GalaxyWearableSettingActivity, which shows its own badge.
        controller.get().findViewById(R.id.image_drawer_setting).performClick();
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        GalaxyWearableSettingActivity screen = Robolectric.buildActivity(GalaxyWearableSettingActivity.class, settings).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.settings_new_version_badge).getVisibility());
    }

    @Test
    public void autoUpdateRowShowsTheRegistryOptionAndOpensTheWearableManagerSetting() {
        phone.installWearableManager(0);
        ContentValues option = new ContentValues();
        // The option is inserted as a key and value row into the Settings table through the
        // content provider, where the settings screen reads it.
        option.put("keyField", "auto_update_option");
        // The value 1003 is the one the screen shows as settings_auto_updates_never.
        option.put("keyValue", "1003");
        phone.app.getContentResolver().insert(Uri.parse("content://" + UhmDatabase.DB.AUTHORITY + "/Settings"), option);
        GalaxyWearableSettingActivity screen = Robolectric.buildActivity(GalaxyWearableSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.settings_layout_auto_updates).getVisibility());
        assertEquals(phone.app.getString(R.string.settings_auto_updates_never),
                ((TextView) screen.findViewById(R.id.settings_value_auto_updates)).getText().toString());

        // The row click opens the wearable manager with isUpdateSetting set to true, rather than a
        // screen in this app.
        screen.findViewById(R.id.settings_row_auto_updates).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(UhmFwUtil.getUhmPackageName(), intent.getComponent().getPackageName());
        assertTrue(intent.getBooleanExtra("isUpdateSetting", false));
    }
}
