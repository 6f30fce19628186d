package app.message;

/** One keyed value of a usage report item. */
public final class ValueItem {
    public char key;
    public long value;
}
