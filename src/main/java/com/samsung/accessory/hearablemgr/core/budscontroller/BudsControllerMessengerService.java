package com.samsung.accessory.hearablemgr.core.budscontroller;

import registrar.ReceiverRegistrar;

import app.image.ResponseHandler;

import app.receiver.DispatchReceiver;

import logging.AppLog;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Messenger;

import app.ixsavio.IxsaVioManager;

import worker.WorkerThread;

import java.util.ArrayList;

public class BudsControllerMessengerService extends Service {

    public final WorkerThread workerThread;
    public final Messenger messenger;
    public BudsControllerMessengerService service;
    public Messenger clientMessenger;

    /**
     * The worker's name includes this instance, so each service instance gets its own distinctly
     * named worker.
     */
    public BudsControllerMessengerService() {
        this.workerThread = WorkerThread.create("buds_controller_messenger_service_worker@" + this);
        // Client messages sent through this binder are delivered to the worker thread.
        this.messenger = new Messenger(this.workerThread);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        AppLog.log("IxsaVio_BudsControllerMessengerService", "onBind()");
        return this.messenger.getBinder();
    }

    @Override
    public final void onCreate() {
        AppLog.log("IxsaVio_BudsControllerMessengerService", "onCreate()");
        super.onCreate();

        // Kept so onDestroy and onUnbind look up the manager from this same service context.
        this.service = this;

        IxsaVioManager manager = IxsaVioManager.getContextInstance(this);

        String actionPrefix = "com.samsung.accessory.hearablemgr.core.service.CoreService.";
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionPrefix + "ACTION_MSG_ID_STATUS_UPDATED");
        filter.addAction(actionPrefix + "ACTION_MSG_ID_EXTENDED_STATUS_UPDATED");
        filter.addAction(actionPrefix + "ACTION_MSG_ID_NOISE_REDUCTION_UPDATED");
        filter.addAction(actionPrefix + "ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED");
        filter.addAction(actionPrefix + "ACTION_SPATIAL_AUDIO_UPDATE");
        filter.addAction(actionPrefix + "ACTION_DEVICE_CONNECTED");
        // Registered on the app context; onDestroy must unregister this same receiver from that
        // context, or Android throws IllegalArgumentException.
        ReceiverRegistrar.register(IxsaVioManager.appContext, (DispatchReceiver) manager.payload, filter, null, 4);

        // Incoming messenger messages are dispatched through this callback
        ResponseHandler handler = new ResponseHandler(5, this);
        this.workerThread.callback = handler;
    }

    @Override
    public final void onDestroy() {
        AppLog.log("IxsaVio_BudsControllerMessengerService", "onDestroy()");
        super.onDestroy();

        IxsaVioManager manager = IxsaVioManager.getContextInstance(this.service);
        IxsaVioManager.appContext.unregisterReceiver((DispatchReceiver) manager.payload);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        AppLog.log("IxsaVio_BudsControllerMessengerService", "onUnbind()");
        IxsaVioManager manager = IxsaVioManager.getContextInstance(this.service);
        Messenger clientMessenger = this.clientMessenger;
        ((ArrayList) manager.clients).remove(clientMessenger);
        return super.onUnbind(intent);
    }
}
