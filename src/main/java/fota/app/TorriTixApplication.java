/*
 * Runs one-time FOTA setup at app start unless Application.fotaDisabled is set. It builds an
 * AppExecutors controller with its handlers and three listener lists, and derives an accessory
 * type and a home activity class from the package name. It tags logs with the last package
 * segment, logs install times, and stores the type and home class in TORRITIX_PREFERENCE. It then
 * builds AppOptions from string resources, registers the single "[DEFAULT]" AppInstance and starts
 * it, and publishes the controller in AppExecutors.controller. A second call that gets past the
 * disabled check throws IllegalStateException.
 */
package fota.app;

import helpers.LogHelper;

import seccompat.android.util.Log;

import logging.Log2;

import logsink.LogWriter;

import format.TimeFormatter;

import provider.FotaApp;

import controller.AppExecutors;

import handlers.StateHandler;

import callbacks.EventHandler;

import listeners.ListenerList;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.fota.ids.StringIds;

import appcore.AppInstance;
import appcore.AppOptions;
import appcore.BackgroundListener;

import lifecycle.AppStateMonitor;

import java.util.concurrent.atomic.AtomicReference;

import check.Preconditions;

import collection.InstanceMap;

import toast.ToastUtils;

public abstract class TorriTixApplication extends Application {

