package text;

/** Joins two strings onto a builder and returns the whole text. */
public final class Strings {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
