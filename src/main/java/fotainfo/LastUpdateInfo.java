package fotainfo;

/** The last firmware update installed: when, which version, what was new, its result and size. */
public final class LastUpdateInfo {
    public long date;
    public String version;
    public String description;
    public String resultCode;
    public long deltaSize;
}
