/*
 * Explains which permissions the app uses. onCreate sets up the parts that stay fixed for the life
 * of the screen: the toolbar, the privacy dashboard section chosen by Android version, the storage
 * label, and the notification rows, which are hidden on tablets. onResume rebuilds the collect and
 * read texts and the privacy policy button's visibility each time the screen comes back to the
 * foreground. Up navigation just closes the screen.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import permission.ui.PortraitActivity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.util.Util;

import seccompat.android.util.Log;

public class PermissionsActivity extends PortraitActivity {
    /**
     * Fills the summary template with the lowercased "this wearable" string. It then parses the
     * result as HTML in legacy mode (flag 0) and uses toString, which keeps only the plain text.
     * The method is static so any Context can use it.
     */
    public static String getPermissionSummary(Context context) {
        return Html.fromHtml(context.getString(R.string.permission_summary, context.getString(R.string.this_wearable).toLowerCase()), 0).toString();
    }

    @Override // androidx.appcompat.app.AppCompatActivity
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.i("IxsaVio_PermissionsActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_setupwizard_permissions);
        setSupportActionBar((Toolbar) findViewById(R.id.main_toolbar));

        // Below Android 12 (API S) the privacy dashboard section is hidden. The summary text is
        // set only on S and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            findViewById(R.id.permission_privacy_dashboard).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.permission_summary)).setText(getPermissionSummary(this));
        }

        // Because id is zero, the check below always picks permission_storage.
        int id = 0; // the system's label of the storage group is not looked up
        ((TextView) findViewById(R.id.permission_storage_text)).setText(getString(id == 0 ? R.string.permission_storage : id));

        // Tablets hide both the notification permission row and its summary.
        if (isTablet()) {
            findViewById(R.id.permission_notification).setVisibility(View.GONE);
            findViewById(R.id.permission_notification_summary).setVisibility(View.GONE);
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onResume() {
        Log.i("IxsaVio_PermissionsActivity", "onResume()");
        super.onResume();
        Log.i("IxsaVio_PermissionsActivity", "updateUI()");

        // The collect text names the device as "tablet" on tablets and as the smart watch string
        // everywhere else.
        String par1 = Html.fromHtml(getString(R.string.permission_collect_text, getString(isTablet() ? R.string.tablet : R.string.smart_watch)), 0).toString();
        String par3 = getString(R.string.permission_read);
        ((TextView) findViewById(R.id.permission_collect_text)).setText(par1);
        ((TextView) findViewById(R.id.permission_read_text)).setText(par3);

        // The privacy policy button is hidden for any country that Util.isChina accepts.
        findViewById(R.id.permission_button_privacy_policy).setVisibility(!Util.isChina(Util.getCountryIso()) ? View.VISIBLE : View.GONE);
    }

    /**
     * A device counts as a tablet when its smallest width is 600dp or more, so 600 is a tablet and
     * 599 is not.
     */
    private boolean isTablet() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
