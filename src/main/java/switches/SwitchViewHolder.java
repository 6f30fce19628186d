package switches;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.R;

/**
 * A row of a title and a switch (layout switch_view_holder_item). A tap on the row runs its click
 * listener, or toggles the switch when there is none; a tap on the title runs the detail listener
 * where one is given.
 */
public class SwitchViewHolder {
    public final View itemView;
    public final SwitchCompat switchView;

    public SwitchViewHolder(View itemView, int titleRes, boolean checked, View.OnClickListener clickListener,
                            CompoundButton.OnCheckedChangeListener checkedListener, View.OnClickListener detailListener) {
        this.itemView = itemView;
        TextView title = itemView.findViewById(R.id.switch_item_title);
        title.setText(titleRes);
        switchView = itemView.findViewById(R.id.switch_item_switch);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(checkedListener);
        itemView.setOnClickListener(clickListener != null ? clickListener : v -> switchView.toggle());
        if (detailListener != null) {
            title.setOnClickListener(detailListener);
        }
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    /** Shows the switch's checked state at once, without the thumb animation of a change. */
    public void refresh() {
        switchView.jumpDrawablesToCurrentState();
    }
}
