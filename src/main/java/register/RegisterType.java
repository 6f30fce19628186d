package register;

/** What started a registration: the agent's start, or the earbuds becoming ready. */
public enum RegisterType {
    APP_START,
    ACCESSORY_CONNECTED
}
