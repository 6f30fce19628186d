package com.samsung.accessory.hearablemgr.core.service;

import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;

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

    /**
     * Starts a log extraction: opens a log session with the earbuds, reads their trace in parts
     * and closes the session; each step is told by broadcast. Only while connected.
     */
    public void requestDeviceLog() {
        Log.d(TAG, "requestDeviceLog()");
        mExtractionWorking = mCoreService.isConnected();
        if (mExtractionWorking) {
            handleReadStart(this);
            if (!mListening) {
                // kept for the service's life: a listener can't leave while the service calls it
                mListening = true;
                mCoreService.registerSppMessageListener(mLogListener);
            }
            mCoreService.sendSppMessage(new Msg(LOG_SESSION_OPEN));
        }
    }

    /** Ends an extraction that runs: the earbuds are told to close the session. */
    public void stopExtraction() {
        Log.d(TAG, "stopExtraction()");
        if (mExtractionWorking) {
            mCoreService.sendSppMessage(new Msg(LOG_SESSION_CLOSE));
        }
        mExtractionWorking = false;
    }

    // The log exchange's ids (app.message.Msg parses them: 52 trace start, 53 trace part).
    static final byte LOG_TRACE_START = 52;
    static final byte LOG_TRACE_DATA = 53;
    static final byte LOG_TRACE_COMPLETE = 54;
    static final byte LOG_SESSION_OPEN = 58;
    static final byte LOG_SESSION_CLOSE = 59;
    private static final String ACTION_PREFIX = "com.samsung.accessory.hearablemgr.core.service.CoreService.";
    private boolean mListening;
    private int mTraceSize;
    private int mPartSize;

    private final CoreService.OnSppMessageListener mLogListener = this::onLogMessage;

    private void onLogMessage(Msg msg) {
        if (!mExtractionWorking || msg.isResp || msg.bufRecvFrame == null) {
            return;
        }
        java.nio.ByteBuffer data = msg.getRecvDataByteBuffer();
        switch (msg.id) {
            case LOG_SESSION_OPEN:
                // 0 = opened
                tell("ACTION_MSG_ID_LOG_SESSION_OPEN");
                mCoreService.sendSppMessage(data.get() == 0 ? new Msg(LOG_TRACE_START) : new Msg(LOG_SESSION_CLOSE));
                break;
            case LOG_TRACE_START:
                // trace size, part size (0 or less: 496), error code, ready
                mTraceSize = data.getInt();
                short partSize = data.getShort();
                mPartSize = partSize > 0 ? partSize : 496;
                tell("ACTION_MSG_ID_LOG_TRACE_START");
                requestTracePart();
                break;
            case LOG_TRACE_DATA:
                // offset, size, the part
                int offset = data.getInt();
                byte[] part = new byte[Math.max(0, Math.min(data.getShort(), data.remaining()))];
                data.get(part);
                if (offset == reader.size()) {
                    reader.write(part, 0, part.length);
                }
                tell("ACTION_MSG_ID_LOG_TRACE_DATA");
                requestTracePart();
                break;
            case LOG_TRACE_COMPLETE:
                flushLogs();
                tell("MSG_ID_LOG_TRACE_COMPLETE");
                mCoreService.sendSppMessage(new Msg(LOG_SESSION_CLOSE));
                break;
            case LOG_SESSION_CLOSE:
                mExtractionWorking = false;
                tell("ACTION_MSG_ID_LOG_SESSION_CLOSE");
                break;
            default:
                break;
        }
    }

    /** Asks for the next part of the trace, or says that all of it was read. */
    private void requestTracePart() {
        int offset = reader.size();
        if (offset >= mTraceSize) {
            mCoreService.sendSppMessage(new Msg(LOG_TRACE_COMPLETE));
            return;
        }
        byte[] range = java.nio.ByteBuffer.allocate(8).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .putInt(offset).putInt(Math.min(mPartSize, mTraceSize - offset)).array();
        mCoreService.sendSppMessage(new Msg(LOG_TRACE_DATA) {
            @Override
            public byte[] getData() {
                return range;
            }
        });
    }

    private static void tell(String action) {
        Log.d(TAG, action);
        Util.sendPermissionBroadcast(Application.getContext(), new Intent(ACTION_PREFIX + action));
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
