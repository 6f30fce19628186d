/*
 * Exercises SppConnectionManager over Robolectric's shadow RFCOMM socket. EarbudsStandIn reads
 * what the app writes and writes its replies into the socket's input feeder. Before each case the
 * manager connects and reports CONNECTING then CONNECTED through its callback. The earbuds side
 * then pushes its opening messages, which are drained so every case starts with an empty message
 * queue and the extended status saved. The callback fills two blocking queues that the cases poll
 * with timeouts, so the manager's threads and the test thread meet only there.
 */
package com.samsung.accessory.hearablemgr.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugSerialNumber;
import com.samsung.accessory.hearablemgr.core.service.message.MsgExtendedStatusUpdated;
import com.samsung.accessory.hearablemgr.core.service.message.MsgLockTouchpad;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import com.samsung.accessory.hearablemgr.core.service.message.MsgStatusUpdated;
import com.samsung.accessory.hearablemgr.core.service.message.MsgTouchUpdated;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import earbuds.EarbudsStandIn;

/**
 * The link against the earbuds stand-in, over the socket Robolectric gives the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SppConnectionManagerTest {
    /**
     * Holds messages the manager decodes, in arrival order; the manager's callback fills it and
     * next() drains it.
     */
    private final BlockingQueue<Msg> mMessages = new LinkedBlockingQueue<>();
    /**
     * Holds connection states in the order the manager reports them, polled to check each
     * transition.
     */
    private final BlockingQueue<Integer> mStates = new LinkedBlockingQueue<>();
    private SppConnectionManager mManager;
    private EarbudsStandIn mEarbuds;
    /**
     * Bytes written here are what the app reads from the socket, so a case can inject raw frames
     * the earbuds side would not send.
     */
    private OutputStream mToApp;
    /**
     * Keeps the first message pushed after the link opens, so a case can decode it after setup has
     * consumed it from the queue.
     */
    private Msg mExtendedStatus;

    @Before
    public void connect() throws Exception {
        // The permission is granted before connecting, as Android requires BLUETOOTH_CONNECT for
        // Bluetooth socket use.
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // Robolectric gives every caller the same RFCOMM socket, so this is the one the app opens
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        mToApp = socket.getInputStreamFeeder();
        // EarbudsStandIn reads the app's writes from the sink and answers through the same feeder
        // the cases write into.
        mEarbuds = new EarbudsStandIn(socket.getOutputStreamSink(), mToApp);
        mManager = new SppConnectionManager(new SppConnectionManager.Callback() {
            @Override
            public void onMessage(BluetoothDevice d, Msg msg) {
                mMessages.add(msg);
            }

            @Override
            public void onConnectionStateChanged(BluetoothDevice d, int state) {
                mStates.add(state);
            }
        });
        mManager.connect(device);
        // Five-second polls make a broken connect fail the setup instead of hanging it.
        assertEquals(BluetoothProfile.STATE_CONNECTING, (int) mStates.poll(5, TimeUnit.SECONDS));
        assertEquals(BluetoothProfile.STATE_CONNECTED, (int) mStates.poll(5, TimeUnit.SECONDS));
        assertEquals(device, mManager.getDevice());
        mEarbuds.start();
        // what the earbuds push when the link opens: extended status, status, version, long version
        mExtendedStatus = next();
        assertEquals(96, next().id);
        assertEquals(99, next().id);
        assertEquals(104, next().id);
    }

    @After
    public void destroy() {
        // Tears down both ends so the next case gets a fresh connection from connect().
        mManager.destroy();
        mEarbuds.stop();
    }

    /**
     * Returns the next decoded message. If nothing arrives within 5 seconds, the test fails
     * instead of returning null.
     */
    private Msg next() throws InterruptedException {
        Msg msg = mMessages.poll(5, TimeUnit.SECONDS);
        assertNotNull("no message", msg);
        return msg;
    }

    @Test
    public void pushedStatusAndRequestedReplyAreDecoded() throws Exception {
        // Applies the saved extended status to a fresh EarBudsInfo. The values 80, 60 and 75 are
        // what the earbuds side reports.
        EarBudsInfo info = new EarBudsInfo();
        ((MsgExtendedStatusUpdated) mExtendedStatus).applyTo(info);
        assertEquals(80, info.batteryL);
        assertEquals(60, info.batteryCase);
        assertEquals(75, info.batteryI);
        assertTrue(info.wearingL && info.coupled && info.seamlessConnection && info.callPathControl);

        // This request carries no data. The earbuds answer with a message of the same type, whose
        // serials must equal their own fields.
        mManager.sendMessage(new MsgDebugSerialNumber());
        MsgDebugSerialNumber reply = (MsgDebugSerialNumber) next();
        assertEquals(mEarbuds.serialLeft, reply.SerialNumberLeft);
        assertEquals(mEarbuds.serialRight, reply.SerialNumberRight);
    }

    @Test
    public void frameSplitAcrossReadsIsDecoded() throws Exception {
        // revision 9, battery 40 and 30, coupled, left worn, right in the case, no case battery
        byte[] frame = new Msg((byte) 96) {
            @Override
            public byte[] getData() {
                return new byte[]{9, 40, 30, 1, 0, 0x13, 101};
            }
        }.toBytes();
        // Sends the frame in two writes with a pause between, so the reader first sees a partial
        // frame of 5 bytes and must keep it until the rest arrives.
        mToApp.write(frame, 0, 5);
        mToApp.flush();
        Thread.sleep(300);
        mToApp.write(frame, 5, frame.length - 5);
        MsgStatusUpdated msg = (MsgStatusUpdated) next();
        EarBudsInfo info = new EarBudsInfo();
        msg.applyTo(info);
        assertEquals(40, info.batteryL);
        // No case battery is reported as -1.
        assertEquals(-1, info.batteryCase);
        assertTrue(info.wearingL);
        assertEquals(3, info.placementR);
    }

    @Test
    public void frameWithBadChecksumIsDroppedAndLinkGoesOn() throws Exception {
        // Sends a corrupt frame followed by a good one with the same id; only the good one, with
        // status 0, may be delivered.
        byte[] bad = new MsgSimple((byte) 0x91, (byte) 1).toBytes();
        // Corrupts one byte near the end while keeping the length, so the frame arrives whole but
        // must be rejected.
        bad[bad.length - 2] ^= 0x55;
        mToApp.write(bad);
        mToApp.write(new MsgSimple((byte) 0x91, (byte) 0).toBytes());
        // Had the corrupt frame been decoded, its status 1 would have come out first.
        MsgTouchUpdated msg = (MsgTouchUpdated) next();
        assertEquals(0, msg.status);
        // Rejecting the frame must not drop the link.
        assertEquals(BluetoothProfile.STATE_CONNECTED, mManager.getConnectionState());
    }

    @Test
    public void setterChangesEarbudsAndUpdateComesBack() throws Exception {
        // The setter is checked both ways: the earbuds send a touch update back, and their own
        // locked flag is set.
        mManager.sendMessage(new MsgLockTouchpad(true));
        MsgTouchUpdated msg = (MsgTouchUpdated) next();
        assertEquals(1, msg.status);
        assertTrue(mEarbuds.touchpadLocked);
    }

    @Test
    public void disconnectEndsTheLink() throws Exception {
        mManager.disconnect();
        assertEquals(BluetoothProfile.STATE_DISCONNECTING, (int) mStates.poll(5, TimeUnit.SECONDS));
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, (int) mStates.poll(5, TimeUnit.SECONDS));
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, mManager.getConnectionState());
    }

    @Test
    public void aConnectThatHangsFailsWhenTheWatchdogClosesTheSocket() throws Exception {
        // Reuses the disconnect case to end the link set up before each case, leaving the manager
        // idle.
        disconnectEndsTheLink();
        BluetoothDevice device = mManager.getDevice();
        // Clears the shadow's cached socket so the next call creates a new one that can be made to
        // block.
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        ShadowBluetoothSocket socket = Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        socket.blockConnect();
        long start = System.nanoTime();
        mManager.connect(device);
        assertEquals(BluetoothProfile.STATE_CONNECTING, (int) mStates.poll(5, TimeUnit.SECONDS));
        // Allows up to 30 seconds for DISCONNECTED; the elapsed-time bound below is what checks
        // the watchdog.
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, (int) mStates.poll(30, TimeUnit.SECONDS));
        // the 7 s watchdog ends it: the closed socket is not tried twice more, 3 s apart
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(12));
    }
}
