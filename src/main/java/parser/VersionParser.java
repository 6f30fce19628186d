package parser;

/**
 * Reads a terms or privacy notice version such as "P01.02.00" as one number (10200), so two
 * versions compare by value; a version without digits throws NumberFormatException.
 */
public final class VersionParser {
    public final long number;

    private VersionParser(long number) {
        this.number = number;
    }

    public static VersionParser parse(String version) {
        return new VersionParser(Long.parseLong(version.replaceAll("[^0-9]", "")));
    }
}
