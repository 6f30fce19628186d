/*
 * Message with count, start and end fields that neither constructor sets.
 */
package app.message;

public final class CounterMessage extends Msg {
    public int rangeCount;
    public int rangeEnd;
    public int rangeStart;

    public CounterMessage(byte msgId) {
        super(msgId);
    }

    public CounterMessage(byte[] bytes) {
        super(bytes);
    }
}
