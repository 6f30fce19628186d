// PermissionCheckImpl: imports of the library forms below (Glide engine and disk cache, androidx.sqlite, Firebase Messaging)
import message.MessageHandler;
import app.notification3.CacheEntry;
import engine.CachedResource;
import engine.ReleaseListener;
import engine.ResourceData;
import engine.ResourceEngine;
import wrapper.EventCallback;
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
import threads.NamedThreadFactory;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import com.bumptech.glide.manager.n_2;
import com.bumptech.glide.manager.o_2;
import com.google.firebase.messaging.FirebaseMessaging;
import tasks.IndexedRunnable;
import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

// PermissionCheckImpl.flush(): DiskLruCache.Editor abort (Glide disk cache)
    public final void flush() throws IOException {
        // Completing the edit with success set to false discards what this editor wrote instead of
        // committing it.
        DiskCache.completeEdit((DiskCache) this.permissions, this, false);
    }

// PermissionCheckImpl.registerRequest(): ActiveResources.activate (Glide engine)
    public final synchronized void registerRequest(final ResourceKey key, final CachedResource value) {
        // The entry is built over the ReferenceQueue that the no-argument constructor stores in
        // dialog.
        final CacheEntry entry = new CacheEntry(key, value, (ReferenceQueue) this.dialog, this.ready);
        // put replaces any earlier entry for the same key. The old entry's resource is nulled and
        // the entry cleared, so if it later reaches handleReleased, its null resource makes that
        // method return without re-releasing.
        final CacheEntry previous = (CacheEntry) ((HashMap) this.activity).put(key, entry);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

// PermissionCheckImpl.handleReleased(): ActiveResources.cleanupActiveReference (Glide engine)
    public final void handleReleased(final CacheEntry cacheEntry) {
        ResourceData resource;
        synchronized (this) {
            ((HashMap)this.activity).remove(cacheEntry.key);
            // Entries not marked cacheable, and entries whose resource was nulled when
            // registerRequest replaced them, are dropped without notifying the engine.
            if (!cacheEntry.cacheable) {
                return;
            }
            resource = cacheEntry.resource;
            if (resource == null) {
                return;
            }
        }
        // The resource is wrapped again with the key and handed to the engine held in permissions,
        // which is also passed as the release listener.
        final CachedResource cachedResource = new CachedResource(resource, true, false, cacheEntry.key, (ReleaseListener)this.permissions);
        ((ResourceEngine) this.permissions).onResourceReleased(cacheEntry.key, cachedResource);
    }

// PermissionCheckImpl.getFile(): DiskLruCache.Editor.getFile (Glide disk cache)
    public final File getFile() {
        File file;
        // Locking the cache object keeps the editor check and the dirty-file lookup consistent
        // with other edits on the same cache.
        synchronized ((DiskCache) this.permissions) {
            final DiskEntry entry = (DiskEntry) this.activity;
            // Only the entry's current editor may get the file; any other editor gets an
            // IllegalStateException.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // The flag array exists only for entries that were not readable when this editor was
            // built; setting slot 0 records that value 0 now has data written.
            if (!entry.readable) {
                ((boolean[])this.dialog)[0] = true;
            }
            file = entry.dirtyFiles[0];
            ((DiskCache)this.permissions).directory.mkdirs();
        }
        return file;
    }

// PermissionCheckImpl.ensureInitialized(), isAutoInitEnabled(): FirebaseMessaging.AutoInit (Firebase Messaging)
    public final synchronized void ensureInitialized() {
        // The ready flag makes this run once, so the flag is read and the listener subscribed only
        // on the first call.
        if (this.ready) {
            return;
        }
        // The stored or manifest flag is kept in dialog; only when neither exists is a listener
        // subscribed to the dispatcher held in activity.
        if ((this.dialog = this.readAutoInitFlag()) == null) {
            final EventCallback callback = new EventCallback(3);
            ((EventDispatcher)((Subscriber)this.activity)).subscribe(callback);
        }
        this.ready = true;
    }

    public final synchronized boolean isAutoInitEnabled() {
        // Calling ensureInitialized first means dialog already holds any explicit flag before it
        // is read.
        this.ensureInitialized();
        final Boolean b = (Boolean)this.dialog;
        boolean enabled;
        // An explicit flag wins. With none, the answer falls back to the app instance's
        // data-collection setting, read under that config's own lock.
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

// PermissionCheckImpl.readAutoInitFlag(): FirebaseMessaging.AutoInit (Firebase Messaging)
    public final Boolean readAutoInitFlag() {
        final AppInstance appInstance = ((FirebaseMessaging)this.permissions).a_3;
        appInstance.checkNotDeleted();
        final Context appContext = appInstance.applicationContext;
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.google.firebase.messaging", 0);
        // Lookup order is the value saved in preferences, then the manifest meta-data entry. Null
        // means neither is set.
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false);
        }
        final BaseBundle metaData;
        try {
            final PackageManager packageManager = appContext.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA, which applicationInfo.metaData needs
                // in order to be filled in.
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

// PermissionCheckImpl constructors of the library forms: Glide ActiveResources, cache value/store forms, request tracker, androidx.sqlite open-helper configuration, Firebase AutoInit, DiskLruCache.Editor
    public PermissionCheckImpl() {
        // The map and the queue are set before execute(), so the background task over this object
        // never sees them unset.
        final Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
        this.activity = new HashMap<>();
        this.dialog = new ReferenceQueue<>();
        this.ready = false;
        executor.execute(new IndexedRunnable(14, this));
    }

    /**
     * Each constructor reuses the same generic fields (activity, dialog, permissions, ready) for
     * different objects; each method casts them back to the types its constructor stored.
     */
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

    /**
     * ready stays false here, so the first isAutoInitEnabled call reads the flag through
     * ensureInitialized.
     */
    public PermissionCheckImpl(final FirebaseMessaging messaging, final Subscriber subscriber) {
        this.permissions = messaging;
        this.activity = subscriber;
    }

    public PermissionCheckImpl(final DiskCache cache, final DiskEntry entry) {
        this.permissions = cache;
        this.activity = entry;
        // A boolean per value slot is allocated only for entries that are not yet readable.
        // Readable entries leave dialog null, and getFile checks readable before writing slot 0.
        this.dialog = entry.readable ? null : new boolean[cache.valueCount];
    }
