package net;

/** A raw server response: its HTTP status code and body. */
public final class ResponseData {
    public final int code;
    public final byte[] body;

    public ResponseData(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    /** A 2xx status. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
