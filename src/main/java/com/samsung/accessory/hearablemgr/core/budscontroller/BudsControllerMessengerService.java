/*
 * Bound service that clients talk to through a Messenger whose messages run on a private worker
 * thread. onCreate installs a ResponseHandler as that worker's callback and registers the
 * manager's receiver. onDestroy unregisters the receiver through the instance saved in the service
 * field. onUnbind drops the watch kept for the client messenger before the base unbind runs.
 */
package com.samsung.accessory.hearablemgr.core.budscontroller;


import app.image.ResponseHandler;


import seccompat.android.util.Log;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Messenger;


import worker.WorkerThread;


public class BudsControllerMessengerService extends Service {

    /**
     * Created per instance in the constructor; its name includes this object's string form, so
     * each service instance gets its own worker name.
     */
    public final WorkerThread workerThread;
    public final Messenger messenger;
    public BudsControllerMessengerService service;
    public Messenger clientMessenger;

    public BudsControllerMessengerService() {
        this.workerThread = WorkerThread.create("buds_controller_messenger_service_worker@" + this);
        // Messages that clients send through this messenger are handled on the worker thread;
        // onBind hands out this messenger's binder.
        this.messenger = new Messenger(this.workerThread);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Log.d("IxsaVio_BudsControllerMessengerService", "onBind()");
        return this.messenger.getBinder();
    }

    @Override
    public final void onCreate() {
        Log.d("IxsaVio_BudsControllerMessengerService", "onCreate()");
        super.onCreate();

        // onDestroy and onUnbind look up the manager through this field, so it must be set here
        // before either of them runs.
        this.service = this;

        BudsControllerMessengerManager manager = BudsControllerMessengerManager.with(this);

        String actionPrefix = "com.samsung.accessory.hearablemgr.core.service.CoreService.";
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionPrefix + "ACTION_MSG_ID_STATUS_UPDATED");
        filter.addAction(actionPrefix + "ACTION_MSG_ID_EXTENDED_STATUS_UPDATED");
        filter.addAction(actionPrefix + "ACTION_MSG_ID_NOISE_REDUCTION_UPDATED");
        filter.addAction(actionPrefix + "ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED");
        filter.addAction(actionPrefix + "ACTION_SPATIAL_AUDIO_UPDATE");
        filter.addAction(actionPrefix + "ACTION_DEVICE_CONNECTED");
        // Paired with unregisterReceiver in onDestroy; both calls go through a manager looked up
        // for this service.
        manager.registerReceiver();

        // Incoming messenger messages are dispatched through this callback
        ResponseHandler handler = new ResponseHandler(5, this);
        // The worker's callback is set only here, so messages reach the ResponseHandler only once
        // onCreate has run.
        this.workerThread.callback = handler;
    }

    @Override
    public final void onDestroy() {
        Log.d("IxsaVio_BudsControllerMessengerService", "onDestroy()");
        super.onDestroy();

        BudsControllerMessengerManager manager = BudsControllerMessengerManager.with(this.service);
        manager.unregisterReceiver();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        Log.d("IxsaVio_BudsControllerMessengerService", "onUnbind()");
        BudsControllerMessengerManager manager = BudsControllerMessengerManager.with(this.service);
        Messenger clientMessenger = this.clientMessenger;
        // Removes the watch held for the client messenger stored in the field, then lets the
        // superclass decide the returned flag.
        manager.removeWatch(clientMessenger);
        return super.onUnbind(intent);
    }
}
