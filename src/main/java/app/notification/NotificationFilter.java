/*
 * Defines the three notification list filters, each holding the string resource id of its label.
 */
package app.notification;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

public enum NotificationFilter {
    Allowed(R.string.show_allowed_notification),
    Blocked(R.string.show_blocked_notifications),
    All(R.string.show_all_notifications);

    public final int labelResId;

    NotificationFilter(int labelResId) {
        this.labelResId = labelResId;
    }

    @Override
    public final String toString() {
        // The label is looked up through the application context on every call.
        return Application.getContext().getString(labelResId);
    }
}
