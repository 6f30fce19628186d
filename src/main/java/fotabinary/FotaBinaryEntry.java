package fotabinary;

/**
 * One image inside a firmware container: its id, crc32, and where it lies in the file.
 */
public final class FotaBinaryEntry {
    public final int id;
    public final long crc32;
    public final long offset;
    public final long size;

    public FotaBinaryEntry(int id, int crc, long offset, long size) {
        this.id = id;
        this.crc32 = crc & 0xFFFFFFFFL;
        this.offset = offset;
        this.size = size;
    }
}
