package com.samsung.accessory.hearablemgr.module.notification;

/**
 * "Manage notifications": the apps whose notifications reach the earbuds. MessageRouter
 * kind 2 (handler) refreshes the list when the app list was retrieved or changed; DispatchReceiver
 * kind 14 forwards the list-update broadcast to it. It shares the list screen with
 * NewNotificationActivity; its listeners and list observer are the kinds for this screen (0).
 */
public class NewManageNotificationActivity extends NewNotificationActivity {
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_INDEX = 0;

    @Override
    protected int receiverKind() {
        return 14;
    }

    @Override
    protected int handlerKind() {
        return 2;
    }

    @Override
    protected int screenKind() {
        return 0;
    }

    /** The switch of all notifications (app.ui.ClickHandler 9 asks for its opposite). */
    public androidx.appcompat.widget.SwitchCompat notificationSwitch;

    /** Turns the earbuds' notifications on or off (the setting DispatchReceiver reads) and shows it. */
    public void setNotificationEnabled(boolean enabled) {
        com.samsung.accessory.hearablemgr.common.preference.Preferences.putBoolean("preference_notification.enable", enabled);
        if (notificationSwitch != null) {
            notificationSwitch.setChecked(enabled);
        }
    }
}
