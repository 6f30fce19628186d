package seccompat.android.os;

import java.lang.reflect.Method;

/**
 * Stand-in for the maker's compatibility library's SystemProperties: reads the phone's system
 * properties through the platform's hidden class.
 */
public class SystemProperties {
    public static String get(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable t) {
            return def;
        }
    }

    public static String getCountryIso() {
        return get("ro.csc.countryiso_code", "");
    }
}
