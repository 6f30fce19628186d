package app.ui.handlers;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.aboutmenu.LabsActivity;

import android.widget.CompoundButton;

import analytics.Analytics;
import app.message.EqualizerMessage;

/**
 * Handles the two Labs switches: pos 0 drives settings.gamingEnabled, and any other pos drives
 * settings.gamingModeEnabled.
 */
public final class LabsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final LabsActivity activity;
    public final int pos;

    public LabsCheckedChangeListener(LabsActivity labsActivity, int i) {
        pos = i;
        activity = labsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Each branch sends the new state to the device as byte 1 or 0, stores it in settings and
        // logs "b" for on, "a" for off.
        switch (pos) {
            case 0:
                Application.galtetoService.sendMessage(new EqualizerMessage((byte) -123, (byte) (z ? 1 : 0), 3));
                activity.settings.gamingEnabled = z;
                Analytics.sendEvent("2338", "264", null, z ? "b" : "a");
                Analytics.sendStatus("2339", activity.settings.gamingEnabled ? "1" : "0");
                return;
            default:
                activity.settings.gamingModeEnabled = z;
                Application.galtetoService.sendMessage(new EqualizerMessage((byte) -97, (byte) (z ? 1 : 0), 3));
                Analytics.sendEvent("2366", "264", null, activity.settings.gamingModeEnabled ? "b" : "a");
                Analytics.sendStatusNumber(activity.settings.gamingEnabled ? 1 : 0, "2367");
                return;
        }
    }
}
