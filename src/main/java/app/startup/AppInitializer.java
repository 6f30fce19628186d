/*
 * Runs startup initializer classes that are named in a metadata bundle, creating each one once in
 * dependency order and caching its result. One process-wide instance, built lazily with
 * double-checked locking, holds the application context, the set of discovered classes and a map
 * from class to created object. discoverInitializers keeps the bundle keys whose value equals the
 * marker string and whose class implements Initializer, then calls initialize on each. initialize
 * builds dependencies depth-first before the class itself, detects cycles through the in-progress
 * set passed down the recursion, and wraps failures in ProtocolException.
 */
package app.startup;

import errors.ProtocolException;

import analytics.Analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {

    public static final Object LOCK = new Object();
    /**
     * The field is volatile so that the unlocked read in getInstance sees a fully constructed
     * instance.
     */
    public static volatile AppInitializer sInstance = null;
    public final Context mContext;
    public final HashSet mDiscovered;
    public final HashMap mInitialized;

    public AppInitializer(Context context) {
        // Keeps the application context, not the caller's context, for the life of the singleton.
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
            return sInstance;
        }
        return sInstance;
    }

    public final void discoverInitializers(Bundle bundle) {
        String string = this.mContext.getString(StartupConfig.androidx_startup);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                // Metadata entries whose value is the startup marker name initializer classes
                for (String str : bundle.keySet()) {
                    if (string.equals(bundle.getString(str, null))) {
                        Class<Initializer> cls = Initializer.class;
                        Class<?> clsForName = Class.forName(str);
                        if (cls.isAssignableFrom(clsForName)) {
                            this.mDiscovered.add(clsForName);
                        }
                    }
                }
                Iterator it = this.mDiscovered.iterator();
                while (it.hasNext()) {
                    initialize((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                // A key that names a missing class aborts discovery and is rethrown wrapped as
                // ProtocolException.
                throw new ProtocolException(e, 5);
            }
        }
    }

    public final Object initialize(Class cls, HashSet hashSet) {
        boolean tracingEnabled = Analytics.isTracingEnabled();
        try {
            if (tracingEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // Example of a cycle: A depends on B and B depends on A. A enters the set, then B, and
            // B's dependency on A finds A still in the set and throws.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + String.valueOf(cls.getName()) + ". Cycle detected.");
            }
            Object obj = this.mInitialized.get(cls);
            // containsKey rather than a null check, so an initializer whose create returned null
            // is still treated as done and is not rerun.
            if (!this.mInitialized.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(null).newInstance(null);
                    List<Class> dependencies = initializer.getDependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : dependencies) {
                            if (!this.mInitialized.containsKey(dependency)) {
                                initialize(dependency, hashSet);
                            }
                        }
                    }
                    obj = initializer.create(this.mContext);
                    // The class leaves the in-progress set only after create succeeds.
                    hashSet.remove(cls);
                    this.mInitialized.put(cls, obj);
                } catch (Throwable th) {
                    throw new ProtocolException(th, 5);
                }
            }
            return obj;
        } finally {
            Trace.endSection();
        }
    }
}
