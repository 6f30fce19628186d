/*
 * Keeps the link in one of four BluetoothProfile states (DISCONNECTED, CONNECTING, CONNECTED,
 * DISCONNECTING), guarded by this object's monitor together with the socket, device and read
 * thread. Every state change is posted to the single worker thread, so callbacks and writes run
 * one at a time in the order they were queued. Both a failed open and the end of the reading
 * thread go through onLinkClosed, the one place that clears the socket, stream and thread and
 * reports DISCONNECTED; a socket that a newer attempt has replaced is only closed there.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;

import com.samsung.accessory.hearablemgr.common.util.ByteUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import seccompat.android.util.Log;

/**
 * The RFCOMM link to the earbuds. connect() opens the socket through BluetoothSocketConnector on
 * the manager's worker thread, which also writes the frames and reports state changes. A reading
 * thread splits the received bytes into frames, decodes them with Msg.createMsg and hands each
 * message to the callback; a frame that does not decode is dropped and the link goes on.
 */
public class SppConnectionManager {
    private static final String TAG = "IxsaVio_SppConnectionManager";
    /** The serial port service. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * One start byte, two header bytes, the masked length and one end byte, so the largest frame
     * the header can describe.
     */
    private static final int MAX_FRAME_LENGTH = Msg.HEADER_LENGTH_MASK + 4;

    public interface Callback {
        /** Called on the reading thread. */
        void onMessage(BluetoothDevice device, Msg msg);

        /** Called on the manager's worker thread with a BluetoothProfile.STATE_* value. */
        void onConnectionStateChanged(BluetoothDevice device, int state);
    }

    private final Callback mCallback;
    /**
     * One thread, so socket opening, writes and state reports never overlap and run in submission
     * order.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> new Thread(r, "spp_connection_manager"));
    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;
    private Thread mReadThread;
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    /** Where frames go; null while not connected. */
    public volatile OutputStream sendStream;

    public SppConnectionManager(Callback callback) {
        mCallback = callback;
    }

    public synchronized void connect(BluetoothDevice device) {
        // A connect while connecting, connected or disconnecting does nothing, so only one attempt
        // exists at a time.
        if (mConnectionState != BluetoothProfile.STATE_DISCONNECTED) {
            Log.w(TAG, "connect() : state is " + mConnectionState);
            return;
        }
        Log.d(TAG, "connect()");
        mDevice = device;
        // The state is set before posting, so a disconnect() that arrives before openSocket runs
        // finds CONNECTING with no socket and ends the attempt at once.
        setConnectionState(BluetoothProfile.STATE_CONNECTING);
        post(() -> openSocket(device));
    }

