package com.samsung.accessory.hearablemgr.module.notification;

/**
 * "Manage notifications": the apps whose notifications reach the earbuds. MessageRouter
 * kind 2 (handler) refreshes the list when the app list was retrieved or changed; DispatchReceiver
 * kind 14 forwards the list-update broadcast to it. It shares the list
 * screen with NewNotificationActivity; the per-app switches come with the notifications issue.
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
}
