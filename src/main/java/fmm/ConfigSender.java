package fmm;

import android.content.Context;

import fmmconfig.FmmConfigManager;

/**
 * The earbuds' result of a config the find-my-device app's request set (SET_FMM_CONFIG: 0 done),
 * as the answer to that request (for the earbuds of deviceId, the connected ones).
 */
public class ConfigSender {
    public final int result;
    public final String deviceId;
    public final String operation;

    public ConfigSender(int result, String deviceId, String operation) {
        this.result = result;
        this.deviceId = deviceId;
        this.operation = operation;
    }

    public void send(Context context) {
        FmmConfigManager.sendResponse(context, operation, result, null);
    }
}
