/*
 * Checked-change handler for two Labs switches: position 0 drives adjustSoundSync and any other
 * position drives passThrough. Each branch sends the new state to the earbuds as a two-byte
 * MsgSimple through the core service, with 1 for on and 0 for off. It also stores the state in the
 * activity's settings and reports it to analytics as an event ("b" on, "a" off) plus a status
 * value.
 */
package app.ui.handlers;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.aboutmenu.LabsActivity;

import android.widget.CompoundButton;

import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;

public final class LabsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final LabsActivity activity;
    public final int pos;

    public LabsCheckedChangeListener(LabsActivity labsActivity, int i) {
        pos = i;
        activity = labsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (pos) {
            case 0:
                Application.getCoreService().sendSppMessage(new MsgSimple((byte) -123, (byte) (z ? 1 : 0)));
                activity.settings.adjustSoundSync = z;
                SamsungAnalyticsUtil.sendEvent("2338", "264", z ? "b" : "a");
                SamsungAnalyticsUtil.setStatusString("2339", activity.settings.adjustSoundSync ? "1" : "0");
                return;
            default:
                // Here the setting is stored before the message is sent, the reverse of case 0.
                // The analytics calls read it back, so they always match z.
                activity.settings.passThrough = z;
                Application.getCoreService().sendSppMessage(new MsgSimple((byte) -97, (byte) (z ? 1 : 0)));
                SamsungAnalyticsUtil.sendEvent("2366", "264", activity.settings.passThrough ? "b" : "a");
                SamsungAnalyticsUtil.setStatusInt("2367", activity.settings.passThrough ? 1 : 0);
                return;
        }
    }
}
