package permission.ui;

import applog.AppLog;

import helpers.LogHelper;

import message.MessageHandler;
import app.notification3.CacheEntry;
import engine.CachedResource;
import engine.ReleaseListener;
import engine.ResourceData;
import engine.ResourceEngine;
import app.wrapper.ContextDelegate;
import wrapper.EventCallback;

import auth.DeviceFeatures;

import dialogs.Analytics;

import appcore.AppInstance;
import config.DataCollectionConfig;
import disklru.DiskCache;
import disklru.DiskEntry;
import eventapi.Subscriber;
import events.EventDispatcher;
import keys.ResourceKey;
import requests.RequestGroup;
import store.CacheStore;
import store.CacheValue;
import text.StringChecks;
import threads.NamedThreadFactory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.manager.n_2;
import com.bumptech.glide.manager.o_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import tasks.IndexedRunnable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Each constructor gives the four fields different types. The Activity constructor serves
 * checkPermissions and handlePermissionResult, the DiskCache one getFile and flush, the
 * no-argument one registerRequest and handleReleased, and the FirebaseMessaging one the auto-init
 * methods.
 */
public final class PermissionCheckImpl {
    public final Object activity;
    public Object dialog;
    public boolean ready;
    public Object permissions;

    public PermissionCheckImpl(final Activity activity) {
        this.activity = activity;
        this.ready = true;
        // One slot, filled by isPermissionNecessary2 before the custom dialog reads it.
        this.permissions = new String[1];
    }

    public final void flush() throws IOException {
        DiskCache.completeEdit((DiskCache) this.permissions, this, false);
    }

