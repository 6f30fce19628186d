/*
 * Message with only a type id and no fields of its own.
 */
package app.message;

public final class EmptyMessage extends Msg {

    public EmptyMessage(byte type) {
        super(type);
    }
}
