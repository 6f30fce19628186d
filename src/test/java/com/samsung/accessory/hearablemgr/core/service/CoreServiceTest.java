/*
 * Runs the app's core service against earbuds reached through a Robolectric Bluetooth socket.
 * Tests cover the extended status after connecting, a setter that reaches the earbuds and reports
 * back, a two-character SKU, a frame with one corrupted byte, and reconnection after the link
 * drops. Every test starts from connect(), which records the service's broadcasts into actions and
 * waits until the device is connected and its extended status is ready. Tests then poll actions or
 * the service's EarBudsInfo with waitFor.
 */
package com.samsung.accessory.hearablemgr.core.service;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugSKU;
import com.samsung.accessory.hearablemgr.core.service.message.MsgLockTouchpad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import earbuds.PhoneWithEarbuds;

/**
 * The app's core service against the earbuds stand-in: the phone has the earbuds bonded and
 * registered for this app, setup done, and the headset profile connected.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    /**
     * A CopyOnWriteArrayList, because the receiver adds to it while waitFor conditions read it
     * from the test thread.
     */
    private final List<String> actions = new CopyOnWriteArrayList<>();
    private PhoneWithEarbuds phone;

    private EarBudsInfo info() {
        return Application.getCoreService().getEarBudsInfo();
    }

    @Before
    public void connect() throws Exception {
        phone = new PhoneWithEarbuds();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CoreService.ACTION_DEVICE_CONNECTED);
        filter.addAction(CoreService.ACTION_DEVICE_DISCONNECTED);
        filter.addAction(CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY);
        filter.addAction(CoreService.ACTION_MSG_ID_STATUS_UPDATED);
        filter.addAction(CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED);
        // The receiver is registered before connecting, so no broadcast from this connection is
        // missed.
        phone.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter, Context.RECEIVER_EXPORTED);
        // Bluetooth comes on, then the headset profile connects to the earbuds
        phone.connect();
        // Both actions are needed, because being connected does not mean the extended status has
        // arrived, and the tests read that status.
        waitFor(() -> actions.contains(CoreService.ACTION_DEVICE_CONNECTED) && actions.contains(CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY));
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void connectsOverSppAndHoldsTheEarbudsState() {
        // Battery levels and revision must equal what the earbuds object holds, which shows that
        // the status was parsed into EarBudsInfo.
        assertTrue(Application.getCoreService().isExtendedStatusReady());
        assertEquals(phone.earbuds.batteryLeft, info().batteryL);
        assertEquals(phone.earbuds.batteryRight, info().batteryR);
        assertEquals(phone.earbuds.revision, info().extendedRevision);
    }

    @Test
    public void setterReachesTheEarbudsAndTheUpdateComesBack() throws Exception {
        assertFalse(phone.earbuds.touchpadLocked);
        // The message goes out over SPP. The earbuds' flag must change first, then the update
        // broadcast must arrive, and the service's own state must follow.
        Application.getCoreService().sendSppMessage(new MsgLockTouchpad(true));
        waitFor(() -> phone.earbuds.touchpadLocked);
        waitFor(() -> actions.contains(CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED));
        assertTrue(info().touchpadLocked);
    }

    @Test
    public void shortSkuIsKeptWholeAndTheLinkStaysUp() throws Exception {
        // Both SKU strings are two characters long, and the sales code read back must be exactly
        // "XY", not cut short or padded.
        phone.earbuds.skuLeft = phone.earbuds.skuRight = "XY";
        Application.getCoreService().sendSppMessage(new MsgDebugSKU());
        waitFor(() -> "XY".equals(Application.getCoreService().getEarBudsFotaInfo().salesCode));
        // A later status push must still be parsed, which shows the link survived the short reply.
        phone.earbuds.batteryLeft = 22;
        phone.earbuds.sendStatus();
        waitFor(() -> info().batteryL == 22);
    }

    @Test
    public void frameWithBadChecksumIsDropped() throws Exception {
        // the status the earbuds push on start follows the extended status
        waitFor(() -> actions.contains(CoreService.ACTION_MSG_ID_STATUS_UPDATED));
        // what the start still has on its way is counted first
        Thread.sleep(200);
        // The sleep, then idling the main looper, delivers status broadcasts still queued from the
        // start, so the count taken next is stable.
        shadowOf(Looper.getMainLooper()).idle();
        int statusUpdates = Collections.frequency(actions, CoreService.ACTION_MSG_ID_STATUS_UPDATED);
        // Built with a left battery of 11, so accepting this frame would add a second status
        // broadcast to the count checked at the end.
        byte[] bad = statusFrame(11);
        // XOR with 0x5A changes one byte near the end of the encoded frame, so the frame no longer
        // matches its own checksum.
        bad[bad.length - 3] ^= 0x5A;
        // Writing under the earbuds object's monitor stops any code that locks the same object
        // from interleaving its bytes with the bad frame. flush makes the frame available on the
        // service's input at once.
        synchronized (phone.earbuds) {
            phone.socket.getInputStreamFeeder().write(bad);
            phone.socket.getInputStreamFeeder().flush();
        }
        // The good frame follows on the same stream, so by the time its battery of 22 is seen, the
        // bad frame before it has already been read.
        phone.earbuds.batteryLeft = 22;
        phone.earbuds.sendStatus();
        waitFor(() -> info().batteryL == 22);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // only the good frame was taken
        assertEquals(statusUpdates + 1, Collections.frequency(actions, CoreService.ACTION_MSG_ID_STATUS_UPDATED));
    }

    @Test
    public void lostLinkReconnectsWhileAudioIsUp() throws Exception {
        // Stopping the earbuds and closing the feeder ends the socket's input, which the service
        // must report as a disconnection.
        phone.earbuds.stop();
        phone.socket.getInputStreamFeeder().close();
        waitFor(() -> actions.contains(CoreService.ACTION_DEVICE_DISCONNECTED));
        // The next link is prepared before the service retries. Clearing actions stops the first
        // connection's broadcast from satisfying the wait below.
        phone.newLink();
        actions.clear();
        // Advances the main looper's clock by six seconds, so that a reconnect scheduled within
        // that time runs.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitFor(() -> actions.contains(CoreService.ACTION_DEVICE_CONNECTED));
        // The earbuds start only after the link is back, and the extended status ready broadcast
        // must follow from them.
        phone.earbuds.start();
        waitFor(() -> actions.contains(CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY));
    }

    /**
     * Builds a full frame through an anonymous Msg with id 96, whose data is the fixed payload
     * with batteryLeft as its second byte. The encoding comes from Msg.toBytes.
     */
    private static byte[] statusFrame(int batteryLeft) {
        byte[] payload = {9, (byte) batteryLeft, 50, 1, 0, 0x11, 60};
        return new Msg((byte) 96) {
            @Override
            public byte[] getData() {
                return payload;
            }
        }.toBytes();
    }
}
