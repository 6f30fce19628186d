/*
 * Runs a firmware update end to end. Containers built by firmware and image are sent by the core
 * service to the earbuds segment by segment. The update agent, pointed at a local update server
 * through a stored URL, checks, downloads, schedules and reports updates through its screens,
 * alarms, notification and queued jobs. Every test starts from connect(), which records copy
 * results and connection broadcasts, connects the phone and starts the server. tearDown closes
 * both and resets the agent's static state. Agent screens are taken through nextScreen and built
 * by hand, and queued jobs run only when a test calls JobWork.runAll.
 */
package com.samsung.accessory.hearablemgr.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.UserManager;

import com.samsung.accessory.hearablemgr.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;

import android.app.Activity;
import android.widget.TextView;

import com.samsung.accessory.fotaprovider.FotaProviderEventHandler;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.fota.util.FotaUtil;
import com.samsung.android.fotaagent.FotaRegisterJobIntentService;
import com.samsung.android.fotaagent.JobWork;
import com.welveza.ui.dialog.XUIDialogActivity;
import com.welveza.ui.downloadandinstallconfirm.DownloadAndInstallConfirmActivity;
import com.welveza.ui.downloadconfirm.XUIDownloadConfirmActivity;
import com.welveza.ui.installconfirm.XUIInstallConfirmActivity;
import com.welveza.ui.lastupdate.XUILastUpdateActivity;
import com.welveza.ui.noupdatable.XUINoUpdatableVersionActivity;

import autoupdate.AutoUpdateState;
import dialogs.ScheduleInstallDialog;
import notification.indicator.NotificationId;
import receiver.ReceiverHolder;
import state.FotaState;
import toast.ToastUtils;
import earbuds.EarbudsStandIn;
import earbuds.PhoneWithEarbuds;
import fotaserver.UpdateServerStandIn;

