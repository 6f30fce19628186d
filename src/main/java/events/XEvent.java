package events;

/** Events the agent's DM session works on: check the server, fetch the update, give up. */
public enum XEvent {
    XEVENT_NONE,
    XEVENT_DM_CONNECT,
    XEVENT_DL_CONNECT,
    XEVENT_DM_ABORT,
    XEVENT_ACCESSORY_DIFFERENT_DEVICE
}
