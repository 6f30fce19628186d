package com.samsung.accessory.neobeanmgr.core.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothA2dpStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.appwidget.WidgetSettingBatteryActivity;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.accessory.hearablemgr.module.LaunchActivity;
import com.samsung.accessory.neobeanmgr.R;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import earbuds.EarbudsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/**
 * The home-screen widgets as a launcher places them, with the earbuds stand-in connected.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    private android.app.Application mApp;
    private ShadowAppWidgetManager mWidgets;
    private EarbudsStandIn mEarbuds;

    @Before
    public void setUp() throws Exception {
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
        mWidgets = shadowOf(AppWidgetManager.getInstance(mApp));
        PackageInfo manager = new PackageInfo();
        manager.packageName = veltetra.UhmFwUtil.getUhmPackageName2();
        shadowOf(mApp.getPackageManager()).installPackage(manager);
    }

    @After
    public void tearDown() {
        if (mEarbuds != null) {
            mEarbuds.stop();
        }
        Application.getCoreService().onDestroy();
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
    }

    /** The earbuds stand-in, on the RFCOMM socket that the app opens when the headset profile connects. */
    private EarbudsStandIn earbuds() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        mEarbuds = new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        return mEarbuds;
    }

    private void connect() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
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

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryWidgetShowsTheEarbudsLevelsAndItsTapOpensTheApp() throws Exception {
        int id = mWidgets.createWidget(WidgetBatteryProvider.class, R.layout.widget_view_battery_port_v35);
        earbuds().batteryCase = 5;
        connect();
        waitFor(() -> "L 80%".equals(text(mWidgets.getViewFor(id), R.id.text_widget_battery_left_2)));
        View widget = mWidgets.getViewFor(id);
        assertEquals("R 75%", text(widget, R.id.text_widget_battery_right_2));
        TextView caseText = widget.findViewById(R.id.text_widget_battery_case_2);
        assertEquals("5%", caseText.getText().toString());
        assertEquals(mApp.getColor(R.color.home_battery_low), caseText.getCurrentTextColor());

        widget.findViewById(R.id.layout_widget_battery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ADDRESS, started.getStringExtra("deviceid"));
    }

    @Test
    public void quickControlNoiseToggleSwitchesTheEarbuds() throws Exception {
        int id = mWidgets.createWidget(WidgetMasterProvider.class, R.layout.widget_view_quick_control_port_v35);
        earbuds();
        connect();
        mWidgets.getViewFor(id).findViewById(R.id.quick_control_option_1).performClick();
        waitFor(() -> mEarbuds.noiseReduction);
        assertFalse(mEarbuds.touchpadLocked);
    }

    @Test
    public void withOneEarbudOutTheNoiseToggleIsRefusedWithItsMessage() throws Exception {
        int id = mWidgets.createWidget(WidgetMasterProvider.class, R.layout.widget_view_quick_control_port_v35);
        // the right earbud lies idle outside the ear
        earbuds().placementRight = 2;
        connect();
        mWidgets.getViewFor(id).findViewById(R.id.quick_control_option_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mApp.getString(R.string.widget_wear_both_earbuds), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertFalse(mEarbuds.noiseReduction);
        assertFalse(Application.getCoreService().getEarBudsInfo().noiseReduction);
    }

    @Test
    public void theSettingsScreensOpacityReachesThePlacedWidget() {
        int id = mWidgets.createWidget(WidgetBatteryProvider.class, R.layout.widget_view_battery_port_v35);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        WidgetSettingBatteryActivity screen = Robolectric.buildActivity(WidgetSettingBatteryActivity.class, configure).setup().get();
        ((SeekBar) screen.findViewById(R.id.widget_setting_opacity)).setProgress(40);
        // the preview follows at once
        assertEquals(102, ((ImageView) screen.previewContainer.findViewById(R.id.widget_background)).getImageAlpha());
        screen.findViewById(R.id.widget_setting_save).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(102, ((ImageView) mWidgets.getViewFor(id).findViewById(R.id.widget_background)).getImageAlpha());
    }
}
