package handler;

import android.os.Bundle;

import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.sdk.bixby2.provider.CapsuleProvider;

import seccompat.android.util.Log;
import welnetix.WelnetixActionTask;

/**
 * The app's voice assistant provider: each action the assistant asks for runs as a
 * WelnetixActionTask, which answers through the callback.
 */
public class BixbyActionHandler extends CapsuleProvider {
    @Override
    protected void executeAction(String actionName, Bundle params, ResponseCallback callback) {
        Log.d("IxsaVio_WelnetixActionHandler", "executeAction() : " + actionName);
        new WelnetixActionTask(this, this, actionName, params, callback, 0).run();
    }
}
