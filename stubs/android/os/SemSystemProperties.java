package android.os;

/**
 * Stand-in for the phone maker's framework class that reads its own system properties. It is
 * only reached on the maker's phones.
 */
public class SemSystemProperties {
    /** The property as a number; absent or not a number reads as the default. */
    public static int getInt(String key, int def) {
        try {
            return Integer.parseInt(seccompat.android.os.SystemProperties.get(key, ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String getCountryIso() {
        return seccompat.android.os.SystemProperties.getCountryIso();
    }
}
