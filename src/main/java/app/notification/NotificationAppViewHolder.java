package app.notification;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;

import app.menu.ClickHandler;
import ixsavio.notify.AlarmUtils;
import ixsavio.notify.NotificationData;

/**
 * A row of the notification list: the entry's switch, labelled with its name, and what is read of
 * it, which opens the entry's detail screen. A tap elsewhere on the row toggles the switch.
 */
public class NotificationAppViewHolder extends RecyclerView.ViewHolder {
    public final NotificationListAdapter adapter;
    /** The row itself, handed back to the list when its switch changes. */
    public final NotificationAppViewHolder listAdapter = this;
    public final SwitchCompat switchView;
    public final SwitchCompat headerSwitch;
    public final TextView summaryView;

    public NotificationAppViewHolder(View itemView, NotificationListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        switchView = itemView.findViewById(R.id.notification_app_switch);
        headerSwitch = switchView;
        summaryView = itemView.findViewById(R.id.notification_app_summary);
        itemView.setOnClickListener(new ClickHandler(6, this));
        summaryView.setOnClickListener(new ClickAdapterListener(this, adapter));
    }

    public int getCurrentPosition() {
        return getBindingAdapterPosition();
    }

    public void bind(NotificationData item) {
        switchView.setOnCheckedChangeListener(null);
        switchView.setText(item.title);
        switchView.setChecked(item.silent);
        switchView.setOnCheckedChangeListener(new NotificationAppSwitchListener(this, adapter));
        summaryView.setText("details".equals(AlarmUtils.getNotificationType(item.text))
                ? R.string.notification_read_details : R.string.notification_read_name_only);
    }
}
