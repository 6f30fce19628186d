/*
 * Builds the licence notice for one locale, the app's current one, passing AssetNotice the name
 * "EULA"; getDefaultAssetFilename supplies the default file name within it.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.stms;

import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.setupwizard.legalnotice.asset.AssetNotice;

import java.util.Locale;

/** The bundled end user licence agreement (assets LegalNotice/EULA). */
public class EulaNotice extends AssetNotice {
    public EulaNotice() {
        super("EULA", new Locale[]{Util.getLocale()});
    }

    @Override
    public String getDefaultAssetFilename() {
        return "End User License Agreement.txt";
    }
}
