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
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;
import com.samsung.android.uhm.framework.plugininfo.PluginInfoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Test setup: the phone with the earbuds bonded, registered for this app (setup done) and their
 * headset profile connected, the earbuds stand-in on the app's RFCOMM socket, and the app's core
 * service connected to it with the extended status read.
 */
public final class PhoneWithEarbuds {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public final android.app.Application app = RuntimeEnvironment.getApplication();
    public final BluetoothDevice device;
    public final EarbudsStandIn earbuds;
    /** The app's RFCOMM socket; closing its input feeder ends the link as earbuds going away do. */
    public final ShadowBluetoothSocket socket;

    public PhoneWithEarbuds() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(UhmDatabase.DB.Device.BT_ID, ADDRESS);
        values.put(UhmDatabase.DB.Device.DEVICE_NAME, "Earbuds");
        values.put(UhmDatabase.DB.Device.PACKAGE_NAME, app.getPackageName());
        values.put(UhmDatabase.DB.Device.LAST_LAUNCH, 1);
        values.put(UhmDatabase.DB.Device.CONNECTED, 2);
        app.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
        UhmFwUtil.setLastLaunchDeviceId(ADDRESS);
        Preferences.putBoolean("preference_setup_wizard.done", true, ADDRESS);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("Earbuds");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setCreatedBond(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        shadowOf(adapter).setEnabled(true);
        socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        earbuds = new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
    }

    /** Bluetooth on, the headset profile connected, the stand-in answering: waits for the extended status. */
    public PhoneWithEarbuds connect() throws Exception {
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        // the proxies as the system hands them in, now or to a request of the app still under way
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        BluetoothHeadsetStatic.apply(headset);
        BluetoothA2dpStatic.apply(a2dp);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        waitFor(() -> Application.getBluetoothManager().isReady() && Application.getUhmDatabase().getDevice(ADDRESS) != null);
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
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

    /** The stand-in stops; the profile proxies are process statics, and a new process starts without them. */
    public void close() {
        earbuds.stop();
        Application.getCoreService().onDestroy();
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
    }

    /** Runs the main looper until the condition holds; the link and the stand-in run on threads of their own. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
