package app.message;

import fota.app.FeatureChecker;
import logging.AppLog;

public final class LogTraceDataMessage extends Msg {

    public int offset;
    public int size;
    public int length;
    public int opcode;
    public byte[] data;

    public LogTraceDataMessage(byte[] bytes) {
        super(bytes);
    }

    /**
     * Requests always use id 0x35.
     */
    public LogTraceDataMessage(int offset, int size) {
        super((byte) 0x35);

        AppLog.log("IxsaVio_MsgLogTraceData", "MSG_ID_LOG_TRACE_DATA: offset:  " + offset + ", size : " + size);

        this.offset = offset;
        this.size = size;
    }

    @Override
    public byte[] getPayload() {
        // Only offset, then size, are encoded; length, opcode and data are never sent, even when
        // filled.
        FeatureChecker util = new FeatureChecker(14);
        util.putInt(offset);
        util.putInt(size);
        return util.toByteArray();
    }

}
