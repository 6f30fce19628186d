package app.sync;

import java.io.IOException;

import app.sync.command.JsonReader;
import seccompat.android.util.Log;

/**
 * The Mem element inside a Meta (token 13): the shared-memory flag and the free memory and free id
 * counts the server reports. MetaInfo makes it with kind 0, the only kind.
 */
public final class SyncFilter {
    public final int kind;
    public boolean sharedMem;
    public String freeMem;
    public String freeId;

    public SyncFilter(int kind) {
        this.kind = kind;
    }

    /** Reads the element as MetaInfo does: 0 when done, else the reader's status code. */
    public int parse(JsonReader reader) {
        int status = reader.enterElement(13);
        if (status != 0) {
            return status;
        }
        status = reader.getStatus();
        if (status == 8) {
            return 0;
        } else if (status != 0) {
            return status;
        }
        do {
            int tok;
            try {
                tok = reader.nextToken();
            } catch (IOException e) {
                Log.e("IxsaVio_SyncFilter", e.toString());
                return 2;
            }
            switch (tok) {
                case 1:
                    reader.advance();
                    return status;
                case 17:
                    status = reader.readText(tok);
                    sharedMem = true;
                    break;
                case 9:
                    status = reader.readText(tok);
                    freeMem = reader.text;
                    break;
                case 8:
                    status = reader.readText(tok);
                    freeId = reader.text;
                    break;
                default:
                    status = 2;
            }
        } while (status == 0);
        return status;
    }
}
