package alert;

import android.content.Context;

/** The context, texts and cancelable flag of a dialog.DialogBuilder's dialog. */
public class AlertParams {
    public Context context;
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
}
