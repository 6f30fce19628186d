package install;

/** The countdown to an automatic install; counting is read under this object's lock. */
public final class InstallCountdown {
    public static final InstallCountdown INSTANCE = new InstallCountdown();
    public boolean counting;
}
