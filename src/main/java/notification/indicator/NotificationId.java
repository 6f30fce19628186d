package notification.indicator;

/** The update's status-bar notifications: the primary one carries the indicator. */
public enum NotificationId {
    XDM_NOTIFICATION_ID_NONE,
    XDM_NOTIFICATION_ID_PRIMARY,
    XDM_NOTIFICATION_ID_SECONDARY;

    /** The id the notification is posted under. */
    public int getId() {
        return 3300 + ordinal();
    }
}
