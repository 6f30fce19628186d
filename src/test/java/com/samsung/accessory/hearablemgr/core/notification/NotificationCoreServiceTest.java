package com.samsung.accessory.hearablemgr.core.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothA2dpStatic;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivityTest;
import com.samsung.android.uhm.framework.appregistry.BaseContentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import earbuds.EarbudsStandIn;
import ixsavio.notify.AlarmUtils;

/**
 * Reading notifications aloud with the earbuds stand-in connected: the notification listener, the
 * core service's events and the phone's text-to-speech engine.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCoreServiceTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private android.app.Application app;
    private EarbudsStandIn earbuds;
    private ShadowBluetoothSocket socket;
    private com.samsung.accessory.neobeanmgr.core.notification.NotificationListener listener;

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 2000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Before
    public void connect() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.setupContentProvider(BaseContentProvider.class, UhmDatabase.DB.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put("bt_id", ADDRESS);
        values.put("device_name", "Earbuds");
        values.put("package_name", app.getPackageName());
        values.put("last_launch", 1);
        values.put("connected", 2);
        app.getContentResolver().insert(UhmDatabase.DB.Device.CONTENT_URI, values);
        UhmFwUtil.setLastLaunchDeviceId(ADDRESS);
        Preferences.putBoolean("preference_setup_wizard.done", true, ADDRESS);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        earbuds = new EarbudsStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        await(() -> Application.getBluetoothManager().isReady() && UhmDatabase.isPluginDevice(device));
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        earbuds.start();
        await(() -> Application.getCoreService().isConnected());

        NewNotificationActivityTest.installApp("com.example.chat", "Chat");
        NewNotificationActivityTest.installApp("com.example.mail", "Mail");
        listener = Robolectric.buildService(com.samsung.accessory.neobeanmgr.core.notification.NotificationListener.class).create().get();
        listener.onListenerConnected();
    }

    @After
    public void tearDown() {
        if (listener != null) {
            listener.onListenerDisconnected();
        }
        earbuds.stop();
        Application.getCoreService().onDestroy();
        // the profile proxies are process statics: a new process starts without them
        BluetoothHeadsetStatic.apply(null);
        BluetoothA2dpStatic.apply(null);
    }

    private void post(String packageName, String title, String text) {
        Notification notification = new Notification.Builder(app, "messages").setContentTitle(title).setContentText(text)
                .setDefaults(Notification.DEFAULT_SOUND).build();
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's engine comes up and reads what waited for it. */
    private static ShadowTextToSpeech engineReady() {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void notificationOfAnAppSwitchedOnIsSpoken() {
        NewNotificationActivityTest.allowNotificationAccess();
        NewNotificationActivity screen = NewNotificationActivityTest.open().get();
        NewNotificationActivityTest.row(screen, "Chat").switchView.performClick();

        post("com.example.chat", "Anna", "See you at six");
        ShadowTextToSpeech engine = engineReady();
        assertEquals("Chat", engine.getLastSpokenText());
        // with "Read details" on, the text is read after the app name
        AlarmUtils.saveAppSetting("com.example.chat", "on");
        post("com.example.chat", "Anna", "See you at six");
        assertEquals("Chat. Anna, See you at six", engine.getLastSpokenText());
    }

    @Test
    public void notificationOfAnAppSwitchedOffIsNotSpoken() {
        AlarmUtils.setEnabled("com.example.chat", "on");
        post("com.example.mail", "Bill", "Your invoice");
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void whenTheEarbudsGoTheListenerIsUnboundAndNothingIsRead() throws Exception {
        // the listener was asked to bind when the earbuds connected
        assertTrue(ShadowNotificationListenerService.getRebindRequestCount() > 0);
        AlarmUtils.setEnabled("com.example.chat", "on");
        earbuds.stop();
        socket.getInputStreamFeeder().close();
        ShadowNotificationListenerService shadowListener = Shadow.extract(listener);
        await(() -> shadowListener.getUnbindRequestCount() == 1);
        post("com.example.chat", "Anna", "See you at six");
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void duringACallMessagesWaitAndAnUnansweredRingIsReadAsAMissedCall() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Application.getNotificationCoreService().refresh();
        NotificationUtil.initSettingDefaultApps();
        AlarmUtils.setEnabled("com.example.chat", "on");
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "555 0100");
        post("com.example.chat", "Anna", "See you at six");
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech engine = engineReady();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Missed call. 555 0100", "Chat"), engine.getSpokenTextList());
    }
}
