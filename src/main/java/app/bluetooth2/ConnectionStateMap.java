package app.bluetooth2;

import java.util.HashMap;

/**
 * Map: BT device address → connection state integer.
 */
public final class ConnectionStateMap extends HashMap {
}
