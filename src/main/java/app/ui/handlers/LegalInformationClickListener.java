/*
 * Click handler for the LegalInformationActivity rows, where pos picks the action. Positions 0 to
 * 2 open small cancelable info dialogs, 3 opens the privacy notice, 4 opens the safety information
 * screen, 5 flips the diagnostic-reporting switch, and any other value opens the diagnostic
 * information notice. Each dialog is built by writing its title and message into the DialogBuilder
 * params before show. Each has a single positive button whose DialogClickListener kind differs per
 * dialog.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.hearablemgr.module.aboutmenu.LegalInformationActivity;
import com.samsung.accessory.hearablemgr.module.aboutmenu.SafetyInformationActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.NoticeDiagnosticInfoActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.NoticePrivacyPolicyActivity;

import alert.AlertParams;
import app.ui.DialogClickListener;
import auth.DeviceFeatures;
import dialog.DialogBuilder;
import seccompat.android.util.Log;

public final class LegalInformationClickListener implements View.OnClickListener {

    public final LegalInformationActivity activity;
    public final int pos;

    public LegalInformationClickListener(LegalInformationActivity legalInformationActivity, int i) {
        pos = i;
        activity = legalInformationActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (pos) {
            case 0:
                DialogBuilder dialog = new DialogBuilder(activity);
                String str = activity.getString(2131820856);
                AlertParams alertParams = dialog.params;
                alertParams.title = str;
                alertParams.message = activity.getString(2131820851);
                dialog.setPositiveButton(2131821265, new DialogClickListener(5));
                dialog.params.cancelable = true;
                dialog.show();
                return;
            case 1:
                DialogBuilder dialog2 = new DialogBuilder(activity);
                String str2 = activity.getString(2131821119);
                AlertParams alertParams2 = dialog2.params;
                alertParams2.title = str2;
                // With no message, this dialog shows only its title and button.
                alertParams2.message = null;
                dialog2.setPositiveButton(2131821265, new DialogClickListener(6));
                dialog2.params.cancelable = true;
                dialog2.show();
                return;
            case 2:
                DialogBuilder dialog3 = new DialogBuilder(activity);
                String str3 = activity.getString(2131821120);
                AlertParams alertParams3 = dialog3.params;
                alertParams3.title = str3;
                // The message is the activity's randomToken string rather than a string resource.
                alertParams3.message = activity.randomToken;
                dialog3.setPositiveButton(2131821265, new DialogClickListener(7));
                dialog3.params.cancelable = true;
                dialog3.show();
                return;
            case 3:
                Log.d("IxsaVio_LegalInformationActivity", "showPrivacyNoticeActivity()");
                // The external privacy notice is used only when three checks all pass: the region
                // needs age consent, the agreement state is zero or more, and the service is
                // available. Failing any one of them falls through to the in-app notice screen
                // below.
                if (DeviceFeatures.needsAgeConsent(DeviceFeatures.getRegion()) && DeviceFeatures.getAgreementState() >= 0 && DeviceFeatures.isSamsungServiceAvailable()) {
                    DeviceFeatures.openPrivacyNotice();
                    return;
                }
                Intent intent = new Intent(activity, NoticePrivacyPolicyActivity.class);
                intent.putExtra("extra.app_theme", true);
                activity.startActivity(intent);
                return;
            case 4:
                activity.startActivity(new Intent(activity, SafetyInformationActivity.class));
                return;
            case 5:
                SwitchCompat compat = activity.reportDiagnosticSwitch;
                // Flipping the switch notifies its checked-change listener, so a tap on the row
                // acts like a tap on the switch.
                compat.setChecked(!compat.isChecked());
                return;
            default:
                Log.d("IxsaVio_LegalInformationActivity", "onClickReportDiagnosticInfo()");
                activity.startActivity(new Intent(activity, NoticeDiagnosticInfoActivity.class));
                return;
        }
    }
}
