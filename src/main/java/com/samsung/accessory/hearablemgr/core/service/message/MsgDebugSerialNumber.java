package com.samsung.accessory.hearablemgr.core.service.message;

/**
 * Asks for the serial number of each earbud. The reply holds two NUL-padded ASCII fields of 11
 * bytes, left then right; a field of zeros is null.
 */
public class MsgDebugSerialNumber extends Msg {
    public static final int SERIAL_LENGTH = 11;
    public String SerialNumberLeft;
    public String SerialNumberRight;

    public MsgDebugSerialNumber() {
        super((byte) 41);
    }

    public MsgDebugSerialNumber(byte[] frame) {
        super(frame);
        byte[] data = getRecvData();
        SerialNumberLeft = toAscii(data, 0, SERIAL_LENGTH);
        SerialNumberRight = toAscii(data, SERIAL_LENGTH, SERIAL_LENGTH);
    }

    /** The characters before the first NUL of data[offset, offset + length); null if none. */
    static String toAscii(byte[] data, int offset, int length) {
        if (data.length < offset + length) {
            throw new IllegalArgumentException("payload too short : " + data.length);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length && data[i] != 0; i++) {
            sb.append((char) data[i]);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
