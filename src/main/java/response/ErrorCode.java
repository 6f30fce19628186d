package response;

/** Why the earbuds' identity could not be read. */
public enum ErrorCode {
    ACCESSORY_NOT_CONNECTED,
    ACCESSORY_INFO_MISSING
}
