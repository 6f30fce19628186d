/*
 * Logs event 2208 under SET001, asks FeatureNotice for a software update using the application
 * context, then writes a log line.
 */
package settings.ui;

import widget.ClickListenerBase;

import tracking.Analytics;
import notice.FeatureNotice;
import log.AppLog;

import android.content.Context;
import android.view.View;

import com.samsung.accessory.hearablemgr.Application;

public final class SoftwareUpdateClickListener extends ClickListenerBase {
    @Override
    public final void onClick(View view) {
        Analytics.logEvent("2208", "SET001", null, null);

        // Using the application-wide context means this listener needs no reference to an
        // activity.
        Context context = Application.context;
        FeatureNotice.requestSoftwareUpdate(context);

        AppLog.info("IxsaVio_SettingsActivity", "send broadcast : SOFTWARE_UPDATE");
    }

}
