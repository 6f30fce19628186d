/*
 * Handles the two buttons of the account sign-in screen, chosen by the action code given at
 * construction. Code 0 skips sign-in and opens TermsAndConditionsActivity. Any other code checks
 * for a network, then builds either a system sign-in popup intent or an in-app web view intent,
 * depending on the device. The intent goes through the activity's signInLauncher when there is
 * one, so the result returns to the screen; otherwise it goes through the application context.
 */
package app.setupwizard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.samsungaccount.view.webview.SaWebViewRelayActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.SamsungAccountActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.util.Util;

import seccompat.android.util.Log;

public final class SamsungAccountClickListener implements View.OnClickListener {
    public final int action;
    public final SamsungAccountActivity activity;

    public SamsungAccountClickListener(SamsungAccountActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SamsungAccountActivity activity = this.activity;
        switch (this.action) {
            case 0:
                int i = SamsungAccountActivity.RESULT_NONE;
                activity.getClass();
                Log.d("SamsungAccountActivity", "cancel button clicked, moving on to tnc.");
                // The activity finishes after opening the terms screen, so pressing back there
                // does not return to this screen.
                activity.startActivity(new Intent(activity, TermsAndConditionsActivity.class));
                activity.finish();
                return;
            default:
                int i2 = SamsungAccountActivity.RESULT_NONE;
                activity.getClass();
                // A value of -1 from Util.getActiveNetworkInfo is treated as no connection; only a
                // toast shows and sign-in is not attempted.
                if (Util.getActiveNetworkInfo() == -1) {
                    Log.d("SamsungAccountActivity", "No network available");
                    Toast.makeText(activity, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("SamsungAccountActivity", "Sign in button clicked.");
                    StringBuilder sb = new StringBuilder("launchSaSignIn isResultLauncherNull : ");
                    ActivityResultLauncher launcher = activity.signInLauncher;
                    sb.append(launcher == null);
                    Log.d("SaPublicInterface", sb.toString());
                    Intent intent;
                    // Where Util.isSamsungDevice holds, an implicit intent asks the system account
                    // app for its sign-in popup and passes the client id from resources and this
                    // package's name. Elsewhere SaWebViewRelayActivity runs sign-in in "sign-in"
                    // mode.
                    if (Util.isSamsungDevice()) {
                        Log.d("SaPublicInterface", "launchSaSignIn isPopUp: true");
                        Context context = Application.getContext();
                        intent = new Intent("com.msc.action.samsungaccount.SIGNIN_POPUP").putExtra("client_id", context.getString(R.string.ixsavio_sa_client_id)).putExtra("client_secret", "ABCDEFGHIJKLMNOPQRSTUVWXYZ123456").putExtra("mypackage", context.getPackageName()).putExtra("OSP_VER", "OSP_02");
                    } else {
                        intent = new Intent(Application.getContext(), SaWebViewRelayActivity.class);
                        intent.putExtra("mode", "sign-in");
                    }
                    if (launcher != null) {
                        launcher.launch(intent);
                    } else {
                        // Starting from the application context means no result comes back to this
                        // screen.
                        Application.getContext().startActivity(intent);
                    }
                }
                return;
        }
    }
}
