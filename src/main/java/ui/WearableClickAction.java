/*
 * Runs one of four About-screen click actions, chosen by the action number fixed at construction
 * and carried out through the held activity. The actions open a system App info page, launch the
 * wearable manager app or only show a loading state, or show the bundled open source notice in a
 * dialog.
 */
package ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearableActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import listener.ClickListenerBase;
import seccompat.android.util.Log;
import veltetra.UhmFwUtil;

/**
 * The click actions of the wearable manager's About screen, the twin of app.ui.AboutBudsClickAction:
 * 3 this app's App info page, 1 update (open the wearable manager app) or refresh, 2 the wearable
 * manager's App info page, other values (0) the open source notice.
 */
public final class WearableClickAction extends ClickListenerBase {
    private static final String TAG = "IxsaVio_AboutGalaxyWearableActivity";

    public final AboutGalaxyWearableActivity activity;
    public final int action;

    public WearableClickAction(AboutGalaxyWearableActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void handleClick(View view) {
        switch (action) {
            case 3:
                // App info is the system settings page opened by APPLICATION_DETAILS_SETTINGS with
                // a package: URI.
                openAppInfo(activity.getPackageName());
                return;
            case 1:
                // Without an update, the tap only calls showLoadingState and the screen stays
                // open.
                if (!activity.hasUpdate) {
                    activity.showLoadingState();
                    return;
                }
                // getLaunchIntentForPackage returns null when the package is missing or has no
                // launcher activity; then nothing starts, but the screen still finishes below.
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(UhmFwUtil.getUhmPackageName2());
                try {
                    if (launch != null) {
                        activity.startActivity(launch.putExtra("isFromPlugin", true));
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "can not find activity, intent[" + launch + "]");
                }
                // finish runs after the launch whether it succeeded, failed or was skipped.
                activity.finish();
                return;
            case 2:
                openAppInfo(UhmFwUtil.getUhmPackageName2());
                return;
            default:
                // Starting from an empty notice means a failed read still opens the dialog, with
                // an empty message.
                String notice = "";
                try (InputStream in = activity.getAssets().open("Open_source_Announcement.txt")) {
                    // The default charset on Android is UTF-8.
                    notice = new String(in.readAllBytes(), Charset.defaultCharset());
                } catch (IOException e) {
                    Log.e(TAG, "open source notice : " + e);
                }
                // A null positive listener makes the button only dismiss the dialog;
                // setCancelable(true) also lets the back key close it.
                new AlertDialog.Builder(activity).setTitle(2131821119).setMessage(notice)
                        .setPositiveButton(2131821265, null).setCancelable(true).show();
        }
    }

    /**
     * Actions 3 and 2 use this, with this app's package and the wearable manager's package
     * respectively.
     */
    private void openAppInfo(String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }
}
