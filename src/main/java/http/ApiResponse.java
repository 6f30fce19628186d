package http;

import net.ResponseData;

/** A server's response: the raw response and its converted body (null when there is none). */
public final class ApiResponse {
    public final ResponseData raw;
    public final Object body;

    public ApiResponse(ResponseData raw, Object body) {
        this.raw = raw;
        this.body = body;
    }
}
