package codec;

/**
 * Byte helpers of the earbuds protocol, shared by the app and the earbuds stand-in.
 */
public class ByteCodec {

    /**
     * CRC-16/XMODEM (polynomial 0x1021, initial value 0, no reflection, no final xor) over the
     * first len bytes of buf. Run over data followed by its CRC high byte first, it gives 0.
     */
    public static int crc16(int len, byte[] buf) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= (buf[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    public static int highNibble(byte b) {
        return (b & 0xF0) >> 4;
    }
}
