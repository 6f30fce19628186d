package sysprop;

/** Reads a system property of the phone; "" when it is unset or cannot be read. */
public final class PropertyReader {
    private PropertyReader() {
    }

    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