    private void openSocket(BluetoothDevice device) {
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            synchronized (this) {
                // A disconnect, or a new connect to another device, happened since the post; this
                // socket is discarded.
                if (mConnectionState != BluetoothProfile.STATE_CONNECTING || mDevice != device) {
                    Util.safeClose(socket);
                    return;
                }
                // Stored before the blocking connect, so disconnect() can close it while the
                // connect is still waiting.
                mSocket = socket;
            }
            // Runs outside the lock, so disconnect() and the getters stay callable while it
            // blocks.
            new BluetoothSocketConnector(socket).connect();
            InputStream inputStream = socket.getInputStream();
            OutputStream outputStream = socket.getOutputStream();
            synchronized (this) {
                // Checked again because a disconnect may have come during the blocking connect.
                if (mSocket != socket || mConnectionState != BluetoothProfile.STATE_CONNECTING) {
                    throw new IOException("disconnected while connecting");
                }
                // The stream is published before CONNECTED is reported, so a send queued after
                // that report finds it.
                sendStream = outputStream;
                mReadThread = new ReadThread(device, socket, inputStream);
                setConnectionState(BluetoothProfile.STATE_CONNECTED);
                mReadThread.start();
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "connect() : failed : " + e);
            // Also reached with a null socket when creating it failed; onLinkClosed then resets
            // and reports DISCONNECTED.
            onLinkClosed(socket);
        }
    }

    /** Ends the link; the state goes DISCONNECTED once the socket is closed. */
    public synchronized void disconnect() {
        if (mConnectionState == BluetoothProfile.STATE_DISCONNECTED) {
            return;
        }
        Log.d(TAG, "disconnect()");
        // No socket yet means the attempt is still queued; openSocket will see the state change
        // and close its own socket.
        if (mSocket == null) {
            setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        // DISCONNECTED is reported later by onLinkClosed, once openSocket fails or the read thread
        // ends on the closed socket.
        setConnectionState(BluetoothProfile.STATE_DISCONNECTING);
        Util.safeClose(mSocket);
        if (mReadThread != null) {
            // a read blocked on the socket stream ends only when interrupted
            mReadThread.interrupt();
        }
    }

    public void destroy() {
        Log.d(TAG, "destroy()");
        disconnect();
        // Tasks already queued still run; anything posted afterwards is rejected and only logged
        // by post().
        mWorker.shutdown();
    }

    private synchronized void onLinkClosed(BluetoothSocket socket) {
        // A socket from a superseded attempt must not clear the current link's fields.
        if (socket != null && socket != mSocket) {
            Util.safeClose(socket);
            return;
        }
        mSocket = null;
        mReadThread = null;
        sendStream = null;
        Util.safeClose(socket);
        // Guards against a second DISCONNECTED report.
        if (mConnectionState != BluetoothProfile.STATE_DISCONNECTED) {
            setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    public synchronized int getConnectionState() {
        return mConnectionState;
    }

    public synchronized BluetoothDevice getDevice() {
        return mDevice;
    }

    /** Queues the message's frame; it is dropped when the link is not up. */
    public void sendMessage(Msg msg) {
        // Encoded on the caller's thread; the stream is looked up only when the write runs, so a
        // frame queued before the link is up is dropped.
        byte[] frame = msg.toBytes();
        post(() -> {
            // Read once into a local so it cannot turn null between the check and the write.
            OutputStream stream = sendStream;
            if (stream == null) {
                Log.e(TAG, "sendMessage() : not connected, dropped " + ByteUtil.toHexString(msg.id));
                return;
            }
            try {
                stream.write(frame);
                stream.flush();
                Log.d(TAG, "SENT-- : " + ByteUtil.toString(frame));
                // the earbuds log keeps each frame: 0 sent, 1 received
                BudsLogManager.getInstance().workerHandler.obtainMessage(0, frame).sendToTarget();
            } catch (IOException e) {
                Log.e(TAG, "sendMessage() : " + e);
            }
        });
    }

    private void setConnectionState(int state) {
        // Every caller holds the monitor; the device is captured now so the report names the
        // device of this change.
        mConnectionState = state;
        BluetoothDevice device = mDevice;
        post(() -> mCallback.onConnectionStateChanged(device, state));
    }

    private void post(Runnable runnable) {
        try {
            mWorker.execute(runnable);
        } catch (RejectedExecutionException e) {
            Log.w(TAG, "post() : destroyed");
        }
    }

    private class ReadThread extends Thread {
        private final BluetoothDevice mReadDevice;
        private final BluetoothSocket mReadSocket;
        private final InputStream mInputStream;
        /** Room for a partial frame and a whole one. */
        private final byte[] mBuffer = new byte[MAX_FRAME_LENGTH * 2];
        /**
         * Bytes 0 to mLength-1 of mBuffer hold data not yet split into frames.
         */
        private int mLength;

        ReadThread(BluetoothDevice device, BluetoothSocket socket, InputStream inputStream) {
            super("spp_read");
            mReadDevice = device;
            mReadSocket = socket;
            mInputStream = inputStream;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // splitFrames leaves less than one maximal frame behind, so at least
                    // MAX_FRAME_LENGTH bytes are always free for this read.
                    int count = mInputStream.read(mBuffer, mLength, mBuffer.length - mLength);
                    // -1 means the stream ended; a closed socket instead throws, and both paths
                    // end in the finally block.
                    if (count < 0) {
                        break;
                    }
                    mLength += count;
                    splitFrames();
                }
            } catch (IOException e) {
                Log.w(TAG, "read : " + e);
            } finally {
                // Runs on end of stream, on a read error and after disconnect() closes the socket,
                // so the link is always cleaned up.
                onLinkClosed(mReadSocket);
            }
        }

        /** Hands on every whole frame in the buffer and keeps the rest. */
        private void splitFrames() {
            int start = 0;
            while (true) {
                // Bytes before a start byte are thrown away.
                while (start < mLength && mBuffer[start] != Msg.SOM) {
                    start++;
                }
                // The start byte and both header bytes are needed before the length can be read.
                if (mLength - start < 3) {
                    break;
                }
                // The header is little-endian; if its masked length is 5, the frame is 9 bytes and
                // its end byte sits at start + 8.
                int header = (mBuffer[start + 1] & 0xFF) | ((mBuffer[start + 2] & 0xFF) << 8);
                int frameLength = (header & Msg.HEADER_LENGTH_MASK) + 4;
                if (mLength - start < frameLength) {
                    break;
                }
                // The start byte was not a real frame start; moving on by one byte lets the next
                // start byte be tried.
                if (mBuffer[start + frameLength - 1] != Msg.EOM) {
                    Log.e(TAG, "read : no end byte, skipped " + ByteUtil.toHexString(mBuffer[start]));
                    start++;
                    continue;
                }
                byte[] frame = Arrays.copyOfRange(mBuffer, start, start + frameLength);
                start += frameLength;
                // Logged before decoding, so frames that fail to decode are still recorded.
                BudsLogManager.getInstance().workerHandler.obtainMessage(1, frame).sendToTarget();
                Msg msg = Msg.createMsg(frame);
                if (msg == null) {
                    Log.e(TAG, "read : dropped " + ByteUtil.toString(frame));
                    continue;
                }
                // Runs on this thread, so a slow callback delays the next read.
                mCallback.onMessage(mReadDevice, msg);
            }
            // Moves the leftover to the front; with mLength 20 and start 15, 5 bytes move and
            // mLength becomes 5, and if no start byte was found, everything is discarded.
            System.arraycopy(mBuffer, start, mBuffer, 0, mLength - start);
            mLength -= start;
        }
    }
}