    public final synchronized void registerRequest(final ResourceKey key, final CachedResource value) {
        final CacheEntry entry = new CacheEntry(key, value, (ReferenceQueue) this.dialog, this.ready);
        // A replaced entry for the same key drops its resource and is cleared.
        final CacheEntry previous = (CacheEntry) ((HashMap) this.activity).put(key, entry);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    public final void checkPermissions() {
        AppLog.debug("IxsaVio_PermissionCheckImpl", "checkPermissionNecessary()");
        // Returns early below API 31 and whenever the Bluetooth check passes.
        if (this.isPermissionNecessary2()) {
            return;
        }
        // Runtime permission requests only exist from API 23.
        if (DeviceFeatures.getApiLevel() > 22) {
            final boolean requestFromBuds = com.bumptech.glide.e_2.m("request_permission_from_buds_to_user", true);
            final Activity activity = (Activity) this.activity;
            if (requestFromBuds) {
                AppLog.debug("IxsaVio_PermissionCheckImpl", "show System Dialog");
                // The flag is written FALSE before requesting, so a later pass that reads it false
                // takes the custom-dialog branch.
                com.bumptech.glide.e_2.E("request_permission_from_buds_to_user", Boolean.FALSE);
                final ArrayList<CharSequence> list = new ArrayList<CharSequence>();
                list.add("android.permission.READ_PHONE_STATE");
                list.add("android.permission.READ_CONTACTS");
                list.add("android.permission.READ_SMS");
                list.add("android.permission.READ_CALL_LOG");
                list.add("android.permission.READ_CALENDAR");
                if (Build.VERSION.SDK_INT >= 31) {
                    list.add("android.permission.BLUETOOTH_CONNECT");
                }
                // WRITE_EXTERNAL_STORAGE is asked for below API 33, and POST_NOTIFICATIONS from
                // API 33, where it was introduced.
                if (Build.VERSION.SDK_INT < 33) {
                    list.add("android.permission.WRITE_EXTERNAL_STORAGE");
                }
                else if (Build.VERSION.SDK_INT >= 33) {
                    list.add("android.permission.POST_NOTIFICATIONS");
                }
                final String[] array = new String[list.size()];
                for (int i = 0; i < list.size(); ++i) {
                    array[i] = (String)list.get(i);
                }
                activity.requestPermissions(array, 0);
            }
            else {
                AppLog.debug("IxsaVio_PermissionCheckImpl", "show Custom Dialog");
                com.bumptech.glide.e_2.E("request_permission_from_setting", Boolean.FALSE);
                final AlertDialog alertDialog = (AlertDialog)this.dialog;
                // A new dialog is only built when none is showing, so repeated resumes do not
                // stack dialogs.
                if (alertDialog == null || !alertDialog.isShowing()) {
                    final String string = activity.getString(2131821044);
                    final ContextDelegate contextDelegate = new ContextDelegate(10, this);
                    // This branch is only reached on API 31+, because isPermissionNecessary2
                    // returns true below that. permissions[0] therefore already holds
                    // BLUETOOTH_CONNECT.
                    this.dialog = Analytics.showPermissionDialog(activity, string, (String[])this.permissions, contextDelegate);
                }
            }
        }
    }

    public final void handleReleased(final CacheEntry cacheEntry) {
        ResourceData resource;
        synchronized (this) {
            ((HashMap)this.activity).remove(cacheEntry.key);
            // Non-cacheable entries and entries whose resource was dropped end after map removal.
            if (!cacheEntry.cacheable) {
                return;
            }
            resource = cacheEntry.resource;
            if (resource == null) {
                return;
            }
        }
        // Built and handed on outside the lock, so the listener is not called while this is held.
        final CachedResource cachedResource = new CachedResource(resource, true, false, cacheEntry.key, (ReleaseListener)this.permissions);
        ((ResourceEngine) this.permissions).onResourceReleased(cacheEntry.key, cachedResource);
    }

    public final File getFile() {
        File file;
        synchronized ((DiskCache) this.permissions) {
            final DiskEntry entry = (DiskEntry) this.activity;
            // Only the entry's current editor may fetch its file; anyone else gets
            // IllegalStateException.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // For an entry not yet readable, value 0 is marked as written.
            if (!entry.readable) {
                ((boolean[])this.dialog)[0] = true;
            }
            file = entry.dirtyFiles[0];
            ((DiskCache)this.permissions).directory.mkdirs();
        }
        return file;
    }

    public final synchronized void ensureInitialized() {
        // Runs its body once; the FirebaseMessaging constructor leaves ready false, so the first
        // call reads the flag.
        if (this.ready) {
            return;
        }
        // With no stored or manifest flag, a callback is subscribed instead.
        if ((this.dialog = this.readAutoInitFlag()) == null) {
            final EventCallback callback = new EventCallback(3);
            ((EventDispatcher)((Subscriber)this.activity)).subscribe(callback);
        }
        this.ready = true;
    }

    public final synchronized boolean isAutoInitEnabled() {
        this.ensureInitialized();
        final Boolean b = (Boolean)this.dialog;
        boolean enabled;
        // An explicit flag wins; otherwise the app instance's data collection setting decides.
        if (b != null) {
            enabled = b;
        } else {
            final AppInstance appInstance = ((FirebaseMessaging)this.permissions).a_3;
            appInstance.checkNotDeleted();
            final DataCollectionConfig config = (DataCollectionConfig) appInstance.dataCollectionProvider.get();
            synchronized (config) {
                enabled = config.enabled;
            }
        }
        return enabled;
    }

    public final boolean isPermissionNecessary2() {
        boolean b;
        // Below API 31 no check is made and true is returned.
        if (Build.VERSION.SDK_INT >= 31) {
            final String[] requested = (String[]) this.permissions;
            // Overwrites slot 0, which needs the one-slot array from the Activity constructor.
            requested[0] = "android.permission.BLUETOOTH_CONNECT";
            b = Analytics.hasPermissions((Activity)this.activity, requested);
        } else {
            b = true;
        }
        LogHelper.logFlag("isPermissionNecessary() : ", "IxsaVio_PermissionCheckImpl", b);
        return b;
    }

    public final void handlePermissionResult(final String[] array, final int[] array2) {
        AppLog.debug("IxsaVio_PermissionCheckImpl", "onRequestPermissionsResult()");
        // Results are ignored up to API 22, where permissions are granted at install.
        if (DeviceFeatures.getApiLevel() <= 22) {
            return;
        }
        if (array == null || array.length <= 0) {
            Log.e("IxsaVio_PermissionCheckImpl", "wrong permission list");
            return;
        }
        // Iterates over the grant results, indexing the permission names in step.
        for (int length = array2.length, i = 0; i < length; ++i) {
            final String s = array[i];
            final int n = array2[i];
            final Activity activity = (Activity)this.activity;
            final StringBuilder sb = new StringBuilder("permission = ");
            sb.append(s);
            sb.append(" , ");
            sb.append(n);
            sb.append(" , ");
            sb.append(activity.shouldShowRequestPermissionRationale(s));
            AppLog.info("IxsaVio_PermissionCheckImpl", sb.toString());
            final int n2 = array2[i];
            // 0 is PERMISSION_GRANTED. Granting Bluetooth on the terms screen continues its agree
            // flow.
            if (n2 == 0 && StringChecks.contains(array[i], "BLUETOOTH_CONNECT") && activity instanceof TermsAndConditionsActivity) {
                AppLog.info("IxsaVio_PermissionCheckImpl", "onRequestPermissionsResult: nextToOnClickButtonAgree");
                ((TermsAndConditionsActivity)activity).nextToOnClickButtonAgree();
            }
            // -1 is PERMISSION_DENIED. Refusing Bluetooth finishes this activity and the ones
            // below it in the task.
            if (n2 == -1 && StringChecks.contains(array[i], "BLUETOOTH_CONNECT")) {
                activity.finishAffinity();
            }
        }
    }

    public final Boolean readAutoInitFlag() {
        final AppInstance appInstance = ((FirebaseMessaging)this.permissions).a_3;
        appInstance.checkNotDeleted();
        final Context appContext = appInstance.applicationContext;
        final SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.google.firebase.messaging", 0);
        // A stored preference takes precedence over manifest meta-data; null means neither is set.
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false);
        }
        final BaseBundle metaData;
        try {
            final PackageManager packageManager = appContext.getPackageManager();
            if (packageManager != null) {
                // 128 is GET_META_DATA, needed for metaData to be filled in.
                final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                if (applicationInfo != null && (metaData = applicationInfo.metaData) != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                }
            }
            return null;
        }
        catch (final PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    public PermissionCheckImpl() {
        final Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
        // Holds the key-to-entry map, and dialog holds the reference queue each entry is created
        // with.
        this.activity = new HashMap<>();
        this.dialog = new ReferenceQueue<>();
        this.ready = false;
        executor.execute(new IndexedRunnable(14, this));
    }

    public PermissionCheckImpl(final String key, final CacheValue value) {
        this.ready = false;
        this.activity = key;
        this.dialog = value;
        this.permissions = null;
    }

    public PermissionCheckImpl(final CacheStore store) {
        this.ready = false;
        this.activity = null;
        this.dialog = null;
        this.permissions = store;
    }

    public PermissionCheckImpl(final RequestGroup requestGroup, final n_2 listener) {
        this.permissions = new o_2(0, this);
        this.dialog = requestGroup;
        this.activity = listener;
    }

    public PermissionCheckImpl(final Context context, final String name, final MessageHandler handler, final boolean ready) {
        this.activity = context;
        this.dialog = name;
        this.permissions = handler;
        this.ready = ready;
    }

    public PermissionCheckImpl(final FirebaseMessaging messaging, final Subscriber subscriber) {
        this.permissions = messaging;
        this.activity = subscriber;
    }

    public PermissionCheckImpl(final DiskCache cache, final DiskEntry entry) {
        this.permissions = cache;
        this.activity = entry;
        // Readable entries need no flags. Otherwise there is one written flag per value, e.g.
        // valueCount 2 gives boolean[2].
        this.dialog = entry.readable ? null : new boolean[cache.valueCount];
    }

}
