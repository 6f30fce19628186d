package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import alert.AlertParams;

/**
 * An AlertDialog.Builder whose title, message and cancelable flag the callers set through
 * {@link #params}; they are applied when the dialog is created.
 */
public class DialogBuilder extends AlertDialog.Builder {
    public final AlertParams params = new AlertParams();

    public DialogBuilder(Context context) {
        super(context);
        params.context = getContext();
    }

    @Override
    public AlertDialog create() {
        setTitle(params.title);
        // A message given through setMessage() stays when params.message is unset.
        if (params.message != null) {
            setMessage(params.message);
        }
        setCancelable(params.cancelable);
        return super.create();
    }
}
