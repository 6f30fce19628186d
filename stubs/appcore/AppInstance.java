// Stands in for Firebase's app registry entry (FirebaseApp), which is not served here: an app of
// a name with its options, registered once per process and started; no Firebase service is
// reached, so starting it only marks it started and tells the log.
package appcore;

import android.content.Context;

import collection.InstanceMap;

public final class AppInstance {
    public static final Object LOCK = new Object();
    public static final InstanceMap INSTANCES = new InstanceMap();

    public final Context context;
    public final String name;
    public final AppOptions options;
    public volatile boolean started;
    /** Whether the app's process is in the background (the activities' lifecycle tells it). */
    public volatile boolean background;

    public AppInstance(Context context, String name, AppOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    public void start() {
        started = true;
        android.util.Log.i("FirebaseApp", "started " + name + " (" + options.projectId + ")");
    }
}
