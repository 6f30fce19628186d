package events;

/** What started a DM session (a reconnection of the earbuds resumes a waiting update). */
public enum InitType {
    INIT_TYPE_USER,
    INIT_TYPE_POLLING,
    INIT_TYPE_PUSH,
    INIT_TYPE_BT_RECONNECTION
}
