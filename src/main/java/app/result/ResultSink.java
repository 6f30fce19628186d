package app.result;

import java.io.IOException;

import app.sync.command.JsonReader;
import seccompat.android.util.Log;

/**
 * The Anchor element inside a Meta (token 5): the last and next sync anchors. MetaInfo makes it with
 * kind 0, the only kind.
 */
public final class ResultSink {
    public final int kind;
    public String last;
    public String next;

    public ResultSink(int kind) {
        this.kind = kind;
    }

    /** Reads the element as MetaInfo does: 0 when done, else the reader's status code. */
    public int parse(JsonReader reader) {
        int status = reader.enterElement(5);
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
                Log.e("IxsaVio_ResultSink", e.toString());
                return 2;
            }
            switch (tok) {
                case 1:
                    reader.advance();
                    return status;
                case 10:
                    status = reader.readText(tok);
                    last = reader.text;
                    break;
                case 15:
                    status = reader.readText(tok);
                    next = reader.text;
                    break;
                default:
                    status = 2;
            }
        } while (status == 0);
        return status;
    }
}
