package com.samsung.accessory.hearablemgr.core.service;

import android.content.Context;
import android.os.Handler;

import app.image.ResponseHandler;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.WorkerHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import seccompat.android.util.Log;

/**
 * The earbuds event log: each entry is appended, with its time and type, to a file in the app's
 * files, on a worker thread of its own.
 */
public class BudsLogManager {
    private static final String TAG = "IxsaVio_BudsLogManager";
    static final String FILE_NAME = "buds_log.txt";

    private static BudsLogManager sInstance;
    private final WorkerHandler mWorker = WorkerHandler.createWorkerHandler("buds_log_worker");
    /** Takes raw frames (what 0 sent, 1 received) and texts on the log worker; ResponseHandler 3 formats and writes them. */
    public final Handler workerHandler = new Handler(mWorker.getLooper(), new ResponseHandler(3, this));

    public static synchronized BudsLogManager getInstance() {
        if (sInstance == null) {
            sInstance = new BudsLogManager();
        }
        return sInstance;
    }

    public static void sendLog(int type, String text) {
        getInstance().write(type, text);
    }

    /** Writes one entry of this type; ResponseHandler 3 hands its formatted frames and texts here. */
    public void log(int type, StringBuilder text) {
        write(type, text.toString());
    }

    private void write(int type, String text) {
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " [" + type + "] " + text + "\n";
        mWorker.post(() -> {
            Context context = Application.getContext();
            try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), FILE_NAME), true)) {
                writer.write(line);
            } catch (IOException e) {
                Log.e(TAG, "write() : " + e);
            }
        });
    }

    /** The device of the last profile or bond broadcast. */
    public String lastAddress;

    /** The log text of a profile or bond state change of the last device. */
    public static String describeStateChange(BudsLogManager manager, int previousState, int state) {
        return BluetoothUtil.privateAddress(manager.lastAddress) + " : " + previousState + " -> " + state;
    }

    /** True once the log file holds entries. */
    public static boolean isLogEnabled() {
        return new File(Application.getContext().getFilesDir(), FILE_NAME).exists();
    }

    /** A copy needs entries to copy and a shared storage folder of the app to copy them to. */
    public static boolean isCopyAvailable() {
        return isLogEnabled() && Application.getContext().getExternalFilesDir(null) != null;
    }

    /** Copies the log file to the app's shared storage folder, on the log worker. */
    public void copyLogs() {
        mWorker.post(() -> {
            Context context = Application.getContext();
            try {
                java.nio.file.Files.copy(new File(context.getFilesDir(), FILE_NAME).toPath(),
                        new File(context.getExternalFilesDir(null), FILE_NAME).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                Log.e(TAG, "copyLogs() : " + e);
            }
        });
    }
}
