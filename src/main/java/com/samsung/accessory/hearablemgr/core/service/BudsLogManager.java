package com.samsung.accessory.hearablemgr.core.service;

import android.content.Context;

import com.samsung.accessory.hearablemgr.Application;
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

    static synchronized BudsLogManager getInstance() {
        if (sInstance == null) {
            sInstance = new BudsLogManager();
        }
        return sInstance;
    }

    public static void sendLog(int type, String text) {
        getInstance().write(type, text);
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
}
