package app.notification;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;

import java.util.ArrayList;

import app.wrapper.ContextDelegate;
import dialogs.Analytics;
import ixsavio.notify.NotificationData;

/**
 * The per-app list of the notification screens: each entry and whether its notifications are on
 * ("silent" holds the switch state). A row's switch may first need runtime permissions (asked of
 * the screen, or through the permission dialog once the user refused) or notification access (the
 * access dialog); the row waits in the pending fields meanwhile.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ArrayList<NotificationData> items;
    /** The screen's delegate: counts the switches and opens an entry's detail screen. */
    public ContextDelegate delegate;
    public ArrayList<String> permissions;
    /** The row whose switch waits for a permission or a settings answer. */
    public int selectedPosition;
    public int pendingPosition;
    public SwitchCompat pendingSwitch;
    public NotificationAppViewHolder pendingAdapter;
    public Dialog permissionDialog;
    public Dialog accessDialog;

    public NotificationListAdapter(Context context, ArrayList<NotificationData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationAppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification_app, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotificationAppViewHolder) holder).bind(items.get(position));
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

    /** Shows the row's switch and what is read of it again. */
    public void updateItem(int position, NotificationAppViewHolder holder) {
        holder.bind(items.get(position));
    }

    /**
     * Asks for the permissions a row needs: the system request the first time, the permission
     * dialog (to the app's settings) once the user refused.
     */
    public static void requestPermissions(NotificationListAdapter adapter, int position, boolean system, String[] permissions,
                                          SwitchCompat switchView, NotificationAppViewHolder holder) {
        adapter.selectedPosition = position;
        adapter.pendingPosition = position;
        adapter.pendingSwitch = switchView;
        adapter.pendingAdapter = holder;
        Activity activity = (Activity) adapter.context;
        if (system) {
            activity.requestPermissions(permissions, NewNotificationActivity.REQUEST_APP_PERMISSIONS);
        } else if (adapter.permissionDialog == null || !adapter.permissionDialog.isShowing()) {
            adapter.permissionDialog = Analytics.showPermissionDialog(activity, activity.getString(R.string.notification_permission_needed),
                    permissions, new ContextDelegate(17, adapter));
        }
    }

    /** The answer to the system request: the row is turned on once all are granted. */
    public void onPermissionsResult(String[] permissions) {
        SwitchCompat switchView = pendingSwitch;
        if (switchView == null) {
            return;
        }
        pendingSwitch = null;
        // No permissions at all: the request was cancelled.
        if (permissions.length == 0 || !Analytics.hasPermissions(context, permissions)) {
            switchView.setChecked(false);
            return;
        }
        items.get(pendingPosition).silent = true;
        Application.getNotificationCoreService().refresh();
        if (delegate != null) {
            delegate.updateTitleCount2(pendingPosition);
        }
        updateItem(pendingPosition, pendingAdapter);
    }

    /** Asks the user to allow notification access, which the app's notifications need. */
    public void requestSettings() {
        if (accessDialog != null && accessDialog.isShowing()) {
            return;
        }
        accessDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.notification_access_title)
                .setMessage(R.string.notification_access_message)
                .setPositiveButton(R.string.permission_dialog_settings, new PermissionDialogListener(this, 0))
                .setNegativeButton(R.string.cancel, new PermissionDialogListener(this, 1))
                .setOnCancelListener(new CancelLogListener())
                .setOnDismissListener(new NotificationDismissListener(1, this))
                .show();
    }
}
