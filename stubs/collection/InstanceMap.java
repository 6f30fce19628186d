// Stands in for Firebase's map of the apps of this process by name (not served here). The host
// that runs the app makes a new Application object for each run in one Java process; an app
// registered for an earlier Application object is gone with that process, so it no longer counts.
package collection;

import java.util.HashMap;

import appcore.AppInstance;

public final class InstanceMap extends HashMap<String, AppInstance> {
    @Override
    public boolean containsKey(Object name) {
        AppInstance app = get(name);
        return app != null && app.context == com.samsung.accessory.hearablemgr.Application.getContext();
    }
}
