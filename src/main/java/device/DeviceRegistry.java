package device;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry per earbuds address, holding the listener that waits for that device's notification
 * app list.
 */
public final class DeviceRegistry {
    private static final Map<String, Entry> entries = new HashMap<>();

    public static final class Entry {
        public Object listener;
    }

    public static synchronized Entry get(String deviceId) {
        Entry entry = entries.get(deviceId);
        if (entry == null) {
            entry = new Entry();
            entries.put(deviceId, entry);
        }
        return entry;
    }
}
