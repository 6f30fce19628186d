package app.notification;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixsavio.notify.NotificationData;

/**
 * The per-app list of the notification screens: each app and whether its notifications are on
 * ("silent" holds the switch state). The rows, their switches and the permission requests come
 * with the notifications issue; this holds the state the screens and their listeners share.
 */
public abstract class NotificationListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<NotificationData> items;
    public ArrayList<String> permissions;
    /** The row whose switch waits for a permission or a settings answer. */
    public int selectedPosition;
    public int pendingPosition;
    public SwitchCompat pendingSwitch;
    public Dialog permissionDialog;
    public Dialog accessDialog;

    public NotificationListAdapter2(Context context, ArrayList<NotificationData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The apps whose switch is on. */
    public int getCheckedCount() {
        int count = 0;
        for (NotificationData item : items) {
            if (item.silent) {
                count++;
            }
        }
        return count;
    }

    public int getTotalCount() {
        return items.size();
    }

    public boolean isCalendarGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /** The switch of the row whose permission or access dialog is open. */
    public SwitchCompat getTargetSwitch() {
        return pendingSwitch;
    }
}
