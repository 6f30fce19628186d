package com.samsung.accessory.hearablemgr.common.soagent;

import seccompat.android.util.Log;

/**
 * Stand-in for the device-registration client library. The maker's registration server is not
 * reachable from here, so a request is logged and reported as not sent (2).
 */
public class AccessoryClient {
    static final int RESULT_NOT_SENT = 2;

    private final String mUrl;
    private final String mMethod;
    private final AccessoryObject mBody;

    public AccessoryClient(String server, String api, String method, AccessoryObject body) {
        mUrl = server + api;
        mMethod = method;
        mBody = body;
    }

    public int execute() {
        Log.d("IxsaVio_AccessoryClient", mMethod + " " + mUrl + " " + mBody.json + " : no server");
        return RESULT_NOT_SENT;
    }
}
