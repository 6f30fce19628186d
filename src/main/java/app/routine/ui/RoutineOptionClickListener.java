/*
 * Handles confirm and cancel for RoutineOptionActivity. Action 0 reports whether the true button
 * is checked, and any other action finishes the screen.
 */
package app.routine.ui;

import android.view.View;

import com.samsung.accessory.hearablemgr.R;

import image.ImageResolver;

public final class RoutineOptionClickListener implements View.OnClickListener {
    public final int action;
    public final RoutineOptionActivity owner;

    public RoutineOptionClickListener(RoutineOptionActivity routineOptionActivity, int action) {
        this.action = action;
        this.owner = routineOptionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RoutineOptionActivity routineOptionActivity = this.owner;
                // The label is the localized true or false message and the value is the literal
                // "true" or "false"; with neither button checked, the false pair is sent.
                ImageResolver.setRoutineResult(routineOptionActivity, routineOptionActivity.getString(routineOptionActivity.trueButton.isChecked() ? R.string.message_true : R.string.message_false), routineOptionActivity.trueButton.isChecked() ? "true" : "false");
                break;
            default:
                this.owner.finish();
                break;
        }
    }
}
