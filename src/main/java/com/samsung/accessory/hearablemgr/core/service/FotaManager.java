/*
 * Drives firmware updates to the earbuds and registers a receiver for four package-scoped
 * broadcast actions. startFota parses a firmware container file, resets the counters held by a
 * FotaTransferManager, sends the file to the buds as a message, and arms a watchdog and a response
 * timer. The progress, in-progress and background flags live in static AutoUpdateState fields, not
 * in this object. A missing or unparsable file sets the update state to 3 instead of starting a
 * transfer. destroy unregisters this receiver along with the transfer manager's listener and
 * receiver.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.samsung.accessory.hearablemgr.Application;

import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;

import seccompat.android.util.Log;
import app.message.FotaBinaryMessage;
import autoupdate.AutoUpdateState;
import fotabinary.FotaBinaryEntry;
import fotabinary.FotaBinaryFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.TimerTask;

class FotaManager implements IFotaManager {
    private static final String TAG = "IxsaVio_FotaManager";
    /**
     * Each action name ends with the app's package name, so the actions are specific to this
     * package. These constants are built at class load, so the application context must already
     * exist then.
     */
    private static final String FOTA_CHECKED_DATE_UPDATE = "com.sec.android.torritix.FOTA_CHECKED_DATE_UPDATE_" + Application.getContext().getPackageName();
    private static final String UPDATE_IN_PROGRESS = "com.sec.android.torritix.UPDATE_IN_PROGRESS_" + Application.getContext().getPackageName();
    private static final String FOTA_BADGECOUNT = "com.sec.android.torritix.FOTA_BADGECOUNT_" + Application.getContext().getPackageName();
    private static final String LAST_UPDATE_INFO = "com.sec.android.torritix.LAST_UPDATE_INFO_" + Application.getContext().getPackageName();
    /**
     * This lock is taken only when setBackgroundFota writes the flag; isBackgroundFota and the
     * other readers do not take it.
     */
    private static final Object SYNCHRONIZED_OBJECT = new Object();
    private final CoreService mService;
    private final Context mContext;
    private final FotaTransferManager mFotaTransferManager;
    /** The update agent's broadcasts, handled on the main thread by FotaBroadcastTask. */
    private final BroadcastReceiverUtil.Receiver mFotaReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter intentFilter) {
            intentFilter.addAction(getFotaCheckedDateUpdateKey());
            intentFilter.addAction(getUpdateInProgressKey());
            intentFilter.addAction(getFotaBadgeCountKey());
            intentFilter.addAction(getLastUpdateInfoKey());
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive() : " + intent.getAction());
            // Each intent is wrapped in a FotaBroadcastTask and posted to the main looper.
            // Handling therefore runs on the main thread, whatever thread delivered the broadcast.
            new Handler(Looper.getMainLooper()).post(new FotaBroadcastTask(0, intent));
        }
    };

    /**
     * Because the receiver is registered here, every instance keeps listening until destroy is
     * called.
     */
    public FotaManager(CoreService service, Context context) {
        mService = service;
        mContext = context;
        mFotaTransferManager = new FotaTransferManager(service);
        BroadcastReceiverUtil.register(context, mFotaReceiver);
     }

    public static CoreService getService(FotaManager obj) { return obj.mService; }

    public static String getFotaBadgeCountKey() {
        return FOTA_BADGECOUNT;
    }

    public static String getFotaCheckedDateUpdateKey() {
        return FOTA_CHECKED_DATE_UPDATE;
    }

    /**
     * Builds another manager by reflection through its (CoreService, Context) constructor. Any
     * Throwable, including a missing class, is logged and yields null, so callers must handle
     * null.
     */
    private static IFotaManager createFotaManagerPopcorn(CoreService service, Context context) {
        String className = "com.samsung.accessory.hearablemgr.core.service.FotaManagerPopcorn";
        try {
            return (IFotaManager) Class.forName(className)
                .getDeclaredConstructor(CoreService.class, Context.class)
                .newInstance(service, context);
        } catch (Throwable th) {
            Log.e(TAG, "createFotaManagerPopcorn() : Exception : " + th);
            return null;
        }
    }

    public static IFotaManager createInstance(CoreService service, Context context) {
        return new FotaManager(service, context);
    }

    public static String getLastUpdateInfoKey() {
        return LAST_UPDATE_INFO;
    }

    public static String getUpdateInProgressKey() {
        return UPDATE_IN_PROGRESS;
    }

    @Override
    public void destroy() {
        // Teardown has three steps: this manager's receiver, then the transfer manager's SPP
        // message listener, then the transfer manager's own receiver, which was registered on the
        // application context.
        BroadcastReceiverUtil.unregister(mContext, mFotaReceiver);
        FotaTransferManager fotaTransferManager = mFotaTransferManager;
        fotaTransferManager.getClass();
        Log.d("IxsaVio_FotaTransferManager", "destroy()");
        ConnectionListener listener = fotaTransferManager.connectionListener;
        fotaTransferManager.coreService.unregisterSppMessageListener(listener);
        Application.getContext().unregisterReceiver(fotaTransferManager.fotaReceiver);
    }

    /**
     * Returns the transfer manager's last stored fotaStatus, which the log line treats as a
     * percentage.
     */
    public int getProgress() {
        FotaTransferManager fotaTransferManager = mFotaTransferManager;
        Log.d("IxsaVio_FotaTransferManager", "getLatestFOTAProgress() - mCurFOTAProgress: " + fotaTransferManager.fotaStatus + "%");
        return fotaTransferManager.fotaStatus;
    }

    @Override
    public boolean isBackgroundFota() {
        return AutoUpdateState.backgroundFota;
    }

    @Override
    public boolean isInProgress() {
        return AutoUpdateState.fotaInProgress;
    }

    @Override
    public void setBackgroundFota(boolean z) {
        synchronized (FotaManager.SYNCHRONIZED_OBJECT) {
            AutoUpdateState.backgroundFota = z;
        }
    }

    @Override
    public void startFota(String str) {
        // str is the filesystem path of the firmware container.
        Log.d("IxsaVio_FotaManager", "mEarBudsInfo.deviceSWVer : " + mService.getEarBudsInfo().deviceSWVer);
        Log.d("IxsaVio_FotaManager", "FOTA start");
        FotaTransferManager fotaTransferManager = mFotaTransferManager;
        fotaTransferManager.getClass();
        Log.d("IxsaVio_FotaTransferManager", "startFota() : " + str);
        FotaBinaryFile fotaBinaryFile = new FotaBinaryFile(new File(str));
        // The new file object is attached to the transfer manager before parsing, so it stays
        // attached even when opening fails.
        fotaTransferManager.fotaInfo = fotaBinaryFile;
        File binaryFile = fotaBinaryFile.binaryFile;
        if (!binaryFile.exists()) {
            Log.e("IxsaVio_FotaBinaryFile", "open() : mBinaryFile.exists() == false");
        } else {
            // The entry list starts empty, so it holds only the entries read from this file.
            fotaBinaryFile.entries.clear();
            boolean opened = false;
            FileInputStream fileInputStream = null;
            BufferedInputStream bufferedInputStream = null;
            try {
                fileInputStream = new FileInputStream(binaryFile);
                bufferedInputStream = new BufferedInputStream(fileInputStream);
                // Header: magic number, total size and entry count
                if ((int) FotaBinaryFile.readUInt32(bufferedInputStream) != -889271554) {
                    throw new IOException("wrong MAGIC_NUMBER");
                }
                // The total-size field is only logged, but it still has to be read to advance the
                // stream to the entry count.
                Log.d("IxsaVio_FotaBinaryFile", "totalSize : " + FotaBinaryFile.readUInt32(bufferedInputStream));
                // Each loop pass reads four more values: id, crc, offset and size. For example, a
                // count of 3 adds three FotaBinaryEntry objects in file order.
                int entryCount = (int) FotaBinaryFile.readUInt32(bufferedInputStream);
                for (int index = 0; index < entryCount; index++) {
                    int id = (int) FotaBinaryFile.readUInt32(bufferedInputStream);
                    int crc = (int) FotaBinaryFile.readUInt32(bufferedInputStream);
                    // Offset and size stay long, so values above Integer.MAX_VALUE keep their
                    // unsigned meaning, while id and crc are narrowed to int.
                    long offset = FotaBinaryFile.readUInt32(bufferedInputStream);
                    long size = FotaBinaryFile.readUInt32(bufferedInputStream);
                    fotaBinaryFile.entries.add(new FotaBinaryEntry(id, crc, offset, size));
                    Log.d("IxsaVio_FotaBinaryFile", String.format("id=%d, crc=%x, offset=%d, size=%d", id, crc, offset, size));
                }
                // The last four bytes of the file
                byte[] tail = new byte[4];
                // The trailing checksum is read through a separate random-access handle because
                // the buffered stream only moves forward. A failure here is only printed, and the
                // open still counts as successful.
                RandomAccessFile randomAccessFile = null;
                try {
                    randomAccessFile = new RandomAccessFile(binaryFile, "r");
                    // Seeking to length minus 4 lands on the last four bytes; for example, a
                    // 1000-byte file is read from offset 996.
                    randomAccessFile.seek(randomAccessFile.length() - 4L);
                    randomAccessFile.read(tail, 0, 4);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    FotaBinaryFile.closeQuietly(randomAccessFile);
                }
                fotaBinaryFile.crc32 = FotaBinaryFile.bytesToUInt(tail);
                opened = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether parsing succeeded or threw.
                FotaBinaryFile.closeQuietly(bufferedInputStream);
                FotaBinaryFile.closeQuietly(fileInputStream);
            }
            if (opened) {
                Log.d("IxsaVio_FotaBinaryFile", "open() : return true");
                // Counters and the start time are reset before the first message, so progress for
                // this file starts from zero.
                fotaTransferManager.packetIndex = 0;
                fotaTransferManager.totalPackets = 0;
                fotaTransferManager.inProgress = false;
                fotaTransferManager.startTime = 0;
                CoreService galtetoService = Application.getCoreService();
                FotaBinaryFile fotaBinaryFile2 = fotaTransferManager.fotaInfo;
                // The message carrying the parsed file goes out through the core service. The
                // watchdog is then started with the same command value, -69.
                FotaBinaryMessage fotaBinaryMessage = new FotaBinaryMessage((byte) -69);
                fotaBinaryMessage.file = fotaBinaryFile2;
                galtetoService.sendSppMessage(fotaBinaryMessage);
                fotaTransferManager.fotaWatchdog.start(-69, 20000);
                // Any earlier response task is cancelled before a new one is made, so at most one
                // response timeout is pending on this transfer manager.
                TimerTask timerTask = fotaTransferManager.responseTimeoutTask;
                if (timerTask != null) {
                    timerTask.cancel();
                    fotaTransferManager.responseTimeoutTask = null;
                    Log.d("IxsaVio_FotaTransferManager", "mFOTAResponseWaitingTimer is canceled!!");
                }
                fotaTransferManager.responseTimeoutTask = new FotaResponseTimerTask(fotaTransferManager);
                // Timer.schedule takes a delay in milliseconds, so 1000000 fires after 1000
                // seconds, about 16.7 minutes.
                fotaTransferManager.responseTimer.schedule(fotaTransferManager.responseTimeoutTask, 1000000L);
                Log.d("IxsaVio_FotaTransferManager", "runFOTAResponseWaitingTimer");
                return;
            }
        }
        // This point is reached when the file is missing or parsing failed. getClass throws
        // NullPointerException if getInstance returned null; otherwise the static setter records
        // state 3.
        AutoUpdateState state = AutoUpdateState.getInstance();
        state.getClass();
        AutoUpdateState.setState(3);
    }

    @Override
    public void runBackgroundUpdate() {
    }

}
