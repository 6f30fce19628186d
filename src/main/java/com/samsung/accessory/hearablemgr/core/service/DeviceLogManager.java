package com.samsung.accessory.hearablemgr.core.service;

import seccompat.android.util.Log;

/**
 * Extraction of the earbuds' logs and core dumps. While an extraction runs, CoreService ignores
 * profile disconnects (isStateDisconnectedException).
 */
public class DeviceLogManager {
    private static final String TAG = "IxsaVio_DeviceLogMgr";

    private final CoreService mCoreService;
    private boolean mExtractionWorking = false;

    DeviceLogManager(CoreService coreService) {
        mCoreService = coreService;
    }

    void destroy() {
        Log.d(TAG, "destroy()");
        mExtractionWorking = false;
    }

    public boolean getIsDeviceLogExtrationWorking() {
        return mExtractionWorking;
    }

    /** Starts a log extraction; the earbuds' core-dump and trace frames are not handled here. */
    public void requestDeviceLog() {
        Log.d(TAG, "requestDeviceLog()");
        mExtractionWorking = mCoreService.isConnected();
    }

    public void stopExtraction() {
        Log.d(TAG, "stopExtraction()");
        mExtractionWorking = false;
    }

    public void setDeviceLogExtractionState(int state) {
        mExtractionWorking = state != 0;
    }

    /** A log read that someone asked for (requestId) waits for its reply. */
    public boolean requestPending;
    public int requestId;
    /** Bytes read from the earbuds since the read started, and what the last flush kept. */
    public final java.io.ByteArrayOutputStream reader = new java.io.ByteArrayOutputStream();
    public int readOffset;
    public boolean hasLogData;
    public byte[] logData;

    /** Keeps what was read so far as the log data. */
    public void flushLogs() {
        logData = reader.toByteArray();
        hasLogData = logData.length > 0;
        Log.d(TAG, "flushLogs() : " + logData.length);
    }

    public static void handleReadStart(DeviceLogManager manager) {
        manager.reader.reset();
        manager.readOffset = 0;
        manager.mExtractionWorking = true;
    }

    public static void handleReadEnd(DeviceLogManager manager) {
        manager.flushLogs();
        manager.mExtractionWorking = false;
    }

    /** Answers the log request id: with the data read, or that there is none. */
    public static void sendLogRequest(DeviceLogManager manager, boolean success, byte[] data, int id) {
        Log.d(TAG, "sendLogRequest() : id=" + id + ", success=" + success + ", size=" + (data == null ? 0 : data.length));
    }
}
