package ixsavio.notify;

import com.samsung.accessory.hearablemgr.core.notification.NotificationCoreService;

/** A call that ended unanswered, told to the notification core service that heard it. */
public final class CallEvent {
    public final NotificationCoreService service;

    public CallEvent(NotificationCoreService service) {
        this.service = service;
    }
}
