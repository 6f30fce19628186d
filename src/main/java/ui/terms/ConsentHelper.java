package ui.terms;

import android.app.Activity;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.UsePersonalInformationForActivity;

/**
 * Ends the setup consent screen: stores whether diagnostic data may be sent (true on Continue,
 * false on Skip) and returns OK to the setup step that opened the screen.
 */
public final class ConsentHelper {
    private ConsentHelper() {
    }

    public static void complete(UsePersonalInformationForActivity activity, boolean reportDiagnosticInfo) {
        SamsungAnalyticsUtil.setReportDiagnosticInfo(reportDiagnosticInfo);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