    public static void initialize(final com.samsung.accessory.hearablemgr.Application app) {
        Context context = app;
        Log.d("IxsaVio_TorriTixApplication", "init()");
        // When this returns early, nothing is set up and AppExecutors.controller is left
        // unassigned.
        if (com.samsung.accessory.hearablemgr.Application.fotaDisabled) {
            return;
        }
        // The controller is fully built here but only published at the end, after the app instance
        // has started.
        final AppExecutors fotaController = new AppExecutors(9);
        fotaController.stateHandler = new StateHandler(5);
        fotaController.eventHandler = new EventHandler(5);
        Log.d("IxsaVio_FotaController", "FotaController()");
        fotaController.connectionListeners = new ListenerList();
        fotaController.progressListeners = new ListenerList();
        fotaController.resultListeners = new ListenerList();
        final int accessoryType;
        // The neatplugin package gives type 2. Every other package gives type 1, and only a
        // package that does not start with the accessory prefix and contain "mgr" also logs a
        // warning.
        if ("com.samsung.android.neatplugin".equals(app.getPackageName())) {
            accessoryType = 2;
        } else {
            if (!(app.getPackageName().startsWith("com.samsung.accessory.") && app.getPackageName().contains("mgr"))) {
                Log2.warn("Unknown package. Set as default to EARBUDS");
            }
            accessoryType = 1;
        }
        final String homeActivityClassName;
        // This differs from the type choice above. An unknown package gets type 1, but falls
        // through to the ring plugin home class.
        if ("com.samsung.android.neatplugin".equals(app.getPackageName())) {
            homeActivityClassName = "com.samsung.wearable.bandplugin.maininfo.MainInfoActivity";
        } else if (app.getPackageName().startsWith("com.samsung.accessory.") && app.getPackageName().contains("mgr")) {
            homeActivityClassName = "com.samsung.accessory.hearablemgr.module.home.activity.HomeActivity";
        } else {
            homeActivityClassName = "com.samsung.android.ringplugin.MainInfoActivity";
        }
        // ToastUtils.context must be set here, because the package info lookup and both preference
        // reads below go through it.
        ToastUtils.context = app;
        final String baseTag = ToastUtils.tag;
        String appTag;
        try {
            // Suffix the tag with the last segment of the package name
            final String[] parts = app.getPackageName().split("\\.");
            // For example, a package "a.b.c" splits into [a, b, c], so the tag becomes baseTag +
            // "_c".
            appTag = baseTag + "_" + parts[parts.length - 1];
        } catch (final IndexOutOfBoundsException e) {
            appTag = baseTag.concat("_UNKNOWN");
        }
        ToastUtils.tag = appTag;
        try {
            // A missing package only logs a warning, and setup goes on without version
            // information.
            final PackageInfo packageInfo = ToastUtils.context.getPackageManager().getPackageInfo(ToastUtils.context.getPackageName(), 0);
            Log2.info("versionName: " + packageInfo.versionName);
            final LogWriter logger = Log2.logger;
            logger.write(2, "firstInstallTime: " + TimeFormatter.format(packageInfo.firstInstallTime));
            logger.write(2, "lastUpdateTime: " + TimeFormatter.format(packageInfo.lastUpdateTime));
        } catch (final PackageManager.NameNotFoundException e) {
            Log2.warn(e.toString());
        }
        // The accessory type is stored as the name from LogHelper.accessoryTypeName, and apply
        // writes it asynchronously.
        final SharedPreferences typePreferences = ToastUtils.context.getSharedPreferences("TORRITIX_PREFERENCE", Context.MODE_PRIVATE);
        if (typePreferences != null) {
            final SharedPreferences.Editor edit = typePreferences.edit();
            edit.remove("TORRITIX_ACCESSORY_TYPE");
            edit.putString("TORRITIX_ACCESSORY_TYPE", LogHelper.accessoryTypeName(accessoryType));
            edit.apply();
        }
        // Pick the credentials entry matching this package, falling back to TORRITIX
        FotaApp fotaApp = FotaApp.TORRITIX;
        // The loop never breaks, so if several entries match, the last one wins. With no match,
        // TORRITIX stays.
        for (final FotaApp candidate : FotaApp.values()) {
            if (candidate.packageName.equals(app.getPackageName())) {
                fotaApp = candidate;
            }
        }
        final String gcmSenderId = app.getString(StringIds.gcm_defaultSenderId);
        final String databaseUrl = app.getString(StringIds.firebase_database_url);
        final String projectId = app.getString(StringIds.project_id);
        final String storageBucket = app.getString(StringIds.google_storage_bucket);
        final String applicationId = app.getString(fotaApp.appIdRes);
        // Only the application id and the API key are checked for emptiness. The other four values
        // are passed to AppOptions as read.
        Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.");
        final String apiKey = app.getString(fotaApp.apiKeyRes);
        Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
        final AppOptions options = new AppOptions(applicationId, apiKey, databaseUrl, gcmSenderId, storageBucket, projectId);
        final Object lock = AppInstance.LOCK;
        // The background listener is installed only when the application context is an
        // Application. The compare-and-set loop lets exactly one thread win. That thread
        // initializes AppStateMonitor and adds the listener under the monitor's lock, and any
        // other thread leaves the loop once the reference is non-null.
        if (app.getApplicationContext() instanceof Application) {
            final Application application = (Application) app.getApplicationContext();
            final AtomicReference instanceRef = BackgroundListener.INSTANCE;
            if (instanceRef.get() == null) {
                final BackgroundListener listener = new BackgroundListener();
                do {
                    if (instanceRef.compareAndSet(null, listener)) {
                        AppStateMonitor.initialize(application);
                        final AppStateMonitor monitor = AppStateMonitor.INSTANCE;
                        synchronized (monitor) {
                            monitor.listeners.add(listener);
                        }
                        break;
                    }
                } while (instanceRef.get() == null);
            }
        }
        // Falls back to the app object itself when getApplicationContext returns null.
        if (app.getApplicationContext() != null) {
            context = app.getApplicationContext();
        }
        final AppInstance instance;
        // The existence check and the insert run under one lock, so two concurrent callers cannot
        // both register "[DEFAULT]". The loser gets IllegalStateException.
        synchronized (AppInstance.LOCK) {
            final InstanceMap apps = AppInstance.INSTANCES;
            final boolean b2 = !apps.containsKey("[DEFAULT]");
            final String message = new StringBuilder().append("FirebaseApp name ").append("[DEFAULT]")
                    .append(" already exists!").toString();
            if (!b2) {
                throw new IllegalStateException(String.valueOf(message));
            }
            Preconditions.checkNotNull(context, "Application context cannot be null.");
            instance = new AppInstance(context, "[DEFAULT]", options);
            apps.put("[DEFAULT]", instance);
        }
        // start runs after the lock is released, on the instance that was just registered.
        instance.start();
        AppExecutors.controller = fotaController;
        ToastUtils.init();
        Log2.info("HomeActivityClassName ".concat(homeActivityClassName));
        // This reuses the same preference file as the accessory type. The old value is removed,
        // and the new home class name is written asynchronously.
        final SharedPreferences preferences = ToastUtils.context.getSharedPreferences("TORRITIX_PREFERENCE", Context.MODE_PRIVATE);
        if (preferences != null) {
            final SharedPreferences.Editor edit2 = preferences.edit();
            edit2.remove("TORRITIX_HOME_ACTIVITY_CLASS_NAME");
            edit2.putString("TORRITIX_HOME_ACTIVITY_CLASS_NAME", homeActivityClassName);
            edit2.apply();
        }
        Log2.info("app is initialized");
    }
}
