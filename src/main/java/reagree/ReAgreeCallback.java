package reagree;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import seccompat.android.util.Log;
import android.widget.TextView;

/** When the re-consent dialog shows, the links in its message become tappable. */
public final class ReAgreeCallback implements DialogInterface.OnShowListener {

    @Override
    public void onShow(DialogInterface dialog) {
        Log.d("IxsaVio_ReAgreeingDialog", "mOnShow.onShow()");
        ((TextView) ((Dialog) dialog).findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
