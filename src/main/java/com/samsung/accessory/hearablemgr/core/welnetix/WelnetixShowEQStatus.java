/*
 * Reports the current equalizer preset name as JSON through the callback, by reading equalizerType
 * from the shared earbud state and using it as an index into a name table. The result is always
 * success.
 */
package com.samsung.accessory.hearablemgr.core.welnetix;

import com.google.gson.JsonObject;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import seccompat.android.util.Log;

public class WelnetixShowEQStatus {
    public static final String TAG = "IxsaVio_WelnetixShowEQStatus";
    /**
     * Position in this array is the equalizerType value, so index 0 is "Normal" and index 5 is
     * "TrebleBoost".
     */
    String[] preset = {
            "Normal",
            "BassBoost",
            "Soft",
            "Dynamic",
            "Clear",
            "TrebleBoost"
    };

    public void executeAction(ResponseCallback callback) {
        JsonObject resultObject = new JsonObject();

        EarBudsInfo info = Application.getCoreService().getEarBudsInfo();
        resultObject.addProperty("result", "success");
        int type = info.equalizerType;
        // This expects type to be within 0 to 5. For example, type 3 gives "Dynamic".
        resultObject.addProperty("equalizerMode", preset[type]);

        Log.d(TAG, resultObject.toString());
        callback.onComplete(resultObject.toString());
    }
}
