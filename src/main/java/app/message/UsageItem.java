package app.message;

/** One named item of a usage report: its type (1 or 2) and its keyed values. */
public final class UsageItem {
    public String name;
    public int type;
    public ValueItem[] values;

    public UsageItem(int type) {
        this.type = type;
    }
}
