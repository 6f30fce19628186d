/*
 * Unlocks the earbuds' touchpad on request and reports the outcome to a Bixby response callback as
 * a JSON string. If the stored state already shows it unlocked, it reports failure with a reason;
 * otherwise it clears the local flag and sends a lock message carrying false.
 */
package com.samsung.accessory.hearablemgr.core.welnetix;

import com.google.gson.JsonObject;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.message.MsgLockTouchpad;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import seccompat.android.util.Log;

public class WelnetixUnLockTouchpad {
    public static final String TAG = "IxsaVio_WelnetixUnLockTouchpad";

    public void executeAction(ResponseCallback callback) {
        JsonObject result = new JsonObject();

        if (!Application.getCoreService().getEarBudsInfo().touchpadLocked) {
            result.addProperty("result", "failure");
            result.addProperty("more_info", "already_unlocked");
        } else {
            Application.getCoreService().getEarBudsInfo().touchpadLocked = false;
            Application.getCoreService().sendSppMessage(new MsgLockTouchpad(false));
            result.addProperty("result", "success");
        }

        Log.d(TAG, result.toString());
        // The callback gets the same JSON text that was logged, for example {"result":"success"}.
        callback.onComplete(result.toString());
    }
}
