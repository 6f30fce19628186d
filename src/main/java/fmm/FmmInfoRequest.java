package fmm;

import android.content.Context;
import android.content.Intent;

import fmmconfig.FmmConfigManager;

/**
 * An answer to the find-my-device app's request for the earbuds' information (GET_DEVICE_INFO),
 * sent once the earbuds told their config: the device information with that config
 * (FmmConfigManager.reportedConfig), under the request's type.
 */
public class FmmInfoRequest {
    public final int type;
    public final String operation;
    public String deviceId;

    public FmmInfoRequest(int type, String operation, String deviceId) {
        this.type = type;
        this.operation = operation;
        this.deviceId = deviceId;
    }

    public void send(Context context) {
        context.sendBroadcast(new Intent(FmmConfigManager.ACTION_RESPONSE).setPackage(FmmConfigManager.FMM_PACKAGE_NAME)
                .putExtra("deviceId", deviceId).putExtra("operation", operation).putExtra("type", type)
                .putExtra("result", 0).putExtra("data", FmmConfigManager.getDeviceInfo()));
    }
}
