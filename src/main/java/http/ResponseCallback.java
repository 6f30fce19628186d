package http;

/** Told how a request ended: a response came, or it failed. */
public interface ResponseCallback {
    void onFailure(ApiCall call, Throwable error);

    void onResponse(ApiCall call, ApiResponse response);
}
