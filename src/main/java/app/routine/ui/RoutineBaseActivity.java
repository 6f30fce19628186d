/*
 * Base for routine screens that reads the launching intent to decide what to show. Option 101
 * shows a navigation dialog. Option 0 reads valid_state, then either builds the subclass's content
 * through setupContent or shows an error dialog. Any other option value returns and leaves the
 * activity without content or dialog. Both dialogs finish the activity once dismissed.
 */
package app.routine.ui;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import seccompat.android.util.Log;

import app.setupwizard.DialogButtonListener;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.HomeCardClickListener;

public abstract class RoutineBaseActivity extends Activity {
    /**
     * Copied from the valid_state extra; negative values select the error dialog, and zero or
     * above lets setupContent run.
     */
    public int validState;

    public abstract void setupContent();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int intExtra = getIntent().getIntExtra("routine_extra_option", 0);
        if (intExtra == 101) {
            // Value 1 is Window.FEATURE_NO_TITLE, which has to be requested before any content is
            // added to the window.
            requestWindowFeature(1);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.routine_navigate, null);
            view.findViewById(R.id.text_cancel).setOnClickListener(new HomeCardClickListener(this, 1));
            view.findViewById(R.id.text_confirm).setOnClickListener(new HomeCardClickListener(this, 2));
            builder.setView(view);
            builder.setMessage(R.string.alert_biometric_description);
            builder.setOnDismissListener(new DialogDismissListener(this, 0));
            builder.show();
            return;
        }
        // Only 0 goes on to the valid_state check; any other value besides 101 stops here.
        if (intExtra != 0) {
            return;
        }
        int validStateExtra = getIntent().getIntExtra("valid_state", 0);
        this.validState = validStateExtra;
        // An absent extra defaults to 0 and counts as valid.
        if (validStateExtra >= 0) {
            setupContent();
            return;
        }
        StringBuilder sb = new StringBuilder("showErrorDialog() :: activity : ");
        sb.append(this);
        sb.append(", validState : ");
        sb.append(this.validState);
        Log.d("IxsaVio_RoutineUtils", sb.toString());
        requestWindowFeature(1);
        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this);
        int state = this.validState;
        // Codes -111 and -112 get a title and a message, -110 gets only a message, and any other
        // negative code gets neither, leaving only the OK button.
        if (state == -111) {
            errorBuilder.setTitle(R.string.title_try_different);
            errorBuilder.setMessage(R.string.routine_unsupported_not_connected);
        } else if (state == -112) {
            errorBuilder.setTitle(R.string.title_try_different);
            errorBuilder.setMessage(R.string.routine_unsupported_not_care);
        } else if (state == -110) {
            errorBuilder.setMessage(R.string.routine_unsupported_not_compatible);
        }
        errorBuilder.setPositiveButton(R.string.dialog_ok, new DialogButtonListener(this, 1));
        // Finishes the activity however the dialog closes, for example by the OK button or a back
        // press.
        errorBuilder.setOnDismissListener(new DialogDismissListener(this, 1));
        errorBuilder.show();
    }
}
