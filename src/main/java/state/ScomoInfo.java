package state;

/** The software components a server push names: entries 0 and 1 name the update, if any. */
public final class ScomoInfo {
    public final String[] entries = new String[2];
}
