package earbuds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothA2dpStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;
import com.samsung.android.uhm.framework.plugininfo.PluginInfoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import fmmconfig.FmmConfigManager;
import fmmstate.FmmConfig;
import fmmstate.RingManager;

/**
 * Test setup: the phone with the earbuds bonded and registered for this app by the wearable
 * manager, Bluetooth on, and the earbuds stand-in on the app's RFCOMM socket; connect() brings
 * up their headset and media profiles and waits until the app's core service has read their
 * extended status.
 */
public final class PhoneWithEarbuds {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public final android.app.Application app = RuntimeEnvironment.getApplication();
    public final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
    /** The stand-in on the app's RFCOMM socket; newLink() puts a new one on a fresh socket. */
    public EarbudsStandIn earbuds;
    /** The app's RFCOMM socket; closing its input feeder ends the link as earbuds going away do. */
    public ShadowBluetoothSocket socket;

    /** The app set up for the earbuds: Bluetooth allowed, its wizard done, the earbuds its last launched device. */
    public PhoneWithEarbuds() throws IOException {
        this(true);
    }

    public PhoneWithEarbuds(boolean appSetUp) throws IOException {
        register(ADDRESS, "Earbuds", 2, 1);
        if (appSetUp) {
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
            UhmFwUtil.setLastLaunchDeviceId(ADDRESS);
            Preferences.putBoolean("preference_setup_wizard.done", true, ADDRESS);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(device).setName("Earbuds");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setCreatedBond(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        shadowOf(adapter).setEnabled(true);
        newLink();
    }

    /** A device registered for this app with the wearable manager's registry (its provider set up on first use). */
    public static void register(String address, String name, int connected, int lastLaunch) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        try (ContentProviderClient registry = app.getContentResolver().acquireContentProviderClient(UhmDatabase.DB.AUTHORITY)) {
            if (registry == null) {
                Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
            }
        }
        ContentValues values = new ContentValues();
        values.put(UhmDatabase.DB.Device.BT_ID, address);
        values.put(UhmDatabase.DB.Device.DEVICE_NAME, name);
        values.put(UhmDatabase.DB.Device.PACKAGE_NAME, app.getPackageName());
        values.put(UhmDatabase.DB.Device.LAST_LAUNCH, lastLaunch);
        values.put(UhmDatabase.DB.Device.CONNECTED, connected);
        app.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
    }

    /** The phone hands out a fresh RFCOMM socket for the next connection, with a new stand-in (not started) on it. */
    public EarbudsStandIn newLink() throws IOException {
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        earbuds = new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        return earbuds;
    }

    /** The headset and media profiles connected to the earbuds, their proxies handed to the app as the system hands them in. */
    public void profilesConnected() {
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED);
        // now, or to a request of the app still under way
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        BluetoothHeadsetStatic.apply(headset);
        BluetoothA2dpStatic.apply(a2dp);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The profiles connect and the stand-in answers: waits for the extended status. */
    public PhoneWithEarbuds connect() throws Exception {
        profilesConnected();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        Intent connected = new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED);
        // the core service takes the headset's news only for earbuds its registry holds, and listens
        // to the profiles once its worker has taken the Bluetooth ready news
        waitFor(() -> UhmDatabase.isPluginDevice(device) && shadowOf(app).getReceiversForIntent(connected).stream()
                .anyMatch(receiver -> receiver.getClass().getName().startsWith(CoreService.class.getName())));
        app.sendBroadcast(connected);
        waitFor(() -> Application.getCoreService().isConnected());
        earbuds.start();
        waitFor(() -> Application.getCoreService().isExtendedStatusReady());
        return this;
    }

    /** The wearable manager app installed, with its plug-in info service stand-in that knows this app's latest version. */
    public void installWearableManager(long latestVersionOfThisApp) {
        PackageInfo host = new PackageInfo();
        host.packageName = UhmFwUtil.getUhmPackageName();
        host.versionName = "2.0";
        host.applicationInfo = new ApplicationInfo();
        host.applicationInfo.packageName = host.packageName;
        host.applicationInfo.metaData = new Bundle();
        host.applicationInfo.metaData.putBoolean("com.samsung.android.app.watchmanager.RUNTIME_UPDATE_CHECK", true);
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(host);
        ComponentName launcher = new ComponentName(host.packageName, host.packageName + ".LaunchActivity");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, launch);
        ComponentName service = new ComponentName(host.packageName, PluginInfoService.class.getName());
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service, new IntentFilter(PluginInfoService.ACTION));
        PluginInfoService.latestVersions.put(app.getPackageName(), latestVersionOfThisApp);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PluginInfoService.ACTION).setComponent(service), service,
                Robolectric.setupService(PluginInfoService.class).onBind(null));
    }

    /**
     * The stand-in stops and the core service with it; the profile proxies, a ring and the
     * find-my-device config are process statics, and a new process starts without them.
     */
    public void close() {
        earbuds.stop();
        Application.getCoreService().onDestroy();
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
        RingManager.isRinging = false;
        FmmConfigManager.currentConfig = new FmmConfig();
        FmmConfigManager.reportedConfig = null;
    }

    /** Runs the main looper until the condition holds, up to 30 s; the link and the stand-in run on threads of their own. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(Duration.ZERO, condition);
    }

    /** As waitFor, moving the main looper's clock on by step each round. */
    public static void waitFor(Duration step, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
