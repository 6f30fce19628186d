package register;

/** The registration's steps: go on with what is missing, or the earbuds' identity could not be read. */
public enum RegisterState {
    CHECK_NEXT_STATE,
    DEVICE_INITIALIZATION_FAILED
}
