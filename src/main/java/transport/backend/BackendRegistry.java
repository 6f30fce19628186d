/*
 * Lazily creates and caches one backend per name. A lookup returns the cached instance when
 * present. Otherwise it asks the factory checker for a factory, builds the backend from the shared
 * dependencies plus the name, and stores it. getBackend is synchronized, so concurrent lookups for
 * one name create it at most once.
 */
package transport.backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import fota.app.FeatureChecker;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backends;
    public final FeatureChecker factories;
    public final BackendDependencies dependencies;

    public BackendRegistry(Context context, BackendDependencies backendDependencies) {
        FeatureChecker factoryChecker = new FeatureChecker(13, context);
        HashMap hashMap = new HashMap();
        this.factories = factoryChecker;
        this.dependencies = backendDependencies;
        this.backends = hashMap;
    }

    public final synchronized Backend getBackend(String str) {
        Backend backendCreate;
        // The check uses containsKey, so a name stored with a null backend is still answered from
        // the cache.
        if (this.backends.containsKey(str)) {
            return (Backend) this.backends.get(str);
        }
        CctBackendFactory factory = this.factories.findFactory(str);
        // Unknown names return null and are not cached, so each later lookup for them repeats the
        // factory search.
        if (factory == null) {
            return null;
        }
        BackendDependencies backendDependencies = this.dependencies;
        // Each backend gets the name it was requested under, along with the shared context and
        // clocks.
        backendCreate = factory.create(new BackendContext(backendDependencies.context, backendDependencies.wallClock, backendDependencies.monotonicClock, str));
        this.backends.put(str, backendCreate);
        return backendCreate;
    }
}
