package xdm;

import logging.Log2;

/** The agent's network state: 2 = waiting for Wi-Fi before it downloads again. */
public final class DeviceContext {
    public static final DeviceContext INSTANCE = new DeviceContext();
    public int state;

    public void setState(int state) {
        Log2.debug("network state : " + state);
        this.state = state;
    }
}
