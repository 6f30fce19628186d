/*
 * Holds broadcast action names, each ending with this app's package name.
 */
package app.fota;

import application.ContextHolder;

public interface FotaIntentActions {
    /**
     * These values are computed when the interface first loads, so ContextHolder.context must
     * already be set by then.
     */
    public static final String FOTA_CHECKED_DATE_UPDATE = "com.sec.android.torritix.FOTA_CHECKED_DATE_UPDATE_" + ContextHolder.context.getPackageName();
    public static final String UPDATE_IN_PROGRESS = "com.sec.android.torritix.UPDATE_IN_PROGRESS_" + ContextHolder.context.getPackageName();
    public static final String FOTA_BADGECOUNT = "com.sec.android.torritix.FOTA_BADGECOUNT_" + ContextHolder.context.getPackageName();
    public static final String LAST_UPDATE_INFO = "com.sec.android.torritix.LAST_UPDATE_INFO_" + ContextHolder.context.getPackageName();
}
