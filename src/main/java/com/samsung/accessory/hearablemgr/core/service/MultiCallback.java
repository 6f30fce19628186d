/*
 * Each instance holds a kind code and an untyped target whose type is set by the constructor or
 * the caller. Each method casts the target to the type it expects without checking kind, so an
 * instance must only be used with the methods that match its target. Kind 16 loads the stored
 * DbConnection record, kind 19 holds an ArrayDeque and kind 3 holds an AtomicBoolean. Quaternion
 * frames and state changes are forwarded to the handlers of a SpatialAudioState, and a
 * ScheduledFutureTask can be completed with a failure.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.os.Handler;
import android.os.Message;

import app.concurrent.ScheduledFutureTask;
import db.DbConnection;
import fota.DbException;
import logging.Log2;
import futures.Failure;
import galvovo.SpatialAudioState;
import veltetra.UhmFwUtil;
import app.task.ActionRunnable;
import futures.FutureBase;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiCallback {
    public final int kind;
    /**
     * Its type depends on the constructor used or the object passed in.
     */
    public Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kinds 16 and 19 build a target here; any other kind leaves it null.
     */
    public MultiCallback(int i) {
        this.kind = i;
        switch (i) {
            case 16:
                DbConnection connection = null;
                try {
                    connection = com.bumptech.glide.UpdateAgent.readDevice();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // A failed or null read falls back to an empty connection, so kind 16 never ends
                // with a null target.
                if (connection == null) {
                    connection = new DbConnection();
                }
                this.target = connection;
                return;
            case 19:
                this.target = new ArrayDeque();
                return;
            default:
                return;
        }
    }

    public MultiCallback(boolean z) {
        this.kind = 3;
        this.target = new AtomicBoolean(z);
    }

    /**
     * When debug output is on, fArr needs at least four elements; z is sent as message arg1, 1 for
     * true and 0 for false.
     */
    public void onQuaternionReceived(float[] fArr, boolean z) {
        SpatialAudioState spatialAudioState = (SpatialAudioState) this.target;
        // While inactive, frames are only counted. At frame 1001 the count passes 1000, resets to
        // 0 and posts one ActionRunnable of kind 24, if a reporter and handler exist.
        if (!spatialAudioState.active) {
            spatialAudioState.frameCount++;
            if (spatialAudioState.frameCount > 1000) {
                spatialAudioState.frameCount = 0;
                if (spatialAudioState.reporter != null) {
                    Handler handler = spatialAudioState.handler;
                    if (handler != null) {
                        handler.post(new ActionRunnable(24, this));
                    }
                }
            }
        } else {
            spatialAudioState.lastTimestamp = System.currentTimeMillis();
            if (spatialAudioState.quaternionChannel != null) {
                // A first component above 1.0 marks a test frame, whose arrival time is logged.
                if (fArr[0] > 1.0f) {
                    UhmFwUtil.logInfoWithTag("ShtCoreLatency", "Test quaternion arrived:" + System.currentTimeMillis());
                }
                // Dropping any queued message 4 first leaves only the newest quaternion waiting,
                // so a slow consumer skips stale frames.
                spatialAudioState.quaternionChannel.handler.removeMessages(4);
                Message obtainMessage = spatialAudioState.quaternionChannel.handler.obtainMessage(4, z ? 1 : 0, 0, fArr);
                spatialAudioState.quaternionChannel.handler.sendMessage(obtainMessage);
            }
            // An intervalStart of 0 turns rate logging off. Otherwise, with a start of 10000 and a
            // frame at 15020, the elapsed 5020 ms passes 5000, so the count is logged and the
            // window restarts at 15020.
            if (spatialAudioState.intervalStart != 0) {
                spatialAudioState.intervalCount++;
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - spatialAudioState.intervalStart >= 5000) {
                    UhmFwUtil.logInfo("For last interval(" + (currentTimeMillis - spatialAudioState.intervalStart) + "ms), " + spatialAudioState.intervalCount + " grv received");
                    spatialAudioState.intervalStart = currentTimeMillis;
                    spatialAudioState.intervalCount = 0L;
                }
            }
            if (spatialAudioState.debugEnabled) {
                // The debug text shows the four raw components and z, then the three values from
                // toEulerDegrees, each formatted as %8.3f.
                float[] relative = com.bumptech.glide.UpdateScreenPresenter.toEulerDegrees(fArr);
                StringBuilder append = new StringBuilder("Buds Info (not Relative Quat)\n").append(String.format("%8.3f", Float.valueOf(fArr[0]))).append(",").append(String.format("%8.3f", Float.valueOf(fArr[1]))).append(",").append(String.format("%8.3f", Float.valueOf(fArr[2]))).append(",").append(String.format("%8.3f", Float.valueOf(fArr[3]))).append(",").append(z).append("\n");
                String format = String.format("%8.3f", Float.valueOf(relative[0]));
                append.append(format).append(",").append(String.format("%8.3f", Float.valueOf(relative[1]))).append(",").append(String.format("%8.3f", Float.valueOf(relative[2])));
                Handler infoHandler = spatialAudioState.infoChannel.handler;
                // The same replace-the-pending-message step keeps only the latest debug text
                // queued.
                infoHandler.removeMessages(4);
                infoHandler.obtainMessage(4, append.toString()).sendToTarget();
            }
        }
    }

    public void postStateChange(boolean z) {
        SpatialAudioState spatialAudioState = (SpatialAudioState) this.target;
        if (spatialAudioState.handler != null) {
            // Removing the pending message 7 means only the last requested state is delivered, so
            // a false arriving within 3 s cancels a delayed true.
            spatialAudioState.handler.removeMessages(7);
            Message obtainMessage = spatialAudioState.handler.obtainMessage(7, new Boolean(z));
            // Sent at once when paused or when z is false; a true while not paused is delayed 3000
            // ms.
            if (spatialAudioState.paused || !z) {
                spatialAudioState.handler.sendMessage(obtainMessage);
            } else {
                spatialAudioState.handler.sendMessageDelayed(obtainMessage, 3000L);
            }
        }
    }

    public void setFailure(Exception exc) {
        ScheduledFutureTask future = (ScheduledFutureTask) this.target;
        Failure failure = new Failure(exc);
        // The compare-and-set succeeds only while the future has no value, so a future that
        // already has a result keeps it and complete is not called again.
        if (FutureBase.atomicHelper.compareAndSetValue(future, null, failure)) {
            FutureBase.complete(future);
        }
    }

    /**
     * Write errors are only logged, not thrown; a DbException also has recover called on it.
     */
    public static void runSafely(DbConnection dbConnection) {
        try {
            com.bumptech.glide.UpdateAgent.writeDevice(dbConnection);
        } catch (DbException e) {
            Log2.error(e.toString());
            e.recover();
        } catch (Exception e2) {
            Log2.error(e2.toString());
        }
    }

    /**
     * Merges the earbuds' identity as just read into the agent's record of them: what was read
     * replaces what was kept, what was not read stays.
     */
    public static void mergeResult(DbConnection info) {
        // Building kind 16 reads the stored record, or gives an empty one if the read fails.
        DbConnection stored = (DbConnection) new MultiCallback(16).target;
        // A null field in info keeps the stored value: if info.model is null and the stored model
        // is set, the stored model stays.
        stored.deviceId = info.deviceId != null ? info.deviceId : stored.deviceId;
        stored.model = info.model != null ? info.model : stored.model;
        stored.cc = info.cc != null ? info.cc : stored.cc;
        stored.fwv = info.fwv != null ? info.fwv : stored.fwv;
        stored.serial = info.serial != null ? info.serial : stored.serial;
        // Failures while saving are only logged, so the caller gets no error.
        runSafely(stored);
    }
}
