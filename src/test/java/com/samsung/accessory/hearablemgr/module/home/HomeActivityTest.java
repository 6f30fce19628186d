package com.samsung.accessory.hearablemgr.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.accessory.hearablemgr.module.home.card.CardActiveNoiseCanceling;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;
import com.samsung.android.uhm.framework.plugininfo.PluginInfoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Home as the app starts it for the registered earbuds, with the earbuds stand-in connected.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    static final String OTHER = "66:77:88:99:AA:BB";
    private Application mApp;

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

    static CardActiveNoiseCanceling.Binding noiseCard(HomeActivity home) {
        RecyclerView cards = home.findViewById(R.id.card_list);
        for (int i = 0; i < cards.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = cards.getChildViewHolder(cards.getChildAt(i));
            if (holder instanceof CardActiveNoiseCanceling.Binding) {
                return (CardActiveNoiseCanceling.Binding) holder;
            }
        }
        return null;
    }
}
