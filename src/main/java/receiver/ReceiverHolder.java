/*
 * Shared single instance holding one UserUnlockReceiver reference, initially null.
 */
package receiver;

public final class ReceiverHolder {
    public static final ReceiverHolder INSTANCE = new ReceiverHolder();

    public UserUnlockReceiver receiver = null;
}
