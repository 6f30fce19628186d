/*
 * Collects any number of parts into a new StringBuilder; of only forwards to start.
 */
package text;

/**
 * Starts a StringBuilder with the given parts.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(Object... parts) {
        return start(parts);
    }

    public static StringBuilder start(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // append(Object) writes a null part as "null".
            sb.append(part);
        }
        return sb;
    }
}
