/*
 * Handles clicks in the routine equalizer config screen. Action 0 reports the checked radio button
 * as the routine result through ImageResolver.setRoutineResult. Any other action finishes the
 * activity without reporting anything.
 */
package app.routine.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.samsung.accessory.hearablemgr.core.bixbyroutine.RoutineEqualizerConfigActivity;

import image.ImageResolver;

public final class EqualizerConfigClickListener implements View.OnClickListener {
    public final int action;
    public final RoutineEqualizerConfigActivity activity;

    public EqualizerConfigClickListener(RoutineEqualizerConfigActivity routineEqualizerConfigActivity, int action) {
        this.action = action;
        this.activity = routineEqualizerConfigActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RoutineEqualizerConfigActivity routineEqualizerConfigActivity = this.activity;
        switch (this.action) {
            case 0:
                RadioGroup radioGroup = routineEqualizerConfigActivity.radioGroup;
                // A button must be checked here: with none checked, getCheckedRadioButtonId gives
                // -1, findViewById returns null and the getText call below throws.
                RadioButton selectedButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                // The result pairs the button's visible label with its position among all of the
                // group's children as a string, so the third child gives "2".
                ImageResolver.setRoutineResult(routineEqualizerConfigActivity, selectedButton.getText().toString(), String.valueOf(routineEqualizerConfigActivity.radioGroup.indexOfChild(selectedButton)));
                break;
            default:
                int type = RoutineEqualizerConfigActivity.DEFAULT_TYPE;
                routineEqualizerConfigActivity.finish();
                break;
        }
    }
}
