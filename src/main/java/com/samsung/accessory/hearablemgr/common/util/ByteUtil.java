package com.samsung.accessory.hearablemgr.common.util;

public class ByteUtil {

    /** Two upper-case hex digits, e.g. -3 gives "FD". */
    public static String toHexString(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    public static int toU8(byte b) {
        return b & 0xFF;
    }

    /** Hex digits of each byte, separated by spaces; "null" for null. */
    public static String toString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(toHexString(b));
        }
        return sb.toString();
    }
}
