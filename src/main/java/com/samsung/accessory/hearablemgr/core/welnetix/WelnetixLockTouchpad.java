/*
 * Handles a touchpad lock request by checking the shared earbud state from the core service and
 * reporting the outcome as a JSON string through the callback. The lock message is sent only when
 * the touchpad is not already locked.
 */
package com.samsung.accessory.hearablemgr.core.welnetix;

import com.google.gson.JsonObject;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.message.MsgLockTouchpad;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;

import seccompat.android.util.Log;

public class WelnetixLockTouchpad {
    public static final String TAG = "IxsaVio_WelnetixLockTouchpad";

    public void executeAction(ResponseCallback callback) {
        JsonObject resultObject = new JsonObject();

        // An existing lock yields a failure with more_info set, and no message is sent.
        if (Application.getCoreService().getEarBudsInfo().touchpadLocked) {
            resultObject.addProperty("result", "failure");
            resultObject.addProperty("more_info", "already_locked");
        } else {
            // The local flag is set before the message is sent, so later calls see the touchpad as
            // locked.
            Application.getCoreService().getEarBudsInfo().touchpadLocked = true;
            Application.getCoreService().sendSppMessage(new MsgLockTouchpad(true));

            resultObject.addProperty("result", "success");
        }

        Log.d(TAG, resultObject.toString());
        callback.onComplete(resultObject.toString());
    }
}
