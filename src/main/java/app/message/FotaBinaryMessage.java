package app.message;

import firmware.FotaBinaryEntry;
import firmware.FotaBinaryFile;
import fota.app.FeatureChecker;
import java.util.ArrayList;
import logging.AppLog;

public final class FotaBinaryMessage extends Msg {
    public int id;
    public FotaBinaryFile file;

    public FotaBinaryMessage(byte msgId) {
        super(msgId);
    }

    public FotaBinaryMessage(byte[] bytes) {
        super(bytes);
    }

    @Override
    public byte[] getPayload() {
        // file must be set before sending, or reading its entries throws.
        FotaBinaryFile file = this.file;
        FeatureChecker util = new FeatureChecker(14);
        ArrayList<FotaBinaryEntry> entries = file.entries;
        AppLog.log("IxsaVio_FotaBinaryFile", "getFile_crc32 :" + file.crc32);
        util.putInt((int) file.crc32);
        // Count is cast to a byte, so more than 255 entries wraps around.
        util.putByte((byte) entries.size());
        // one record per entry: id, crc32, size
        for (FotaBinaryEntry entry : entries) {
            // Ids above 255 keep only their low byte.
            util.putByte((byte) entry.id);
            util.putInt((int) entry.crc32);
            util.putInt(entry.size);
        }
        return util.toByteArray();
    }
}
