/*
 * Receives broadcasts for a TouchpadActivity, and kind chooses the behaviour. Kind 0 reacts to
 * package changes while the core service reports connection state 2. Any other kind reads the
 * intent action and either refreshes status or syncs the touchpad lock switch with the earbuds'
 * locked state.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;

import intents.IntentLogger;

/**
 * Broadcast receiver for touchpad state changes
 */
public final class TouchpadReceiver extends BroadcastReceiver {

    public final TouchpadActivity activity;


    public final int kind;

    public TouchpadReceiver(TouchpadActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        TouchpadActivity activity = this.activity;
        String action;
        switch (kind) {
            case 0:
                // Ignores broadcasts about this app's own package
                if (Application.getCoreService().getConnectionState() == 2
                        && (intent.getData() == null
                        || !intent.getData().getSchemeSpecificPart().equals(Application.getContext().getPackageName()))) {
                    activity.onPackageChanged();
                }
                break;
            default:
                action = IntentLogger.logAction(intent, new StringBuilder("onReceive() : "), "IxsaVio_TouchpadActivity");
                // Actions other than these two cause no change here.
                if (action.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED")) {
                    activity.updateStatus();
                } else if (action.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED")) {
                    // ignoreCheckedChange is true only around setChecked and is reset right after,
                    // marking the switch change as coming from this broadcast.
                    activity.ignoreCheckedChange = true;
                    activity.touchControlSwitch.setChecked(Application.getCoreService().getEarBudsInfo().touchpadLocked);
                    activity.ignoreCheckedChange = false;
                }
                break;
        }
    }
}
