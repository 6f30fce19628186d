package com.samsung.accessory.hearablemgr.module.home.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothA2dpStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.FindMyEarbudsActivity;
import com.samsung.android.oneconnect.support.fme.helper.FmeHelperService;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import cards.CardSmartThingsFindHolder;
import earbuds.EarbudsStandIn;
import fota.util.SmartThingsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Home's finder card, as the finder app's helper service answers the app's readiness check (on a
 * screen tall enough to show the menu card).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CardSmartThingsFindTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    private android.app.Application mApp;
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
        // the first-use tips card was dismissed before
        Preferences.putBoolean("preference_tipcards.oobe_card_show_again", false, ADDRESS);
        PackageInfo finder = new PackageInfo();
        finder.packageName = "com.samsung.android.oneconnect";
        finder.versionCode = 177518020;
        shadowOf(mApp.getPackageManager()).installPackage(finder);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        mEarbuds = new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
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

    /** The finder's answer and the readiness it leaves are process state. */
    @After
    public void tearDown() {
        mEarbuds.stop();
        Application.getCoreService().onDestroy();
        FmeHelperService.findableDevices.clear();
        SmartThingsUtil.fmeServiceReady = false;
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static CardSmartThingsFindHolder finderCard(HomeActivity home) {
        RecyclerView cards = home.findViewById(R.id.card_list);
        for (int i = 0; i < cards.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = cards.getChildViewHolder(cards.getChildAt(i));
            if (holder instanceof CardSmartThingsFindHolder) {
                return (CardSmartThingsFindHolder) holder;
            }
        }
        return null;
    }

    /** Taps the menu card's find entry; a check of the finder's service runs as the finder would answer it. */
    private Intent tapFind(ActivityController<HomeActivity> home) {
        home.get().findViewById(R.id.layout_menu_find).performClick();
        for (Intent started; (started = shadowOf(mApp).getNextStartedService()) != null; ) {
            if (FmeHelperService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(FmeHelperService.class, started).create().startCommand(0, 1);
            }
        }
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        // the answer comes on the main thread; Home shows it when it is back in front
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    @Test
    public void theCardShowsOnlyOnceTheFinderAnswersReady() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(finderCard(home.get()));

        // the finder has not set these earbuds up: the app's own ring screen opens, no card
        assertEquals(FindMyEarbudsActivity.class.getName(), tapFind(home).getComponent().getClassName());
        assertNull(finderCard(home.get()));

        FmeHelperService.findableDevices.add(ADDRESS);
        tapFind(home);
        CardSmartThingsFindHolder card = finderCard(home.get());
        assertNotNull(card);
        assertEquals(mApp.getString(R.string.tip_find_title, mApp.getString(R.string.tip_find_app_name)),
                card.titleText.getText().toString());

        // ready now: the find entry opens the finder app on the earbuds
        Intent finder = tapFind(home);
        assertEquals(Intent.ACTION_VIEW, finder.getAction());
        assertEquals("scapp://launch?action=service&service_code=FME&target_id=" + ADDRESS, finder.getDataString());
    }
}
