/*
 * Shows a message in a dialog without a title, putting the constructor's text into the layout's
 * title text view when the dialog is created.
 */
package app.notification;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;

public final class MessageDialog extends Dialog {

    public final String message;
    public MessageDialog(Context context, String message) {
        super(context);
        this.message = message;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final int resId = R.layout.multimedia_dialog_view;
        this.setContentView(resId);
        TextView messageTxt = this.findViewById(R.id.title_text);
        messageTxt.setText(this.message);
    }
}
