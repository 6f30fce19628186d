package settings.ui;

import widget.ClickListenerBase;

import tracking.Analytics;
import log.AppLog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.samsung.accessory.hearablemgr.core.selfdiagnostics.log.SDLog;
import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;

public final class MenuClickListener extends ClickListenerBase {
    public final SettingsActivity activity;
    public final int menuId;

    @Override
    public final void onClick(View view) {
        // Only id 0 is matched, so every other id, not just one, falls through to the diagnostics
        // branch.
        switch (menuId) {
            case 0:
                AppLog.info("IxsaVio_SettingsActivity", "mOnClickItemAboutEarbuds");
                Analytics.logEvent("2310", "SET001", null, null);
                SettingsActivity settingsActivity = activity;
                settingsActivity.startActivity(new Intent(settingsActivity, AboutEarbudsActivity.class));
                break;

            default:
                SDLog.d("IxsaVio_SettingsActivity", "mOnClickItemDiagnostics",  "Diagnostics menu is clicked");
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("voc://view/main?tab=GETHELP&referer=BUDS_PLUGIN"));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    SDLog.e("IxsaVio_SettingsActivity", "mOnClickItemDiagnostics", "exception occurred " + e.getMessage());
                }
                break;
        }
    }

    /**
     * Bind one listener per menu row, passing the id that selects its branch.
     */
    public MenuClickListener(SettingsActivity settingsActivity, int id) {
        menuId = id;
        activity = settingsActivity;
    }
}
