package android.os;

/**
 * Stand-in for the phone maker's framework class that reads its own system properties. It is
 * only reached on the maker's phones.
 */
public class SemSystemProperties {
    public static String getCountryIso() {
        return seccompat.android.os.SystemProperties.getCountryIso();
    }
}
