package com.samsung.accessory.hearablemgr.module.samsungaccount.server.response;

/** The JSON error body of an account server response (read with Gson). */
public class SaJsonErrorResponse {
    public String error;
    public String errorCode;
    public String errorDescription;
}