/**
 * A firmware update to the earbuds stand-in over SPP, started as the update agent starts it, and
 * the agent against the update server stand-in: the check from the software-update row, its
 * start (registration and polling, its jobs run as the system does) and its update screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobWork.class)
public class FotaManagerTest {
    /**
     * Copy results from ConnectionListener's progress broadcast, in arrival order. The tests
     * expect 1 after a completed transfer and 0 after a refused file; -1 marks a missing extra.
     */
    private final List<Integer> results = new CopyOnWriteArrayList<>();
    /**
     * Both lists are CopyOnWriteArrayList, because the receiver writes to them while await polls
     * from the test thread.
     */
    private final List<String> actions = new CopyOnWriteArrayList<>();
    private PhoneWithEarbuds phone;
    private EarbudsStandIn earbuds;
    private UpdateServerStandIn server;
    private ShadowBluetoothSocket socket;

    private static void await(BooleanSupplier condition) throws InterruptedException {
        PhoneWithEarbuds.waitFor(condition);
    }

    /** A firmware container: magic, total size, count, entries, images, crc32 of all before it. */
    static File firmware(boolean goodCrc, byte[]... images) throws Exception {
        // Worked example with images of 1500 and 700 bytes: the header is 12 + 2 × 16 = 44 bytes,
        // size is 44 + 2200 = 2244, and the file is 2248 bytes with the trailing CRC. The
        // total-size field already counts those 4 bytes. Each 16-byte entry holds the index, the
        // image's CRC32, its offset from the file start and its length.
        int header = 12 + 16 * images.length;
        int size = header;
        for (byte[] image : images) {
            size += image.length;
        }
        // Little-endian order applies to every int written here: header, entries and trailer.
        ByteBuffer file = ByteBuffer.allocate(size + 4).order(ByteOrder.LITTLE_ENDIAN);
        file.putInt(0xCAFECAFE).putInt(size + 4).putInt(images.length);
        int offset = header;
        for (int i = 0; i < images.length; i++) {
            CRC32 crc = new CRC32();
            crc.update(images[i]);
            file.putInt(i).putInt((int) crc.getValue()).putInt(offset).putInt(images[i].length);
            offset += images[i].length;
        }
        for (byte[] image : images) {
            file.put(image);
        }
        CRC32 crc = new CRC32();
        crc.update(file.array(), 0, size);
        // A bad file differs from a good one only in the lowest bit of the trailing CRC32, which
        // is taken over all bytes before it.
        file.putInt((int) crc.getValue() ^ (goodCrc ? 0 : 1));
        // A temporary file deleted when the JVM exits, so each test can build its own.
        File path = File.createTempFile("firmware", ".bin");
        path.deleteOnExit();
        Files.write(path.toPath(), file.array());
        return path;
    }

    static byte[] image(int length, int seed) {
        byte[] image = new byte[length];
        for (int i = 0; i < length; i++) {
            // A fixed pattern that depends on the seed, so two images in one file differ; the cast
            // keeps only the low 8 bits of each value.
            image[i] = (byte) (i * 31 + seed);
        }
        return image;
    }

    @Before
    public void connect() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter(ConnectionListener.ACTION_FOTA_PROGRESS_COPY_RESULT);
        filter.addAction(CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY);
        filter.addAction(CoreService.ACTION_DEVICE_DISCONNECTED);
        // Registered before connecting, so the extended status broadcast of this connection is
        // caught.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
                if (ConnectionListener.ACTION_FOTA_PROGRESS_COPY_RESULT.equals(intent.getAction())) {
                    results.add(intent.getIntExtra("fota_result", -1));
                }
            }
        }, filter, Context.RECEIVER_EXPORTED);
        phone = new PhoneWithEarbuds().connect();
        earbuds = phone.earbuds;
        socket = phone.socket;
        server = new UpdateServerStandIn();
        // Stores the local server's URL under TORRITIX_SERVER_URL. commit writes it before any
        // check starts.
        app.getSharedPreferences("TORRITIX_PREFERENCE", 0).edit().putString("TORRITIX_SERVER_URL", server.getUrl()).commit();
    }

    /** Starts the update as the software-update row does and returns the screen the agent opens. */
    private Activity checkFromTheSoftwareUpdateRow() throws Exception {
        // The same entry point the software-update row uses. The agent's reply is the next screen
        // it starts.
        FotaProviderEventHandler.softwareUpdate(Application.getContext());
        return nextScreen(null);
    }

    /** The next screen of the agent (of the class given, if one is) that the app starts. */
    private static Activity nextScreen(Class<?> screen) throws Exception {
        Intent[] started = new Intent[1];
        // Pops started activities until one whose class starts with the wanted name, or with
        // "com.welveza" for any agent screen. Activities that do not match are dropped from the
        // queue.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().startsWith(screen == null ? "com.welveza" : screen.getName()));
        // Robolectric only records the start, so the screen is built from its intent and taken
        // through setup here.
        return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        phone.close();
        // server is created last in connect(), so it is still null if the setup failed before that
        // point.
        if (server != null) {
            server.stop();
        }
        // Agent state is static and outlives a test. Resetting it and clearing the queued jobs
        // keeps one test's update from reaching the next.
        AutoUpdateState.setState(0);
        JobWork.queued.clear();
        FotaState.setInitStatus(0);
        FotaState.setScheduledTime(0);
        FotaState.setUpdateStatus(0);
        FotaState.setDownloadPath(null);
    }

    @Test
    public void updateGoesToTheEarbudsSegmentBySegmentAndTheyComeBackWithTheNewVersion() throws Exception {
        // The version before the update; the earbuds must report the newer one at the end.
        await(() -> "R180XXU0AHD1".equals(Application.getCoreService().getEarBudsInfo().deviceSWVer));
        File file = firmware(true, image(1500, 1), image(700, 2));
        Application.getCoreService().startFotaInstall(file.getPath());
        await(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(1), results.get(0));
        // 1500 and 700 bytes in segments of 512: 3 + 2
        assertEquals(5, earbuds.fotaSegmentsReceived);
        // With the result broadcast, the service must no longer report a transfer in progress.
        assertFalse(Application.getCoreService().isFOTAInProgress());
        await(() -> "R180XXU0AHD2".equals(Application.getCoreService().getEarBudsInfo().deviceSWVer));
    }

    @Test
    public void fileWithBadCrcIsRefusedBeforeAnySegment() throws Exception {
        // The CRC must be checked before sending: the result is 0, auto-update is stopped, and the
        // earbuds still have no segment after 200 ms.
        Application.getCoreService().startFotaInstall(firmware(false, image(900, 3)).getPath());
        await(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(0), results.get(0));
        assertEquals(AutoUpdateState.STATE_STOPPED, AutoUpdateState.getState());
        Thread.sleep(200);
        assertEquals(0, earbuds.fotaSegmentsReceived);
    }

    @Test
    public void earbudsLostMidTransferEndInTheFailureState() throws Exception {
        // With 64-byte segments, 60000 bytes take 938 segments, so waiting for more than 3 catches
        // the transfer midway.
        earbuds.fotaSegmentSize = 64;
        Application.getCoreService().startFotaInstall(firmware(true, image(60000, 4)).getPath());
        await(() -> earbuds.fotaSegmentsReceived > 3);
        assertTrue(Application.getCoreService().isFOTAInProgress());
        earbuds.stop();
        socket.getInputStreamFeeder().close();
        await(() -> actions.contains(CoreService.ACTION_DEVICE_DISCONNECTED));
        assertEquals(AutoUpdateState.STATE_STOPPED, AutoUpdateState.getState());
        assertFalse(Application.getCoreService().isFOTAInProgress());
        // After the drop, the latest progress must read 0 and the transfer must no longer be in
        // progress.
        assertEquals(0, Application.getCoreService().getLatestFOTAProgress());
    }

    @Test
    public void checkWithNoUpdateShowsTheNoUpdatableVersionScreen() throws Exception {
        Activity screen = checkFromTheSoftwareUpdateRow();
        assertTrue(screen instanceof XUINoUpdatableVersionActivity);
        assertEquals("Your software is up to date", text(screen, R.id.xui_header_title));
        assertEquals("Current version: R180XXU0AHD1", text(screen, R.id.xui_info_version));
        // The check must reach the server exactly once.
        assertEquals(1, server.checks);
    }

    @Test
    public void offeredUpdateIsConfirmedDownloadedAndInstalledOnTheEarbuds() throws Exception {
        // The server offers this file as version R180XXU0AHD2 with the details "Better sound",
        // which the confirm screen must show.
        server.offer(firmware(true, image(3000, 5)).toPath(), "R180XXU0AHD2", "Better sound");
        Activity screen = checkFromTheSoftwareUpdateRow();
        assertTrue(screen instanceof XUIDownloadConfirmActivity);
        assertEquals("Version: R180XXU0AHD2", text(screen, R.id.xui_info_version));
        assertEquals("Better sound", text(screen, R.id.xui_info_details));
        // the agent's badge count reaches Home's update card and badge
        await(FotaUtil::getCheckFotaUpdate);
        screen.findViewById(R.id.xui_button_positive).performClick();
        // downloaded, the update waits on the install-confirm screen for "Install now"
        Activity install = nextScreen(XUIInstallConfirmActivity.class);
        assertEquals("Install now", ((TextView) install.findViewById(R.id.xui_button_positive)).getText().toString());
        install.findViewById(R.id.xui_button_positive).performClick();
        await(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(1), results.get(0));
        assertEquals(1, server.downloads);
        // 3000 bytes in 512-byte segments is five full segments and one of 440 bytes, so 6.
        assertEquals(6, earbuds.fotaSegmentsReceived);
        await(() -> !FotaUtil.getCheckFotaUpdate());
        await(() -> "R180XXU0AHD2".equals(Application.getCoreService().getEarBudsInfo().deviceSWVer));
        // the next check finds nothing newer and shows when the last update was installed
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The loop above drains the screens started during the update, so the screen taken here is
        // the one this check opens.
        assertTrue(checkFromTheSoftwareUpdateRow() instanceof XUILastUpdateActivity);
    }

    @Test
    public void agentStartRegistersTheEarbudsAndPollsTheServerThenAgainWhenItsAlarmGoesOff() throws Exception {
        // Runs the jobs queued at the app's start, which must register the earbuds and make the
        // first check.
        JobWork.runAll();
        await(() -> server.checks == 1);
        assertEquals("TWID:001122334455", com.bumptech.glide.UpdateAgent.readDevice().deviceId);
        assertEquals(1, FotaState.getRegisterPushStatus());
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm polling = shadowOf(alarms).peekNextScheduledAlarm();
        // The polling alarm must be set more than six days ahead.
        assertTrue(polling.getTriggerAtMs() > System.currentTimeMillis() + 6 * AlarmManager.INTERVAL_DAY);
        // at its time it checks again, and an offer shows as the update notification
        server.offer(firmware(true, image(2000, 6)).toPath(), "R180XXU0AHD2", "Better sound");
        // Stores a next polling time of 1, which has already passed, before the alarm is fired.
        RuntimeEnvironment.getApplication().getSharedPreferences("TORRITIX_PREFERENCE", 0).edit().putLong("TORRITIX_NEXT_POLLING_TIME", 1).commit();
        shadowOf(alarms).fireAlarm(polling);
        shadowOf(Looper.getMainLooper()).idle();
        // Jobs queued by the fired alarm run only when runAll is called.
        JobWork.runAll();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        await(() -> shadowOf(notifications).getNotification(NotificationId.XDM_NOTIFICATION_ID_PRIMARY.getId()) != null);
        assertEquals(2, server.checks);
        Notification update = shadowOf(notifications).getNotification(NotificationId.XDM_NOTIFICATION_ID_PRIMARY.getId());
        assertEquals("An earbuds update is available", update.extras.getString(Notification.EXTRA_TEXT));
        // the notification's screen downloads the update, which then waits to be installed
        DownloadAndInstallConfirmActivity screen = Robolectric.buildActivity(DownloadAndInstallConfirmActivity.class,
                shadowOf(update.contentIntent).getSavedIntent()).setup().get();
        // The screen is built from the intent saved in the notification's content PendingIntent,
        // as a tap would open it, and must show the offered version.
        assertEquals("Version: R180XXU0AHD2", text(screen, R.id.xui_info_version));
        screen.binding.downloadButton.performClick();
        assertTrue(nextScreen(XUIInstallConfirmActivity.class) instanceof XUIInstallConfirmActivity);
        assertEquals(1, server.downloads);
    }

    @Test
    public void scheduledInstallGoesToTheEarbudsAtItsTime() throws Exception {
        server.offer(firmware(true, image(1000, 7)).toPath(), "R180XXU0AHD2", "Better sound");
        // Confirms the download from the first screen. The install-confirm screen follows once the
        // file is downloaded.
        checkFromTheSoftwareUpdateRow().findViewById(R.id.xui_button_positive).performClick();
        XUIInstallConfirmActivity install = (XUIInstallConfirmActivity) nextScreen(XUIInstallConfirmActivity.class);
        // The negative button opens the schedule picker as a dialog fragment, which exists only
        // after the main looper idles.
        install.findViewById(R.id.xui_button_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScheduleInstallDialog picker = (ScheduleInstallDialog) install.getSupportFragmentManager().findFragmentByTag("DIALOG_FOR_SCHEDULE_INSTALL");
        // Picks 03:00 without a picker view. The screen must finish, the install type must become
        // 3, and nothing may be sent to the earbuds yet.
        picker.onTimeSet(null, 3, 0);
        assertTrue(install.isFinishing());
        assertEquals(3, FotaState.getInstallType());
        assertTrue(results.isEmpty());
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm at = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm's trigger time, read in the JVM's default zone, must fall in hour 3.
        assertEquals(3, java.time.Instant.ofEpochMilli(at.getTriggerAtMs()).atZone(java.time.ZoneId.systemDefault()).getHour());
        shadowOf(alarms).fireAlarm(at);
        await(() -> !results.isEmpty());
        assertEquals(Integer.valueOf(1), results.get(0));
        // Once the scheduled install has run, the install type must be back at 0.
        assertEquals(0, FotaState.getInstallType());
    }

    @Test
    public void updateTheEarbudsNeverReportFailsAfterTheWait() throws Exception {
        earbuds.fotaSegmentSize = 64;
        server.offer(firmware(true, image(60000, 8)).toPath(), "R180XXU0AHD2", "Better sound");
        checkFromTheSoftwareUpdateRow().findViewById(R.id.xui_button_positive).performClick();
        Activity install = nextScreen(XUIInstallConfirmActivity.class);
        JobWork.queued.clear(); // the agent's start is the test above
        install.findViewById(R.id.xui_button_positive).performClick();
        await(() -> earbuds.fotaSegmentsReceived > 3);
        earbuds.stop();
        socket.getInputStreamFeeder().close();
        await(() -> actions.contains(CoreService.ACTION_DEVICE_DISCONNECTED));
        // Update status 60 is expected right after the drop, and 0 once the failure screen has
        // appeared.
        assertEquals(60, FotaState.getUpdateStatus());
        JobWork.runAll();
        // Advances the agent's event-handler looper by ten minutes, so its wait for the earbuds'
        // report runs out without real time passing.
        shadowOf(controller.AppExecutors.controller.eventHandler.getLooper()).idleFor(Duration.ofMinutes(10));
        Activity failed = nextScreen(XUIDialogActivity.class);
        // The failure is shown through XUIDialogActivity, with DM_ACCESSORY_INSTALL_FAILED as its
        // dialog extra.
        assertEquals("DM_ACCESSORY_INSTALL_FAILED", failed.getIntent().getStringExtra(XUIDialogActivity.EXTRA_DIALOG));
        assertEquals(0, FotaState.getUpdateStatus());
    }

    @Test
    public void agentOfALockedPhoneStartsOnceTheUserUnlocks() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // While the user is locked, initialising ToastUtils must queue no job.
        shadowOf(app.getSystemService(UserManager.class)).setUserUnlocked(false);
        JobWork.queued.clear();
        ToastUtils.init();
        assertTrue(JobWork.queued.isEmpty());
        shadowOf(app.getSystemService(UserManager.class)).setUserUnlocked(true);
        // The unlock and its broadcast must drop the receiver held in ReceiverHolder and queue the
        // FotaRegisterJobIntentService job.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_UNLOCKED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ReceiverHolder.INSTANCE.receiver);
        assertEquals(FotaRegisterJobIntentService.class.getName(), JobWork.queued.poll().getComponent().getClassName());
    }
}
