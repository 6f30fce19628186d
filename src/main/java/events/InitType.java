package events;

/** What started a DM session. */
public enum InitType {
    INIT_TYPE_USER,
    INIT_TYPE_POLLING,
    INIT_TYPE_PUSH
}
