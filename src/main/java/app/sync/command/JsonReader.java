package app.sync.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a WBXML document (the device-management server's SyncML message) for the element parsers
 * (MetaInfo, SyncFilter, ResultSink and the command classes). A parser enters its element by tag,
 * peeks the next token, reads the text of child elements, follows SWITCH_PAGE tokens and leaves on
 * END. Status codes: 0 ok, 2 an unexpected token, 8 the entered element has no content.
 */
public final class JsonReader {
    private static final int END = 0x01;
    private static final int STR_I = 0x03;
    private static final int STR_T = 0x83;
    private static final int OPAQUE = 0xC3;

    private final InputStream in;
    private final byte[] stringTable;
    // The byte that nextToken looked at, not yet consumed; -1 when none.
    private int peeked = -1;
    private boolean hasContent;

    /** The code page of the tags being read; a parser sets it after a SWITCH_PAGE token. */
    public int lookahead;
    /** The text of the last element read by readText. */
    public String text;
    /** The Meta element that MetaInfo.parseMeta read last. */
    public MetaInfo parsedMeta;

    /** Reads the WBXML header (version, public id, charset, string table); the body follows. */
    public JsonReader(InputStream in) throws IOException {
        this.in = in;
        read();
        if (readInt() == 0) {
            readInt();
        }
        readInt();
        int length = readInt();
        stringTable = new byte[length];
        for (int i = 0; i < length; i++) {
            stringTable[i] = (byte) read();
        }
    }

    /** Consumes the next byte of the body and returns it, or -1 at the end of the data. */
    public int advance() {
        int b = peeked;
        if (b != -1) {
            peeked = -1;
            return b;
        }
        try {
            return in.read();
        } catch (IOException e) {
            return -1;
        }
    }

    /** The next token without consuming it: 0 SWITCH_PAGE, 1 END, else the tag in the code page. */
    public int nextToken() throws IOException {
        if (peeked == -1) {
            peeked = read();
        }
        return peeked & 0x3F;
    }

    /** Consumes the start of element tag; 2 if another token comes. */
    public int enterElement(int tag) {
        int b = advance();
        if (b == -1 || (b & 0x3F) != tag) {
            return 2;
        }
        hasContent = (b & 0x40) != 0;
        return 0;
    }

    /** 8 when the element just entered is empty (it has no END), else 0. */
    public int getStatus() {
        return hasContent ? 0 : 8;
    }

    /** Reads element tag holding text (inline, from the string table or opaque) into text. */
    public int readText(int tag) {
        int status = enterElement(tag);
        if (status != 0) {
            return status;
        }
        text = "";
        if (!hasContent) {
            return 0;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            for (int b = advance(); b != END; b = advance()) {
                if (b == STR_I) {
                    for (int c = read(); c != 0; c = read()) {
                        bytes.write(c);
                    }
                } else if (b == STR_T) {
                    for (int i = readInt(); stringTable[i] != 0; i++) {
                        bytes.write(stringTable[i]);
                    }
                } else if (b == OPAQUE) {
                    for (int n = readInt(); n > 0; n--) {
                        bytes.write(read());
                    }
                } else {
                    return 2;
                }
            }
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            return 2;
        }
        text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        return 0;
    }

    private int read() throws IOException {
        int b = advance();
        if (b == -1) {
            throw new IOException("WBXML data ends early");
        }
        return b;
    }

    // A multi-byte unsigned integer: seven bits a byte, high bit set on all but the last.
    private int readInt() throws IOException {
        int value = 0;
        int b;
        do {
            b = read();
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }
}
