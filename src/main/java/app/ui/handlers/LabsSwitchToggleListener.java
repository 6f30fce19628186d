/*
 * Click handler that flips a LabsActivity switch: gamingSwitch for position 0 and gamingModeSwitch
 * for any other. Tapping the whole row therefore behaves like tapping the switch.
 */
package app.ui.handlers;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.module.aboutmenu.LabsActivity;

public final class LabsSwitchToggleListener implements View.OnClickListener {

    public final LabsActivity activity;
    public final int pos;

    public LabsSwitchToggleListener(LabsActivity labsActivity, int i) {
        pos = i;
        activity = labsActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (pos) {
            case 0: {
                SwitchCompat compat = activity.gamingSwitch;
                // setChecked notifies any checked-change listener registered on the switch, just
                // as a direct tap would.
                compat.setChecked(!compat.isChecked());
                return;
            }
            default: {
                SwitchCompat compat = activity.gamingModeSwitch;
                compat.setChecked(!compat.isChecked());
                return;
            }
        }
    }
}
