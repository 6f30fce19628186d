/*
 * Handles taps on the about screen, with the action code given at construction choosing the branch
 * in handleClick. Codes 2 and 3 open the system app-details settings page and code 1 runs the
 * update path. Every other code shows a dialog built from a bundled text asset. Each branch works
 * through the stored activity: it starts intents from it, reads its hasUpdate flag and calls its
 * show and finish methods.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import auth.DeviceFeatures;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import seccompat.android.util.Log;
import android.view.View;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyBudsActivity;


import listener.ClickListenerBase;

import veltetra.UhmFwUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public final class AboutBudsClickAction extends ClickListenerBase {
    /**
     * Selects the branch in handleClick; every code other than 1, 2 and 3 falls into the dialog
     * branch.
     */
    public final int action;

    /**
     * Activity that starts every intent and builds the dialog; the update branch finishes it.
     */
    public final AboutGalaxyBudsActivity activity;

    public AboutBudsClickAction(AboutGalaxyBudsActivity aboutGalaxyBudsActivity, int action) {
        this.action = action;
        this.activity = aboutGalaxyBudsActivity;
    }

    @Override
    public final void handleClick(View view) {
        AboutGalaxyBudsActivity aboutGalaxyBudsActivity = this.activity;
        switch (this.action) {
            // Opens the system details page for this app's own package, read at run time from the
            // application context.
            case 3:
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + Application.getContext().getPackageName()));
                aboutGalaxyBudsActivity.startActivity(intent);
                return;
            case 1:
                Log.i("IxsaVio_AboutGalaxyBudsActivity", "onClick::app update");
                // Without a pending update the tap only puts the activity into its loading state,
                // and no analytics event is sent.
                if (!aboutGalaxyBudsActivity.hasUpdate) {
                    aboutGalaxyBudsActivity.showLoadingState();
                    return;
                }
                SamsungAnalyticsUtil.sendEvent("2204", "237");
                // A negative version status skips the launch and only shows the activity's
                // content.
                if (DeviceFeatures.getVersionStatus() >= 0) {
                    // The connection state is read once here and passed on as the connstatus
                    // extra.
                    boolean connected = Application.getCoreService().isConnected();
                    Log.d("IxsaVio_AboutGalaxyBudsActivity", "startUpdateModuleActivity(" + connected + ")");
                    Intent intent2 = new Intent();
                    // Pinning the intent to one package means only activities in that package can
                    // resolve it.
                    intent2.setPackage(UhmFwUtil.getUhmPackageName2());
                    // Only the action depends on feature support; the package, extras and flags
                    // are the same for both.
                    if (DeviceFeatures.isBudsUniteSupported()) {
                        intent2.setAction("com.samsung.accessory.hearablemgr.ACTION_START_BUDS_UNITE_APPLICATION");
                    } else {
                        intent2.setAction("com.samsung.uhm.action.STEALTH_MODE");
                    }
                    intent2.putExtra("connstatus", connected);
                    intent2.putExtra("isFromPlugin", true);
                    // NEW_TASK starts the launched screen in its own task, apart from this
                    // activity, which is finished just below.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("isFromUpdateNotification", true);
                    try {
                        aboutGalaxyBudsActivity.startActivity(intent2);
                    } catch (ActivityNotFoundException e) {
                        Log.e("IxsaVio_AboutGalaxyBudsActivity", "can not find activity, intent[" + intent2 + "]");
                    }
                    aboutGalaxyBudsActivity.finish();
                    // Stores zero for the update timer preference after the launch attempt,
                    // whether or not the launch succeeded.
                    com.samsung.accessory.hearablemgr.common.preference.Preferences.putLong("preference_runtime_update_timer", 0L);
                    return;
                }
                aboutGalaxyBudsActivity.showContent();
                return;
            case 2:
                Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Opens the details page for the fixed package named here rather than for this
                // app.
                intent3.setData(Uri.parse("package:com.samsung.accessory.budsunitemgr"));
                aboutGalaxyBudsActivity.startActivity(intent3);
                return;
            default:
                int defaultState = AboutGalaxyBudsActivity.DEFAULT_STATE;
                aboutGalaxyBudsActivity.getClass();
                Log.d("IxsaVio_AboutGalaxyBudsActivity", "alertDialog");
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(aboutGalaxyBudsActivity);
                String string = aboutGalaxyBudsActivity.getString(2131821119);
                dialogBuilder.setTitle(string);
                AssetManager assets = aboutGalaxyBudsActivity.getAssets();
                String str = "";
                // Shows the bundled open source notice as the dialog message.
                try {
                    // Reads the asset one byte per call; the buffered stream serves these reads
                    // from its buffer.
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(assets.open("Open_source_Announcement.txt"));
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    while (true) {
                        int read = bufferedInputStream.read();
                        if (read == -1) {
                            break;
                        } else {
                            byteArrayOutputStream.write(read);
                        }
                    }
                    // The bytes are decoded with the platform default charset, not a fixed
                    // encoding.
                    str = new String(byteArrayOutputStream.toByteArray(), Charset.defaultCharset());
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialogBuilder.setMessage(str);
                // The negative button uses listener action 0, which cancels the dialog.
                dialogBuilder.setNegativeButton(2131821265, new DialogClickListener(0));
                // Being cancelable, the dialog also closes on the back key.
                dialogBuilder.setCancelable(true);
                dialogBuilder.show();
                return;
        }
    }
}
