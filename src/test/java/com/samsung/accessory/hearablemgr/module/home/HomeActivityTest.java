package com.samsung.accessory.hearablemgr.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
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
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothA2dpStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;
import com.samsung.accessory.hearablemgr.module.home.card.CardActiveNoiseCanceling;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;
import com.samsung.android.uhm.framework.plugininfo.PluginInfoService;

import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import cards.DisconnectedCardViewHolder;
import earbuds.EarbudsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home as the app starts it for the registered earbuds, with the earbuds stand-in connected.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    static final String OTHER = "66:77:88:99:AA:BB";
    static final String THIRD = "12:34:56:78:9A:BC";
    private android.app.Application mApp;
    private ShadowBluetoothSocket mSocket;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        register(OTHER, "Other earbuds", 1);
        register(ADDRESS, "My earbuds", 2);
        UhmFwUtil.setLastLaunchDeviceId(ADDRESS);
        Preferences.putBoolean("preference_setup_wizard.done", true, ADDRESS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The profile proxies are process statics: a new process starts without them. */
    @After
    public void tearDown() {
        Application.getCoreService().onDestroy();
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
    }

    private void register(String address, String name, int connected) {
        ContentValues values = new ContentValues();
        values.put(UhmDatabase.DB.Device.BT_ID, address);
        values.put(UhmDatabase.DB.Device.DEVICE_NAME, name);
        values.put(UhmDatabase.DB.Device.DEVICE_FIXED_NAME, name);
        values.put(UhmDatabase.DB.Device.PACKAGE_NAME, mApp.getPackageName());
        values.put(UhmDatabase.DB.Device.CONNECTED, connected);
        mApp.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeActivity startHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * The earbuds bonded, their headset profile connected, and a stand-in on the RFCOMM socket the
     * app opens next.
     */
    private EarbudsStandIn attachEarbuds() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        mSocket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        EarbudsStandIn earbuds = new EarbudsStandIn(mSocket.getOutputStreamSink(), mSocket.getInputStreamFeeder());
        earbuds.start();
        return earbuds;
    }

    private void bluetoothReady() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(adapter.getRemoteDevice(ADDRESS));
        // the profile proxies arrive as the system would hand them in
        BluetoothHeadsetStatic.apply(headset);
        BluetoothA2dpStatic.apply(Shadow.newInstanceOf(BluetoothA2dp.class));
        idle();
    }

    /** Runs the main looper until the condition holds; the link and the stand-in run on threads of their own. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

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
        EarbudsStandIn earbuds = attachEarbuds();
        earbuds.batteryCase = 5;
        bluetoothReady();
        HomeActivity home = startHome();
        waitFor(() -> "L 80%".equals(text(home, R.id.text_battery_left)));
        assertEquals("R 75%", text(home, R.id.text_battery_right));
        // the case under 10 % is written in red
        TextView caseBattery = home.findViewById(R.id.text_battery_case);
        ForegroundColorSpan[] red = ((Spanned) caseBattery.getText()).getSpans(0, caseBattery.length(), ForegroundColorSpan.class);
        assertEquals(mApp.getColor(R.color.home_battery_low), red[0].getForegroundColor());
        assertEquals(0, ((Spanned) ((TextView) home.findViewById(R.id.text_battery_left)).getText())
                .getSpans(0, 1, ForegroundColorSpan.class).length);

        CardActiveNoiseCanceling.Binding noise = (CardActiveNoiseCanceling.Binding) card(home, CardActiveNoiseCanceling.Binding.class);
        assertTrue(noise.switchView.isEnabled());
        assertFalse(noise.switchView.isChecked());
        noise.itemView.performClick();
        waitFor(() -> earbuds.noiseReduction);
        earbuds.stop();
    }

    @Test
    public void whenTheEarbudsDropTheDisconnectedCardAppearsAndItsButtonConnectsAgain() throws Exception {
        EarbudsStandIn earbuds = attachEarbuds();
        bluetoothReady();
        HomeActivity home = startHome();
        waitFor(() -> Application.getCoreService().isConnected());
        assertNull(card(home, DisconnectedCardViewHolder.class));

        // the earbuds go away: their end of the link closes
        earbuds.stop();
        mSocket.getInputStreamFeeder().close();
        waitFor(() -> !Application.getCoreService().isConnected());
        DisconnectedCardViewHolder disconnected = (DisconnectedCardViewHolder) card(home, DisconnectedCardViewHolder.class);
        assertNotNull(disconnected);
        assertEquals(mApp.getString(R.string.card_disconnected_title), disconnected.titleText.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.text_battery_left).getVisibility());

        EarbudsStandIn again = attachEarbuds();
        disconnected.actionText.performClick();
        waitFor(() -> Application.getCoreService().isConnected());
        waitFor(() -> card(home, DisconnectedCardViewHolder.class) == null);
        assertEquals("L 80%", text(home, R.id.text_battery_left));
        again.stop();
    }

    @Test
    public void tappingAnotherDeviceInTheDrawerHandsTheSwitchToTheWearableManager() {
        HomeActivity home = startHome();
        ListView list = home.findViewById(R.id.list_devices);
        // the drawer lists the registry in reverse: the current earbuds first, then the other ones
        View other = list.getAdapter().getView(1, null, list);
        assertEquals("Other earbuds", ((TextView) other.findViewById(R.id.text_device_name)).getText().toString());
        other.performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UhmFwUtil.getUhmPackageName(), intent.getPackage());
        assertEquals(OTHER, intent.getStringExtra("deviceid"));
        assertEquals(ADDRESS, intent.getStringExtra("prev_deviceid"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anotherConnectedDeviceShowsInTheDeviceBarAndATapSwitchesToIt() {
        register(THIRD, "Other earbuds", 2);
        HomeActivity home = startHome();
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
        org.robolectric.shadows.ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchResultActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(77, search.requestCode);

        home.findViewById(R.id.layout_menu_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.layout_menu_tips).performClick();
        assertEquals(TipsAndUserManualActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withBluetoothOffTheDialogAsksToTurnItOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        HomeActivity home = startHome();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(1, request.requestCode);
        assertFalse(home.isFinishing());
    }

    /** Before Android 13 the app turns Bluetooth on itself, then connects once its Bluetooth manager is ready. */
    @Test
    public void beforeAndroid13TurnOnEnablesBluetoothItselfAndConnectsWhenReady() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        EarbudsStandIn earbuds = attachEarbuds();
        HomeActivity home = startHome();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertNotNull(home.bluetoothEnabler);

        bluetoothReady();
        waitFor(() -> home.bluetoothEnabler == null && Application.getCoreService().isConnected());
        earbuds.stop();
    }

    /** The wearable manager app, installed with its registry and plug-in info service stand-ins. */
    private void installWearableManager(long latestVersionOfThisApp) {
        PackageInfo host = new PackageInfo();
        host.packageName = UhmFwUtil.getUhmPackageName();
        host.applicationInfo = new ApplicationInfo();
        host.applicationInfo.packageName = host.packageName;
        host.applicationInfo.metaData = new Bundle();
        host.applicationInfo.metaData.putBoolean("com.samsung.android.app.watchmanager.RUNTIME_UPDATE_CHECK", true);
        ShadowPackageManager packageManager = shadowOf(mApp.getPackageManager());
        packageManager.installPackage(host);
        ComponentName service = new ComponentName(host.packageName, PluginInfoService.class.getName());
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service, new IntentFilter(PluginInfoService.ACTION));
        PluginInfoService.latestVersions.put(mApp.getPackageName(), latestVersionOfThisApp);
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PluginInfoService.ACTION).setComponent(service), service,
                Robolectric.setupService(PluginInfoService.class).onBind(null));
    }

    @Test
    public void newerVersionReportedByTheWearableManagerBadgesTheSettingsGear() throws Exception {
        installWearableManager(Long.MAX_VALUE);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        View badge = controller.get().findViewById(R.id.image_badge_dot);
        // the first resume binds the service; its answer is shown from the next resume on
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());

        controller.get().findViewById(R.id.image_drawer_setting).performClick();
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        GalaxyWearableSettingActivity screen = Robolectric.buildActivity(GalaxyWearableSettingActivity.class, settings).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.settings_new_version_badge).getVisibility());
    }

    @Test
    public void autoUpdateRowShowsTheRegistryOptionAndOpensTheWearableManagerSetting() {
        installWearableManager(0);
        ContentValues option = new ContentValues();
        option.put("keyField", "auto_update_option");
        option.put("keyValue", "1003");
        mApp.getContentResolver().insert(Uri.parse("content://" + UhmDatabase.DB.AUTHORITY + "/Settings"), option);
        GalaxyWearableSettingActivity screen = Robolectric.buildActivity(GalaxyWearableSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.settings_layout_auto_updates).getVisibility());
        assertEquals(mApp.getString(R.string.settings_auto_updates_never),
                ((TextView) screen.findViewById(R.id.settings_value_auto_updates)).getText().toString());

        screen.findViewById(R.id.settings_row_auto_updates).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(UhmFwUtil.getUhmPackageName(), intent.getComponent().getPackageName());
        assertTrue(intent.getBooleanExtra("isUpdateSetting", false));
    }
}
