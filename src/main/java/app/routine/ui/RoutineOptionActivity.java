/*
 * Shared true/false option screen for routines. The base class's onCreate calls setupContent,
 * which shows a two-button layout at the bottom of the window under the subclass's title. It
 * preselects a button from the intent_params extra and sends confirm and cancel clicks to
 * RoutineOptionClickListener.
 */
package app.routine.ui;

import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;

public abstract class RoutineOptionActivity extends RoutineBaseActivity {
    public RadioButton falseButton;
    /**
     * setTitle in setupContent reads this, so it must already hold a string resource id when
     * onCreate runs.
     */
    public int titleRes;
    public RadioButton trueButton;

    @Override
    public final void setupContent() {
        setContentView(R.layout.routine_common_options);
        getWindow().setGravity(Gravity.BOTTOM);
        setTitle(this.titleRes);
        this.trueButton = (RadioButton) findViewById(R.id.radio_true);
        this.falseButton = (RadioButton) findViewById(R.id.radio_false);
        TextView confirmText = (TextView) findViewById(R.id.text_confirm);
        TextView cancelText = (TextView) findViewById(R.id.text_cancel);
        String stringExtra = getIntent().getStringExtra("intent_params");
        // Only the exact text "true" or "false" preselects a button; null or any other text leaves
        // both unchecked.
        if (stringExtra != null) {
            if (stringExtra.equals("true")) {
                this.trueButton.setChecked(true);
            } else if (stringExtra.equals("false")) {
                this.falseButton.setChecked(true);
            }
        }
        final int confirmAction = 0;
        confirmText.setOnClickListener(new RoutineOptionClickListener(this, confirmAction));
        final int cancelAction = 1;
        cancelText.setOnClickListener(new RoutineOptionClickListener(this, cancelAction));
    }
}
