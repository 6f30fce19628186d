/*
 * Connects a Bluetooth socket in up to three attempts, each guarded by a watchdog thread. For each
 * attempt, connect starts a TimeoutThread that, unless cancelled within 7 s, marks itself timed
 * out and hands the socket to Util.safeClose, aborting the blocking connect call. The watchdog's
 * synchronized flags let the calling thread tell an ordinary failure, retried after a 3 s pause,
 * from a timeout, which ends the loop with an exception.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.bluetooth.BluetoothSocket;

import com.samsung.accessory.hearablemgr.common.util.Util;

import java.io.IOException;

import seccompat.android.util.Log;

class BluetoothSocketConnector {

    private static final String TAG = "IxsaVio_" + BluetoothSocketConnector.class.getSimpleName();

    private static final int MAX_TRY_COUNT = 3;

    private static final long RETRY_WAIT_MILLIS = 3000;
    private static final long CONNECT_TIMEOUT_MILLIS = 7000;

    private final BluetoothSocket mBluetoothSocket;

    BluetoothSocketConnector(BluetoothSocket bluetoothSocket) {
        mBluetoothSocket = bluetoothSocket;
    }

    /**
     * Earlier failures are only printed; the IOException of the last attempt is rethrown, and so is
     * that of an attempt the watchdog ended, as a closed socket can't connect again. Worst case:
     * 2 quick failures + 2 × 3 s waits + 7 s = about 13 s.
     */
    void connect() throws IOException {
        int tryCount = 0;
        boolean connectSuccessful = false;
        do {
            tryCount++;
            Log.d(TAG, "connect() : " + toOrdinalNumber(tryCount) + " attempt");
            // The pause comes before every attempt except the first, so no wait follows the final
            // failure.
            if (tryCount != 1) {
                threadSleep(RETRY_WAIT_MILLIS);
            }

            // A fresh watchdog is needed for each attempt, since a Thread can be started only
            // once.
            TimeoutThread timeoutThread = new TimeoutThread(CONNECT_TIMEOUT_MILLIS, () -> Util.safeClose(mBluetoothSocket));
            try {
                Log.d(TAG, "connect() : " + toOrdinalNumber(tryCount) + " connect()");
                timeoutThread.start();
                mBluetoothSocket.connect();
                // Cancelled as soon as connect returns. If markTimedOut already won the race,
                // isTimedOut below still reports it, because both flags share the watchdog's lock.
                timeoutThread.cancel();
                if (timeoutThread.isTimedOut()) {
                    throw new IOException("connect() timed out");
                }
                connectSuccessful = true;
            } catch (IOException e) {
                // After a timeout the socket has been closed, so that failure is rethrown at once
                // whatever the count.
                if (tryCount == MAX_TRY_COUNT || timeoutThread.isTimedOut()) {
                    throw e;
                }
                e.printStackTrace();
            } finally {
                timeoutThread.cancel();
                // The interrupt wakes the watchdog from its sleep so it ends now rather than after
                // 7 s. Because cancel was set first, it can't run the timeout action afterwards.
                timeoutThread.interrupt();
            }
        } while (!connectSuccessful && tryCount < MAX_TRY_COUNT);
        Log.d(TAG, "connect()_end");
    }

    private void threadSleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static String toOrdinalNumber(int tryCount) {
        // Example: 1 gives "1st", 12 gives "12th" because 12 % 100 is 12, 23 gives "23rd", and 111
        // gives "111th".
        int lastDigit = tryCount % 10;
        if (lastDigit == 1 && tryCount % 100 != 11) {
            return tryCount + "st";
        } else if (lastDigit == 2 && tryCount % 100 != 12) {
            return tryCount + "nd";
        } else if (lastDigit == 3 && tryCount % 100 != 13) {
            return tryCount + "rd";
        }
        return tryCount + "th";
    }

    static class TimeoutThread extends Thread {

        private static final String TAG = "IxsaVio_" + TimeoutThread.class.getSimpleName();

        private final long mTimeoutMillis;
        private final Runnable mTimeoutRunnable;

        /**
         * Both flags are guarded by this thread object's monitor; cancel and markTimedOut write
         * them, and the connecting thread reads them.
         */
        private boolean mCancelled;

        private boolean mTimedOut;

        /**
         * Computed once so that every log line from one watchdog carries the same tag, telling
         * concurrent watchdogs apart.
         */
        private final String mHexHashCode;

        TimeoutThread(long timeoutMillis, Runnable timeoutRunnable) {
            mTimeoutMillis = timeoutMillis;
            mTimeoutRunnable = timeoutRunnable;
            mHexHashCode = Integer.toHexString(hashCode());
        }

        @Override
        public void run() {
            logD("run()");
            try {
                Thread.sleep(mTimeoutMillis);
                // markTimedOut checks cancellation and sets the flag under one lock, so a cancel
                // that arrives first suppresses the timeout action entirely.
                if (markTimedOut()) {
                    timeout();
                } else {
                    logW("run() : cancelled");
                }
            } catch (InterruptedException e) {
                logW("run() : Interrupted");
            }
            logD("run()_end");
        }

        private void timeout() {
            logE("timeout()");
            mTimeoutRunnable.run();
        }

        public synchronized void cancel() {
            mCancelled = true;
        }

        private synchronized boolean isCancelled() {
            return mCancelled;
        }

        private synchronized boolean markTimedOut() {
            if (mCancelled) {
                return false;
            }
            mTimedOut = true;
            return true;
        }

        private synchronized boolean isTimedOut() {
            return mTimedOut;
        }

        private void logD(String msg) {
            Log.d(TAG, toHashTagMsg(msg));
        }

        private void logW(String msg) {
            Log.w(TAG, toHashTagMsg(msg));
        }

        private void logE(String msg) {
            Log.e(TAG, toHashTagMsg(msg));
        }

        private String toHashTagMsg(String msg) {
            return getHashTag() + msg;
        }

        private String getHashTag() {
            return "[" + mHexHashCode + "] ";
        }
    }
}
