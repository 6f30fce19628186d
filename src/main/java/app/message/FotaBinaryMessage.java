/*
 * Serializes a binary file's table of contents for sending: getData writes the file's crc32 and
 * entry count, then an id, crc32 and size record for each entry, all in that order through
 * BufferBuilder. The file field must be set before getData is called, and id is not written.
 */
package app.message;

import com.samsung.accessory.hearablemgr.common.util.BufferBuilder;
import fotabinary.FotaBinaryEntry;
import fotabinary.FotaBinaryFile;
import java.util.ArrayList;
import seccompat.android.util.Log;

public final class FotaBinaryMessage extends com.samsung.accessory.hearablemgr.core.service.message.Msg {
    public int id;
    public FotaBinaryFile file;

    public FotaBinaryMessage(byte msgId) {
        super(msgId);
    }

    public FotaBinaryMessage(byte[] bytes) {
        super(bytes);
    }

    @Override
    public byte[] getData() {
        FotaBinaryFile file = this.file;
        BufferBuilder util = new BufferBuilder();
        ArrayList<FotaBinaryEntry> entries = file.entries;
        Log.d("IxsaVio_FotaBinaryFile", "getFile_crc32 :" + file.crc32);
        util.putInt((int) file.crc32);
        // The count is cast to a byte, so more than 255 entries wrap around.
        util.putByte((byte) entries.size());
        // one record per entry: id, crc32, size
        for (FotaBinaryEntry entry : entries) {
            util.putByte((byte) entry.id);
            util.putInt((int) entry.crc32);
            util.putInt((int) entry.size);
        }
        return util.array();
    }
}
