/*
 * Handles a tap on an option row for one of two host screens, chosen by action. Action 0 applies
 * equalizer preset value: it skips the tap when the earbuds already report that preset, and
 * otherwise records the event, highlights the preset, stores it in the shared earbuds info and
 * sends it to the earbuds. Any other action passes value to the update screen's selectOption. host
 * must be the activity type its action casts to.
 */
package app.listeners;

import permission.ui.BaseActivity;

import seccompat.android.util.Log;

import android.view.View;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.mainmenu.EqualizerActivity;
import com.samsung.accessory.hearablemgr.module.softwareupdate.AutoUpdateBudsUniteActivity;

public final class EqualizerClickListener implements View.OnClickListener {

    public final int action;

    public final BaseActivity host;

    public final int value;

    public EqualizerClickListener(BaseActivity activity, int i, int action) {
        this.action = action;
        this.host = activity;
        this.value = i;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0:
                int[] presetNameResIds = EqualizerActivity.PRESET_NAME_RES_IDS;
                EqualizerActivity equalizerActivity = (EqualizerActivity) this.host;
                equalizerActivity.getClass();

                int equalizer = this.value;
                // Comparing with the stored type makes a repeat tap on the current preset a no-op,
                // so no second message is sent.
                if (equalizer == Application.getCoreService().getEarBudsInfo().equalizerType) {
                    Log.d("IxsaVio_EqualizerActivity", "Already set to equalizer : " + this.value);
                    return;
                }

                EqualizerActivity.sendPresetEvent(this.value);
                equalizerActivity.selectPreset(this.value);

                

                // The value is stored before it is sent, so the next tap's duplicate check already
                // sees the new preset.
                Application.getCoreService().getEarBudsInfo().equalizerType = this.value;

                EqualizerActivity.sendSppMessageOption(this.value);
                return;

            default:
                ((AutoUpdateBudsUniteActivity) this.host).selectOption(this.value);
                return;
        }
    }
}
