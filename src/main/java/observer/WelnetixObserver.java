/*
 * Content observer that handles a change notification in one of two modes fixed at construction.
 * Each mode first calls the base onChange, logs which check fired, and then tests the
 * application's connection. In locale mode, a connected state makes it call
 * WelnetixManager.checkLocale with the stored manager. The other mode only logs "not connected"
 * when disconnected and otherwise does nothing more.
 */
package observer;

import android.database.ContentObserver;
import android.os.Handler;

import com.samsung.accessory.hearablemgr.Application;

import logging.AppLog;

public final class WelnetixObserver extends ContentObserver {
    // 0 watches the Welnetix locale, any other value the wake-up keyword
    public final int mode;
    public final WelnetixManager manager;

    public WelnetixObserver(WelnetixManager welnetixManager, Handler handler, int mode) {
        super(handler);
        this.mode = mode;
        this.manager = welnetixManager;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.mode) {
            case 0:
                super.onChange(selfChange);
                AppLog.info("IxsaVio_AomManager", "welnetixLocaleCheckObserver");
                // The locale is re-checked only while connected; otherwise the change is logged
                // and dropped, with no retry here.
                if (!Application.connection.isConnected()) {
                    AppLog.info("IxsaVio_AomManager", "not connected");
                    return;
                } else {
                    WelnetixManager.checkLocale(this.manager);
                    return;
                }
            default:
                super.onChange(selfChange);
                AppLog.info("IxsaVio_AomManager", "welnetixWakeupKeywordCheckObserver");
                // Keyword mode takes no action beyond logging, whether or not a connection exists.
                if (!Application.connection.isConnected()) {
                    AppLog.info("IxsaVio_AomManager", "not connected");
                }
                return;
        }
    }
}
