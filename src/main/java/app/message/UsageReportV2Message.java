package app.message;

/**
 * Usage report, second form (id 0x47), as Msg.parse fills it: the named items read, and the text of
 * the error that stopped reading (null when the whole payload was read).
 */
public final class UsageReportV2Message extends Msg {
    public String errorMessage;
    public UsageItem[] items;

    public UsageReportV2Message(byte[] rawBytes) {
        super(rawBytes);
    }
}
