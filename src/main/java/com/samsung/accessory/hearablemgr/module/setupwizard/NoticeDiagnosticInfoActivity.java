/*
 * A setup-wizard notice screen about diagnostic information. It gives the base activity a title, a
 * screen name and body text built from four description strings.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import app.setupwizard.BaseSetupActivity;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.util.Util;

public class NoticeDiagnosticInfoActivity extends BaseSetupActivity {
    @Override // app.setupwizard.BaseSetupActivity
    public final String getTitleText() {
        return getString(R.string.permission_diagnostic_info);
    }

    @Override // app.setupwizard.BaseSetupActivity
    public final String getScreenName() {
        return "IxsaVio_NoticeDiagnosticInfoActivity";
    }

    @Override // app.setupwizard.BaseSetupActivity
    public final String getSubtitle() {
        // The four paragraphs are joined with a blank line between each pair.
        String sb = Application.getContext().getString(R.string.diagnostics_resource_descr_1) + "\n\n" +
                Application.getContext().getString(R.string.diagnostics_resource_descr_2) + "\n\n" +
                Application.getContext().getString(R.string.diagnostics_resource_descr_3) + "\n\n" +
                Application.getContext().getString(R.string.diagnostics_resource_descr_4);
        // replaceAll treats its first argument as a regex, but this phrase has no special
        // characters, so every literal occurrence is replaced. This happens only when the brand
        // flag is set.
        return Util.hasReplaceBrandAsGalaxy() ? sb.replaceAll("Samsung Account", "Galaxy account") : sb;
    }
}
