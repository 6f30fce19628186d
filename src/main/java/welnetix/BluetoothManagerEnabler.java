package welnetix;

/**
 * One attempt to turn Bluetooth on and wait for the app's Bluetooth manager to be ready. The
 * home screen's dialog listener starts it; DispatchReceiver kind 25 (its receiver) ends it and
 * reports to callback.
 */
public final class BluetoothManagerEnabler {
    public final int kind;
    /** True while the attempt waits for the ready broadcast. */
    public boolean active;
    /** True once receiver was registered, so it is unregistered exactly once. */
    public boolean registered;
    public Object receiver;
    public Object callback;

    public BluetoothManagerEnabler(int kind) {
        this.kind = kind;
    }
}
