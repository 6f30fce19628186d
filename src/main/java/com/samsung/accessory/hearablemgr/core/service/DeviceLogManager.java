package com.samsung.accessory.hearablemgr.core.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.message.CounterMessage;
import app.message.FotaRangeMessage;
import app.message.LogTraceDataMessage;
import app.message.StatusReportMessage;
import seccompat.android.util.Log;

/**
 * Extraction of the earbuds' logs and core dumps. A session (0x38 open, 0x39 close) first reads
 * the core dump (0x31 size, 0x32 parts, 0x33 complete), then the trace log (0x34 start, 0x35
 * parts, 0x36 complete); each step is told to the dump log screen by broadcast. The files are
 * written under the app's files/devicelog, and a request of the issue tracker app (source 1) or
 * the members app (source 2) is answered with them. While an extraction runs, CoreService ignores
 * profile disconnects (isStateDisconnectedException).
 */
public class DeviceLogManager implements CoreService.OnSppMessageListener {
    private static final String TAG = "IxsaVio_DeviceLogMgr";
    private static final String PREFIX = "com.samsung.accessory.hearablemgr.core.service.CoreService.";
    static final String ACTION_ISSUETRACKER_REQUEST = "com.samsung.android.issuetracker.budslogrequest";
    static final String ACTION_ISSUETRACKER_RESPONSE = "com.samsung.android.issuetracker.budslogresponse";
    static final String ACTION_SM_REQUEST = "com.samsung.android.gearlog_sm_request";
    static final String ACTION_SM_RESPONSE = "com.samsung.android.gearlog_sm_response";
    static final byte LOG_COREDUMP_DATA_SIZE = 0x31;
    static final byte LOG_COREDUMP_DATA = 0x32;
    static final byte LOG_COREDUMP_COMPLETE = 0x33;
    static final byte LOG_TRACE_START = 0x34;
    static final byte LOG_TRACE_DATA = 0x35;
    static final byte LOG_TRACE_COMPLETE = 0x36;
    static final byte LOG_SESSION_OPEN = 0x38;
    static final byte LOG_SESSION_CLOSE = 0x39;

    /** The core service; its connection state decides whether a request can run. */
    public final CoreService deviceManager;
    /** Who asked: 0 the dump log screen, 1 the issue tracker app, 2 the members app. */
    public int requestSource;
    /** A request of another app waits for its answer. */
    public boolean pendingRequest;
    /** Keeps the phone awake while a request runs; released when it is answered. */
    public final PowerManager.WakeLock requestTracker;
    /** The core dump read in this session, held until it is written. */
    public byte[] coreDump = new byte[0];
    /** The earbuds and the time of the session, in the names of its files. */
    public String dumpName = "earbuds";
    public String dumpTime = "";
    /** True while a session runs; receivedSize counts the bytes of the part being read. */
    public boolean receivingLog;
    public int receivedSize;
    private int mPartSize;
    /** The whole of the part being read; coreDump and logData hold what has come so far. */
    private byte[] mBuffer = new byte[0];
    private final DeviceLogReceiver[] mReceivers = new DeviceLogReceiver[3];

