/*
 * Handles clicks for the touchpad option routine screen, with every action working on one
 * activity's views. Actions 0 and 1 switch between default and custom mode: each checks one mode
 * button, unchecks the other, and disables or enables the left and right radio groups together
 * with their children. Action 2 builds a JSON object and a readable summary from the current
 * choice and passes both to ImageResolver.setRoutineResult. Any other action finishes the
 * activity.
 */
package app.routine.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.bixbyroutine.RoutineTouchpadOptionConfigActivity;

import image.ImageResolver;

import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

public final class TouchpadOptionClickListener implements View.OnClickListener {
    public final int action;
    public final RoutineTouchpadOptionConfigActivity activity;

    public TouchpadOptionClickListener(RoutineTouchpadOptionConfigActivity routineTouchpadOptionConfigActivity, int action) {
        this.action = action;
        this.activity = routineTouchpadOptionConfigActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RoutineTouchpadOptionConfigActivity routineTouchpadOptionConfigActivity = this.activity;
        switch (this.action) {
            case 0:
                int typeDefault = RoutineTouchpadOptionConfigActivity.DEFAULT_TYPE;
                // Both mode buttons are set explicitly, and confirm later reads only defaultButton
                // to decide which mode was chosen.
                routineTouchpadOptionConfigActivity.defaultButton.setChecked(true);
                routineTouchpadOptionConfigActivity.customButton.setChecked(false);
                UiUtil.setEnabledWithChildren(routineTouchpadOptionConfigActivity.leftGroup, false);
                UiUtil.setEnabledWithChildren(routineTouchpadOptionConfigActivity.rightGroup, false);
                break;
            case 1:
                int typeCustom = RoutineTouchpadOptionConfigActivity.DEFAULT_TYPE;
                routineTouchpadOptionConfigActivity.defaultButton.setChecked(false);
                routineTouchpadOptionConfigActivity.customButton.setChecked(true);
                UiUtil.setEnabledWithChildren(routineTouchpadOptionConfigActivity.leftGroup, true);
                UiUtil.setEnabledWithChildren(routineTouchpadOptionConfigActivity.rightGroup, true);
                break;
            case 2:
                JsonObject jsonObject;
                String resultText;
                // Default mode ignores the side groups and sends 3 for both sides with null
                // strings, summarized by one fixed message.
                if (routineTouchpadOptionConfigActivity.defaultButton.isChecked()) {
                    jsonObject = ImageResolver.buildTouchpadJson(3, 3, null, null);
                    resultText = routineTouchpadOptionConfigActivity.getString(R.string.custom_touchpad_option_both_isl_off);
                } else {
                    RadioGroup leftGroup = routineTouchpadOptionConfigActivity.leftGroup;
                    // Each side group needs a checked button here; with none checked, findViewById
                    // gets -1 and returns null.
                    RadioButton leftButton = (RadioButton) leftGroup.findViewById(leftGroup.getCheckedRadioButtonId());
                    RadioGroup rightGroup = routineTouchpadOptionConfigActivity.rightGroup;
                    RadioButton rightButton = (RadioButton) rightGroup.findViewById(rightGroup.getCheckedRadioButtonId());
                    String title = RoutineConstants.routineTitle;
                    // Each side button carries an Integer tag and a String tag under two fixed
                    // keys, passed to the builder left then right; the casts throw
                    // ClassCastException if a tag holds another type.
                    jsonObject = ImageResolver.buildTouchpadJson((Integer) leftButton.getTag(749736501), (Integer) rightButton.getTag(749736501), (String) leftButton.getTag(811366742), (String) rightButton.getTag(811366742));
                    // The summary has two lines, left then right, each formatting that side's
                    // checked button label into its own template.
                    resultText = routineTouchpadOptionConfigActivity.getString(R.string.custom_touchpad_option_description, leftButton.getText()) + "\n" + routineTouchpadOptionConfigActivity.getString(R.string.custom_touchpad_option_right_description, rightButton.getText());
                }
                ImageResolver.setRoutineResult(routineTouchpadOptionConfigActivity, resultText, jsonObject.toString());
                break;
            default:
                int typeCancel = RoutineTouchpadOptionConfigActivity.DEFAULT_TYPE;
                routineTouchpadOptionConfigActivity.finish();
                break;
        }
    }
}
