/*
 * Reacts to a broadcast only if its action is the user-unlocked intent and the user is actually
 * unlocked, and then calls ToastUtils.initApp. Other cases are only logged.
 */
package receiver;

import broadcast.BaseReceiver;

import toast.ToastUtils;

import logging.Log2;

import androidx.core.os.UserManagerCompat;

public final class UserUnlockReceiver extends BaseReceiver {
    @Override
    public final void handleBroadcast()
    {
        Log2.info("Receive broadcast message:" + this.action);
        // String.valueOf turns a null action into the text "null", so a missing action takes the
        // warning branch instead of throwing.
        if (!String.valueOf(this.action).equals("android.intent.action.USER_UNLOCKED"))
        {
            Log2.warn("not acceptable intent, do nothing");
            return;
        }
        if (UserManagerCompat.isUserUnlocked(this.context))
        {
            Log2.debug("FBE unlocked by user, so initialize app");
            ToastUtils.initApp();
            return;
        }
        else
        {
            Log2.warn("received user unlocked, but device is still locked");
            return;
        }
    }
}
