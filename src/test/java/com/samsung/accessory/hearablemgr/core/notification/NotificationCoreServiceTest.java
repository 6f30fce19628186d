/*
 * Tests the spoken-notification path with the earbuds connected. setUp connects the phone,
 * installs two apps and starts the NotificationListener service, and post feeds that service a
 * notification and drains the main looper. Whether text is spoken is read from Robolectric's
 * text-to-speech shadow; a null last instance means no engine was created, which the tests take as
 * nothing read. The tests cover per-app switches, the read-details setting, unbinding when the
 * earbuds go, holding messages back during a call with a missed-call line, and clock alarms.
 */
package com.samsung.accessory.hearablemgr.core.notification;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

import earbuds.PhoneWithEarbuds;
import ixsavio.notify.AlarmUtils;

/**
 * Reading notifications aloud with the earbuds stand-in connected: the notification listener, the
 * core service's events and the phone's text-to-speech engine.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCoreServiceTest {
    private PhoneWithEarbuds phone;
    private com.samsung.accessory.neobeanmgr.core.notification.NotificationListener listener;

    @Before
    public void connect() throws Exception {
        phone = new PhoneWithEarbuds().connect();

        NewNotificationActivityTest.installApp("com.example.chat", "Chat");
        NewNotificationActivityTest.installApp("com.example.mail", "Mail");
        listener = Robolectric.buildService(com.samsung.accessory.neobeanmgr.core.notification.NotificationListener.class).create().get();
        listener.onListenerConnected();
    }

    @After
    public void tearDown() {
        // Null when setUp failed before building the listener, so only an existing listener is
        // disconnected.
        if (listener != null) {
            listener.onListenerDisconnected();
        }
        phone.close();
    }

    private void post(String packageName, String title, String text) {
        Notification notification = new Notification.Builder(phone.app, "messages").setContentTitle(title).setContentText(text)
                .setDefaults(Notification.DEFAULT_SOUND).build();
        // Each post uses id 1 and the current time, with the package name as both package and op
        // package.
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis()));
        // Drained so the listener's handling finishes before post returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's engine comes up and reads what waited for it. */
    private static ShadowTextToSpeech engineReady() {
        // Only usable after the code under test has created an engine, since the last instance is
        // null before that; onInit is called by hand with SUCCESS.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void notificationOfAnAppSwitchedOnIsSpoken() {
        NewNotificationActivityTest.allowNotificationAccess();
        NewNotificationActivity screen = NewNotificationActivityTest.open().get();
        // Clicking the Chat row's switch on the notification screen turns that app on.
        NewNotificationActivityTest.row(screen, "Chat").switchView.performClick();

        post("com.example.chat", "Anna", "See you at six");
        ShadowTextToSpeech engine = engineReady();
        // Without read details, only the app name is spoken.
        assertEquals("Chat", engine.getLastSpokenText());
        // with "Read details" on, the text is read after the app name
        AlarmUtils.saveAppSetting("com.example.chat", "on");
        post("com.example.chat", "Anna", "See you at six");
        assertEquals("Chat. Anna, See you at six", engine.getLastSpokenText());
    }

    @Test
    public void notificationOfAnAppSwitchedOffIsNotSpoken() {
        // Only chat is enabled, so the mail post must not create an engine.
        AlarmUtils.setEnabled("com.example.chat", "on");
        post("com.example.mail", "Bill", "Your invoice");
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void whenTheEarbudsGoTheListenerIsUnboundAndNothingIsRead() throws Exception {
        // the listener was asked to bind when the earbuds connected
        assertTrue(ShadowNotificationListenerService.getRebindRequestCount() > 0);
        AlarmUtils.setEnabled("com.example.chat", "on");
        // Stopping the earbuds and closing the socket's input feed ends the link from the earbuds'
        // side.
        phone.earbuds.stop();
        phone.socket.getInputStreamFeeder().close();
        ShadowNotificationListenerService shadowListener = Shadow.extract(listener);
        // Waits until exactly one unbind request has been recorded.
        waitFor(() -> shadowListener.getUnbindRequestCount() == 1);
        post("com.example.chat", "Anna", "See you at six");
        // After the unbind, a post from the enabled chat app creates no engine.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void duringACallMessagesWaitAndAnUnansweredRingIsReadAsAMissedCall() {
        shadowOf(phone.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // refresh runs after the permission grant, and the default app settings are set before
        // chat is enabled.
        Application.getNotificationCoreService().refresh();
        NotificationUtil.initSettingDefaultApps();
        AlarmUtils.setEnabled("com.example.chat", "on");
        TelephonyManager telephony = phone.app.getSystemService(TelephonyManager.class);
        // The phone is ringing with an incoming number, so the chat post made during it is held
        // back and no engine exists yet.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "555 0100");
        post("com.example.chat", "Anna", "See you at six");
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        // Going idle with the ring never answered is what produces the missed call.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech engine = engineReady();
        // Five seconds of main-looper time let both queued texts be spoken.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // The missed call with its number comes before the held chat message.
        assertEquals(Arrays.asList("Missed call. 555 0100", "Chat"), engine.getSpokenTextList());
    }

    @Test
    public void aClockAlarmThatStartsToRingIsSpoken() {
        NotificationUtil.initSettingDefaultApps();
        // The clock's alarm-started broadcast, carrying alarm id 1, is spoken without any
        // installed clock app or switch click.
        phone.app.sendBroadcast(new android.content.Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT").putExtra("alertAlarmID", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alarm", engineReady().getLastSpokenText());
    }

    @Test
    public void theClockAppsRowSwitchedOffKeepsItsAlarmUnread() {
        NewNotificationActivityTest.installApp("com.samsung.sec.android.clockpackage", "Clock");
        NotificationUtil.initSettingDefaultApps();
        // After the defaults are set, clicking the Clock row's switch turns it off, so the same
        // alarm broadcast creates no engine.
        NewNotificationActivityTest.row(NewNotificationActivityTest.open().get(), "Clock").switchView.performClick();
        phone.app.sendBroadcast(new android.content.Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT").putExtra("alertAlarmID", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
