/*
 * Holds the state of one FOTA transfer and its timers. Construction registers an SPP message
 * listener with the CoreService, arms a watchdog that reports through MessageRouter kind 7, and
 * registers a receiver for debug-data and device-disconnect broadcasts. resetFotaStatus cancels
 * any pending response timeout, resets the watchdog and sets the status to 0; the response timeout
 * task calls it when it fires.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.content.Context;
import android.content.IntentFilter;

import app.callbacks.MessageRouter;
import app.receiver.DispatchReceiver;
import com.samsung.accessory.hearablemgr.common.util.WaitTimer;
import com.samsung.accessory.hearablemgr.core.EarBudsFotaInfo;
import fotabinary.FotaBinaryFile;
import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.Application;

import java.util.Timer;
import java.util.TimerTask;

public final class FotaTransferManager {

    public final ConnectionListener connectionListener;
    public final CoreService coreService;
    public boolean inProgress;
    public long startTime;
    public FotaBinaryFile fotaInfo;
    /**
     * Set to 0 by resetFotaStatus, which counts as the idle state.
     */
    public int fotaStatus;
    public final DispatchReceiver fotaReceiver;
    public final WaitTimer fotaWatchdog;
    public int totalPackets;
    public int packetIndex;
    public final Timer responseTimer;
    /**
     * Non-null only while a response timeout is scheduled; both resetFotaStatus and the task
     * itself set it back to null.
     */
    public TimerTask responseTimeoutTask;

    public FotaTransferManager(CoreService service) {
        responseTimer = new Timer();
        connectionListener = new ConnectionListener(this);
        MessageRouter messageRouter = new MessageRouter(7, this);
        fotaReceiver = new DispatchReceiver(19, this);
        coreService = service;
        coreService.registerSppMessageListener(connectionListener);
        // No answer to the binary info (-69) in time stops the update (MessageRouter kind 7).
        fotaWatchdog = new WaitTimer(messageRouter);
        fotaWatchdog.reset();

        Context app = Application.getContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DEBUG_GET_ALL_DATA");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        app.registerReceiver(fotaReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Reads the connected earbuds' FOTA identity fresh on each call.
     */
    public static EarBudsFotaInfo createDeviceInfo() {
        return Application.getCoreService().getEarBudsFotaInfo();
    }

    public final void resetFotaStatus() {
        Log.i("IxsaVio_FotaTransferManager", "initFOTAStatus()");

        // Cancelling and nulling the field together makes repeated resets harmless: the second
        // call finds null and skips the cancel.
        TimerTask timerTask = responseTimeoutTask;
        if (timerTask != null) {
            timerTask.cancel();
            responseTimeoutTask = null;
            Log.i("IxsaVio_FotaTransferManager", "killFOTAResponseWaitingTimer");
        }
        WaitTimer dispatcher = fotaWatchdog;
        if (dispatcher != null) {
            dispatcher.reset();
        }

        fotaStatus = 0;
    }


}
