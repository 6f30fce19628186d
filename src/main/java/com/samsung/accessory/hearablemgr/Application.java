package com.samsung.accessory.hearablemgr;

import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothOperationMode;
import com.samsung.accessory.hearablemgr.common.bluetooth.leaudio.BluetoothLeAudioDevice;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager;
import com.samsung.accessory.hearablemgr.core.notification.NotificationCoreService;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.MainService;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;

import app.widget.WidgetManager;
import fota.app.MainServiceConnection;
import fota.app.TorriTixApplication;
import observer.WelnetixManager;
import seccompat.android.util.Log;

/**
 * The app process: sets the context first (classes read it while loading), then creates the
 * Bluetooth layer, the device registry and the core service on the main thread, binds
 * MainService, which keeps the process alive while the earbuds are managed, and starts the
 * firmware-update agent.
 */
public class Application extends android.app.Application {
    private static final String TAG = "IxsaVio_Application";

    public static final boolean DEBUG_MODE = BuildConfig.DEBUG;
    public static final boolean EMULATOR_MODE = false;
    /** Set to leave the firmware-update agent out of the start. */
    public static boolean fotaDisabled = false;
    /** Read by MainServiceConnection when the keep-alive service (un)binds. */
    public static boolean serviceFlag = false;

    private static Application sInstance;
    private static BluetoothManager sBluetoothManager;
    private static UhmDatabase sUhmDatabase;
    private static CoreService sCoreService;
    private static WelnetixManager sAomManager;
    private static NotificationCoreService sNotificationCoreService;

    public Application() {
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() : " + BuildConfig.VERSION_NAME);
        Util.init(this);
        BluetoothLeAudioDevice.initialize(this);
        BluetoothOperationMode.initialize(this);
        sUhmDatabase = new UhmDatabase(this);
        sBluetoothManager = new BluetoothManager(this);
        sAomManager = new WelnetixManager(this);
        sNotificationCoreService = new NotificationCoreService(this);
        sCoreService = new CoreService(this);
        new WidgetManager(this);
        bindService(new Intent(this, MainService.class), new MainServiceConnection(), Context.BIND_AUTO_CREATE);
        TorriTixApplication.initialize(this);
    }

    public static Context getContext() {
        return sInstance;
    }

    public static CoreService getCoreService() {
        return sCoreService;
    }

    public static BluetoothManager getBluetoothManager() {
        return sBluetoothManager;
    }

    public static UhmDatabase getUhmDatabase() {
        return sUhmDatabase;
    }

    public static WelnetixManager getAomManager() {
        return sAomManager;
    }

    public static NotificationCoreService getNotificationCoreService() {
        return sNotificationCoreService;
    }
}
