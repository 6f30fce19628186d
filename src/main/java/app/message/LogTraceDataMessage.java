/*
 * Requests a slice of trace data with id 0x35. The int constructor logs and stores offset and
 * size, and getPayload writes them in that order through BufferBuilder. The byte-array constructor
 * sets none of this class's fields, including length, opcode and data.
 */
package app.message;

import com.samsung.accessory.hearablemgr.common.util.BufferBuilder;
import seccompat.android.util.Log;

public final class LogTraceDataMessage extends Msg {

    public int offset;
    public int size;
    public int length;
    public int opcode;
    public byte[] data;

    public LogTraceDataMessage(byte[] bytes) {
        super(bytes);
    }

    public LogTraceDataMessage(int offset, int size) {
        super((byte) 0x35);

        Log.d("IxsaVio_MsgLogTraceData", "MSG_ID_LOG_TRACE_DATA: offset:  " + offset + ", size : " + size);

        this.offset = offset;
        this.size = size;
    }

    @Override
    public byte[] getPayload() {
        BufferBuilder util = new BufferBuilder();
        util.putInt(offset);
        util.putInt(size);
        return util.array();
    }

}
