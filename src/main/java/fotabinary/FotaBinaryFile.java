package fotabinary;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A firmware container: magic 0xCAFECAFE, total size, entry count, then per entry id, crc,
 * offset and size (all unsigned 32-bit little-endian); the last 4 bytes are the file's crc32.
 * FotaManager.startFota reads it into this record.
 */
public final class FotaBinaryFile {
    public final File binaryFile;
    public final ArrayList<FotaBinaryEntry> entries = new ArrayList<>();
    public long crc32;

    public FotaBinaryFile(File file) {
        binaryFile = file;
    }

    public static long readUInt32(InputStream in) throws IOException {
        byte[] bytes = new byte[4];
        for (int read = 0; read < 4; ) {
            int n = in.read(bytes, read, 4 - read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        return bytesToUInt(bytes);
    }

    public static long bytesToUInt(byte[] bytes) {
        return (bytes[0] & 0xFFL) | (bytes[1] & 0xFFL) << 8 | (bytes[2] & 0xFFL) << 16 | (bytes[3] & 0xFFL) << 24;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