    DeviceLogManager(CoreService coreService) {
        deviceManager = coreService;
        Context context = Application.getContext();
        requestTracker = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "neobeanmgr:devicelog");
        requestTracker.setReferenceCounted(false);
        mReceivers[0] = new DeviceLogReceiver(this, 0);
        mReceivers[1] = new DeviceLogReceiver(this, 1);
        mReceivers[2] = new DeviceLogReceiver(this, 2);
        context.registerReceiver(mReceivers[0], new IntentFilter(ACTION_ISSUETRACKER_REQUEST), Context.RECEIVER_EXPORTED);
        IntentFilter disconnected = new IntentFilter(CoreService.ACTION_DEVICE_DISCONNECTED);
        disconnected.addAction(PREFIX + "ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA");
        context.registerReceiver(mReceivers[1], disconnected, Context.RECEIVER_NOT_EXPORTED);
        context.registerReceiver(mReceivers[2], new IntentFilter(ACTION_SM_REQUEST), Context.RECEIVER_EXPORTED);
        // registered once: the core service walks its listeners while it delivers a message
        coreService.registerSppMessageListener(this);
    }

    void destroy() {
        Log.d(TAG, "destroy()");
        for (DeviceLogReceiver receiver : mReceivers) {
            Application.getContext().unregisterReceiver(receiver);
        }
        finish();
        requestTracker.release();
    }

    public boolean getIsDeviceLogExtrationWorking() {
        return receivingLog;
    }

    /** Opens a log session with the connected earbuds; the steps follow their answers. */
    public void requestDeviceLog() {
        Log.d(TAG, "requestDeviceLog()");
        if (!deviceManager.isConnected() || receivingLog) {
            return;
        }
        requestTracker.acquire(10 * 60 * 1000L);
        receivingLog = true;
        receivedSize = 0;
        coreDump = new byte[0];
        logData = null;
        dumpName = "earbuds_" + deviceManager.getConnectedDevice().getAddress().replace(":", "");
        dumpTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        deviceManager.sendSppMessage(new app.message.Msg(LOG_SESSION_OPEN));
    }

    public void stopExtraction() {
        Log.d(TAG, "stopExtraction()");
        if (receivingLog) {
            deviceManager.sendSppMessage(new app.message.Msg(LOG_SESSION_CLOSE));
        }
        finish();
        requestTracker.release();
    }

    public void setDeviceLogExtractionState(int state) {
        receivingLog = state != 0;
    }

    private void finish() {
        receivingLog = false;
        receivedSize = 0;
    }

    private static void broadcast(String action) {
        Util.sendPermissionBroadcast(Application.getContext(), new Intent(PREFIX + action));
    }

    /** Each answer of the earbuds in a session asks for the next step. */
    @Override
    public void onSppMessage(com.samsung.accessory.hearablemgr.core.service.message.Msg msg) {
        if (!receivingLog || msg.id < LOG_COREDUMP_DATA_SIZE || msg.id > LOG_SESSION_CLOSE) {
            return;
        }
        com.samsung.accessory.hearablemgr.core.service.message.Msg parsed = app.message.Msg.parse(msg.bufRecvFrame);
        switch (msg.id) {
            case LOG_SESSION_OPEN:
                broadcast("ACTION_MSG_ID_LOG_SESSION_OPEN");
                deviceManager.sendSppMessage(new CounterMessage(LOG_COREDUMP_DATA_SIZE));
                break;
            case LOG_COREDUMP_DATA_SIZE:
                broadcast("ACTION_MSG_ID_LOG_COREDUMP_DATA_SIZE");
                CounterMessage size = (CounterMessage) parsed;
                mBuffer = new byte[Math.max(size.rangeStart, 0)];
                mPartSize = size.rangeEnd;
                receivedSize = 0;
                if (mBuffer.length > 0) {
                    deviceManager.sendSppMessage(new FotaRangeMessage(0, Math.min(mPartSize, mBuffer.length)));
                } else {
                    deviceManager.sendSppMessage(new StatusReportMessage());
                }
                break;
            case LOG_COREDUMP_DATA:
                broadcast("ACTION_MSG_ID_LOG_COREDUMP_DATA");
                FotaRangeMessage part = (FotaRangeMessage) parsed;
                if (part == null || part.sequence + part.length > mBuffer.length) {
                    stopExtraction();
                    return;
                }
                System.arraycopy(part.data, 0, mBuffer, part.sequence, part.length);
                receivedSize = part.sequence + part.length;
                coreDump = Arrays.copyOf(mBuffer, receivedSize);
                if (receivedSize < mBuffer.length) {
                    deviceManager.sendSppMessage(new FotaRangeMessage(receivedSize, Math.min(mPartSize, mBuffer.length - receivedSize)));
                } else {
                    deviceManager.sendSppMessage(new app.message.Msg(LOG_COREDUMP_COMPLETE));
                }
                break;
            case LOG_COREDUMP_COMPLETE:
                broadcast("MSG_ID_LOG_COREDUMP_COMPLETE");
                deviceManager.sendSppMessage(new StatusReportMessage());
                break;
            case LOG_TRACE_START:
                broadcast("ACTION_MSG_ID_LOG_TRACE_START");
                StatusReportMessage start = (StatusReportMessage) parsed;
                mBuffer = new byte[start.ready && start.errorCode == 0 ? Math.max(start.mode, 0) : 0];
                mPartSize = start.counter;
                receivedSize = 0;
                logData = new byte[0];
                if (mBuffer.length > 0) {
                    deviceManager.sendSppMessage(new LogTraceDataMessage(0, Math.min(mPartSize, mBuffer.length)));
                } else {
                    deviceManager.sendSppMessage(new app.message.Msg(LOG_TRACE_COMPLETE));
                }
                break;
            case LOG_TRACE_DATA:
                broadcast("ACTION_MSG_ID_LOG_TRACE_DATA");
                LogTraceDataMessage trace = (LogTraceDataMessage) parsed;
                if (trace.opcode < 0 || trace.opcode + trace.length > mBuffer.length) {
                    stopExtraction();
                    return;
                }
                System.arraycopy(trace.data, 0, mBuffer, trace.opcode, trace.length);
                receivedSize = trace.opcode + trace.length;
                logData = Arrays.copyOf(mBuffer, receivedSize);
                if (receivedSize < mBuffer.length) {
                    deviceManager.sendSppMessage(new LogTraceDataMessage(receivedSize, Math.min(mPartSize, mBuffer.length - receivedSize)));
                } else {
                    deviceManager.sendSppMessage(new app.message.Msg(LOG_TRACE_COMPLETE));
                }
                break;
            case LOG_TRACE_COMPLETE:
                broadcast("MSG_ID_LOG_TRACE_COMPLETE");
                deviceManager.sendSppMessage(new app.message.Msg(LOG_SESSION_CLOSE));
                break;
            case LOG_SESSION_CLOSE:
                broadcast("ACTION_MSG_ID_LOG_SESSION_CLOSE");
                finish();
                if (pendingRequest) {
                    pendingRequest = false;
                    reportDeviceLog(this, true, logData, requestSource);
                } else {
                    saveLogs(logData);
                }
                requestTracker.release();
                break;
            default:
                break;
        }
    }

    /** The folder the log files go to. */
    static File getLogDir() {
        return new File(Application.getContext().getFilesDir(), "devicelog");
    }

    /** Writes one file, name + kind + time, and returns it (null when it could not be written). */
    public File saveDump(byte[] data, String kind, String name, String time) {
        File dir = getLogDir();
        File file = new File(dir, name + kind + time + ".bin");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            Log.d(TAG, "saveDump() : " + file + " (" + data.length + " bytes)");
            return file;
        } catch (IOException e) {
            Log.e(TAG, "saveDump() : " + e);
            return null;
        }
    }

    /** Writes the trace log and a held core dump, which is then emptied; returns the files' names. */
    private ArrayList<String> saveLogs(byte[] log) {
        ArrayList<String> names = new ArrayList<>();
        File file;
        if (log != null && log.length > 0 && (file = saveDump(log, "_log_", dumpName, dumpTime)) != null) {
            names.add(file.getName());
        }
        if (coreDump != null && coreDump.length > 0 && (file = saveDump(coreDump, "_coreDump_", dumpName, dumpTime)) != null) {
            names.add(file.getName());
        }
        coreDump = new byte[0];
        return names;
    }

    /**
     * Answers the app that asked: on success the files are written first and the answer names
     * them and their folder; the members app gets its result code.
     */
    public static void reportDeviceLog(DeviceLogManager manager, boolean success, byte[] data, int source) {
        Log.d(TAG, "reportDeviceLog() : " + success + ", source=" + source + ", size=" + (data == null ? 0 : data.length));
        ArrayList<String> files = success ? manager.saveLogs(data) : new ArrayList<>();
        if (source == 2) {
            sendResult(success ? 1 : 0);
            return;
        }
        Intent intent = new Intent(ACTION_ISSUETRACKER_RESPONSE);
        intent.putExtra("result", success);
        if (success) {
            intent.putExtra("path", getLogDir().getPath());
            intent.putStringArrayListExtra("files", files);
        }
        Application.getContext().sendBroadcast(intent);
    }

    /** The members app's answer: 1 with the folder of the files, 0 when there are none. */
    public static void sendResult(int result) {
        Log.d(TAG, "sendResult() : " + result);
        Intent intent = new Intent(ACTION_SM_RESPONSE);
        intent.putExtra("result", result);
        if (result == 1) {
            intent.putExtra("path", getLogDir().getPath());
        }
        Application.getContext().sendBroadcast(intent);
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
        manager.receivingLog = true;
    }

    public static void handleReadEnd(DeviceLogManager manager) {
        manager.flushLogs();
        manager.receivingLog = false;
    }

    /** Answers the log request id: with the data read, or that there is none. */
    public static void sendLogRequest(DeviceLogManager manager, boolean success, byte[] data, int id) {
        Log.d(TAG, "sendLogRequest() : id=" + id + ", success=" + success + ", size=" + (data == null ? 0 : data.length));
    }
}
