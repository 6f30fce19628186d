/*
 * Applies a toggle of a notification app row's switch by setting the row's NotificationData.silent
 * flag, asking the delegate to update its title count and refreshing the row through the adapter.
 * Switching off always applies at once. Switching on first matches the item's text against
 * AlarmSettings.OPTIONS. Some entries need runtime permissions and others need notification
 * access. When these are missing the flag is left alone, and the request goes to the adapter's
 * permission or settings flow instead.
 */
package app.notification;

import android.content.Context;
import android.widget.CompoundButton;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.Application;

import app.wrapper.ContextDelegate;
import seccompat.android.util.Log;
import ixsavio.notify.AlarmSettings;
import ixsavio.notify.AlarmUtils;
import ixsavio.notify.NotificationData;
import dialogs.Analytics;

import java.util.ArrayList;
import java.util.Objects;

public final class NotificationAppSwitchListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The holder supplies the live position and the switch; the adapter owns the items, context,
     * delegate and pending-request state.
     */
    public final NotificationAppViewHolder holder;
    public final NotificationListAdapter parentAdapter;

    public NotificationAppSwitchListener(final NotificationAppViewHolder holder, final NotificationListAdapter parentAdapter) {
        this.holder = holder;
        this.parentAdapter = parentAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final NotificationAppViewHolder rowAdapter = this.holder;
        final NotificationListAdapter parentAdapter = this.parentAdapter;

        Context context = parentAdapter.context;
        // The position is read when the change fires; if it no longer indexes items, the stack
        // trace is printed and nothing is updated.
        final int position = rowAdapter.getCurrentPosition();
        Log.d("IxsaVio_NotificationListAdapter",
                "list clicked." + position);
        NotificationData item;
        try {
            item = parentAdapter.items.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }
        // The holder's own listAdapter field, passed to updateItem or stored as pendingAdapter.
        final NotificationAppViewHolder listAdapter = rowAdapter.listAdapter;
        final ContextDelegate delegate = parentAdapter.delegate;
        try {
            if (isChecked) {
                final NotificationData checkedItem = parentAdapter.items.get(position);
                // A null item gives a null text, which reaches isAllowedText unchanged.
                final String text = checkedItem != null ? checkedItem.text : null;

                // Texts accepted here are matched against single OPTIONS entries; any other text
                // goes to the notification-access check further down.
                if (AlarmUtils.isAllowedText(text)) {

                    // OPTIONS[0] and OPTIONS[2] need no permission and apply the change directly.
                    if (Objects.equals(text, AlarmSettings.OPTIONS[0])) {
                        item.silent = isChecked;
                        if (delegate != null) {
                            delegate.updateTitleCount2(position);
                        }
                        parentAdapter.updateItem(position, listAdapter);

                    } else if (Objects.equals(text, AlarmSettings.OPTIONS[1])) {
                        // Missed-call notifications need phone, contacts and call-log access
                        parentAdapter.permissions = new ArrayList<String>();
                        parentAdapter.permissions.add("android.permission.READ_PHONE_STATE");
                        parentAdapter.permissions.add("android.permission.READ_CONTACTS");
                        parentAdapter.permissions.add("android.permission.READ_CALL_LOG");
                        // Copies the list into an array for hasPermissions and requestPermissions;
                        // here the array has length 3.
                        final String[] array = new String[parentAdapter.permissions.size()];
                        for (int size = parentAdapter.permissions.size(), i = 0; i < size; ++i) {
                            array[i] = parentAdapter.permissions.get(i);
                        }

                        // The preference defaults to true, so on the first switch-on without the
                        // permissions it is cleared and requestPermissions gets true; on later
                        // tries with permissions still missing it gets false. Only with all three
                        // granted is the change applied.
                        if (!Analytics.hasPermissions(context, array) && Preferences.getBoolean("request_permission_miss_call", true)) {
                            Log.d("IxsaVio_NotificationListAdapter", "Request sys dialog permission....................");
                            Preferences.putBoolean("request_permission_miss_call", Boolean.FALSE);
                            NotificationListAdapter.requestPermissions(parentAdapter, position, true, array, rowAdapter.switchView, rowAdapter.listAdapter);

                        } else if (!Analytics.hasPermissions(context, array)) {
                            NotificationListAdapter.requestPermissions(parentAdapter, position, false, array, rowAdapter.switchView, rowAdapter.listAdapter);

                        } else {
                            item.silent = isChecked;
                            if (delegate != null) {
                                delegate.updateTitleCount2(position);
                            }
                            parentAdapter.updateItem(position, listAdapter);
                            // Of all the branches, only this one also asks the notification core
                            // service to refresh.
                            Application.getNotificationCoreService().refresh();
                        }

                    } else if (Objects.equals(text, AlarmSettings.OPTIONS[2])) {
                        item.silent = isChecked;
                        if (delegate != null) {
                            delegate.updateTitleCount2(position);
                        }
                        parentAdapter.updateItem(position, listAdapter);

                    } else if (Objects.equals(text, AlarmSettings.OPTIONS[3])) {
                        parentAdapter.permissions = new ArrayList<String>();
                        parentAdapter.permissions.add("android.permission.READ_CALENDAR");
                        final String[] array2 = new String[parentAdapter.permissions.size()];
                        for (int size2 = parentAdapter.permissions.size(), j = 0; j < size2; ++j) {
                            array2[j] = parentAdapter.permissions.get(j);
                        }

                        // Grant state comes from the adapter's isCalendarGranted; the same
                        // first-request pattern applies, keyed to its own calendar preference.
                        if (!parentAdapter.isCalendarGranted() && Preferences.getBoolean("request_permission_calendar", true)) {
                            Log.d("IxsaVio_NotificationListAdapter", "Request sys dialog permission....................");
                            Preferences.putBoolean("request_permission_calendar", Boolean.FALSE);
                            NotificationListAdapter.requestPermissions(parentAdapter, position, true, array2, rowAdapter.switchView, rowAdapter.listAdapter);
                        } else if (!parentAdapter.isCalendarGranted()) {
                            NotificationListAdapter.requestPermissions(parentAdapter, position, false, array2, rowAdapter.switchView, rowAdapter.listAdapter);
                        } else {
                            item.silent = isChecked;
                            if (delegate != null) {
                                delegate.updateTitleCount2(position);
                            }
                            parentAdapter.updateItem(position, listAdapter);
                        }

                    } else if (Objects.equals(text, AlarmSettings.OPTIONS[4]) ||
                            Objects.equals(text, AlarmSettings.OPTIONS[5])) {

                        // OPTIONS[4] and OPTIONS[5] use the same notification-access path as texts
                        // that isAllowedText rejects.
                        if (!AlarmUtils.hasNotificationAccess()) {
                            // Both preferences are set, and the position, switch and row adapter
                            // are stored on the adapter as pending state before requestSettings;
                            // item.silent is not changed on this path.
                            Preferences.putBoolean("request_permission_from_setting", Boolean.TRUE);
                            Preferences.putBoolean("request_permission_message", Boolean.TRUE);
                            parentAdapter.pendingPosition = position;
                            parentAdapter.pendingSwitch = rowAdapter.switchView;
                            parentAdapter.pendingAdapter = listAdapter;
                            parentAdapter.requestSettings();
                        } else {
                            item.silent = isChecked;
                            if (delegate != null) {
                                delegate.updateTitleCount2(position);
                            }
                            parentAdapter.updateItem(position, listAdapter);
                        }
                    } else {
                        // Allowed texts that match none of the listed options apply directly.
                        item.silent = isChecked;
                        if (delegate != null) {
                            delegate.updateTitleCount2(position);
                        }
                        parentAdapter.updateItem(position, listAdapter);
                    }

                } else if (!AlarmUtils.hasNotificationAccess()) {
                    // Remember the pending toggle and send the user to the system settings
                    Preferences.putBoolean("request_permission_from_setting", Boolean.TRUE);
                    Preferences.putBoolean("request_permission_message", Boolean.TRUE);
                    parentAdapter.pendingPosition = position;
                    parentAdapter.pendingSwitch = rowAdapter.switchView;
                    parentAdapter.pendingAdapter = listAdapter;
                    parentAdapter.requestSettings();

                } else {
                    item.silent = isChecked;
                    if (delegate != null) {
                        delegate.updateTitleCount2(position);
                    }
                    parentAdapter.updateItem(position, listAdapter);
                }

            } else {

                // Switching off needs no permission and always applies.
                item.silent = isChecked;
                if (delegate != null) {
                    delegate.updateTitleCount2(position);
                }
                parentAdapter.updateItem(position, listAdapter);

            }
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range index anywhere in the block is printed and swallowed, so steps
            // already done are kept.
            e.printStackTrace();
        }
    }
}
