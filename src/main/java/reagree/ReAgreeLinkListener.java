package reagree;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.style.ClickableSpan;
import seccompat.android.util.Log;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.setupwizard.NoticeEULAActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.NoticePrivacyPolicyActivity;

import app.setup.agreement.ReAgreeingDialog;

/**
 * The re-consent dialog's listeners, by kind: 0 is the privacy notice link and 1 the EULA link of
 * its message (each opens its notice screen); 2 is the dialog's cancel, which closes the screen.
 */
public final class ReAgreeLinkListener extends ClickableSpan implements DialogInterface.OnCancelListener {
    public final ReAgreeingDialog dialog;
    public final int kind;

    public ReAgreeLinkListener(ReAgreeingDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                Log.d("IxsaVio_ReAgreeingDialog", "mOnClickPrivacyPolicy.onClick()");
                dialog.mActivity.startActivity(new Intent(dialog.mActivity, NoticePrivacyPolicyActivity.class));
                return;
            default:
                Log.d("IxsaVio_ReAgreeingDialog", "mOnClickEndUserLicenseAgreement.onClick()");
                dialog.mActivity.startActivity(new Intent(dialog.mActivity, NoticeEULAActivity.class));
                return;
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Log.d("IxsaVio_ReAgreeingDialog", "mOnCancel.onCancel()");
        dialog.mActivity.finish();
    }
}
