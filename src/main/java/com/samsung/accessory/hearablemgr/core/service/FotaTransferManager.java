package com.samsung.accessory.hearablemgr.core.service;

import android.content.IntentFilter;
import android.util.Log;

import analytics.AnalyticsLogger;
import app.callbacks.Dispatcher;
import app.callbacks.MessageRouter;
import compat.ReceiverRegistrar;
import device.SettingsTarget;
import fotafile.FotaBinaryFile;
import fotainfo.DeviceInfo;
import logging.AppLog;
import receivers.FotaReceiver;

import com.samsung.accessory.hearablemgr.Application;

import java.util.Timer;
import java.util.TimerTask;

public final class FotaTransferManager {

    public final ConnectionListener connectionListener;
    public final GaltetoService coreService;
    public boolean inProgress;
    public long startTime;
    public FotaBinaryFile fotaInfo;
    public int fotaStatus;
    public final FotaReceiver fotaReceiver;
    public final Dispatcher fotaWatchdog;
    public int totalPackets;
    public int packetIndex;
    public final Timer responseTimer;
    /**
     * Null when no response timeout is pending. The timeout task clears it itself when it fires.
     */
    public TimerTask responseTimeoutTask;

    /**
     * Registers a connection listener with the service and a receiver for debug-dump and
     * device-disconnect broadcasts. The watchdog starts with its timer reset.
     */
    public FotaTransferManager(GaltetoService service) {
        responseTimer = new Timer();
        connectionListener = new ConnectionListener(1, this);
        MessageRouter messageRouter = new MessageRouter(7, this);
        fotaReceiver = new FotaReceiver(19, this);
        coreService = service;
        coreService.connectionListeners.add(connectionListener);
        fotaWatchdog = new Dispatcher(messageRouter);
        fotaWatchdog.resetTimer();

        Application app = Application.instance;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DEBUG_GET_ALL_DATA");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
        ReceiverRegistrar.register(app, fotaReceiver, intentFilter, null, 4);
    }

    /**
     * Reads the device properties fresh on each call. Each field is cast to String, so a value of
     * any other type throws ClassCastException.
     */
    public static DeviceInfo createDeviceInfo() {
        SettingsTarget settings = Application.galtetoService.deviceProperties;
        String vendorName = (String)settings.vendorName;
        String modelCode = (String)settings.modelCode;
        String currentVersion = (String)settings.currentVersion;
        String serialNumber = (String)settings.serialNumber;
        String salesCode = (String)settings.salesCode;
        return new DeviceInfo(vendorName, modelCode, currentVersion, serialNumber, salesCode);
    }

    /**
     * Can be called repeatedly. The timeout task is cancelled only if one is set, while status
     * always returns to 0 and analytics in-progress is cleared.
     */
    public final void resetFotaStatus() {
        AppLog.info("IxsaVio_FotaTransferManager", "initFOTAStatus()");

        TimerTask timerTask = responseTimeoutTask;
        if (timerTask != null) {
            timerTask.cancel();
            responseTimeoutTask = null;
            Log.i("IxsaVio_FotaTransferManager", "killFOTAResponseWaitingTimer");
        }
        Dispatcher dispatcher = fotaWatchdog;
        if (dispatcher != null) {
            dispatcher.resetTimer();
        }

        AnalyticsLogger.setInProgress(Boolean.FALSE);
        fotaStatus = 0;
    }


}
