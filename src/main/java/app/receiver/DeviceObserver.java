/*
 * Watches content changes and routes each one by kind: kind 0 asks the UhmDatabase target to
 * reload its device list, and any other kind runs the widget-font branch on a WidgetManager
 * target.
 */
package app.receiver;


import android.database.ContentObserver;
import android.os.Handler;

import app.widget.WidgetManager;

import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;

import fota.util.SmartThingsUtil;

import seccompat.android.util.Log;

public final class DeviceObserver extends ContentObserver {
    // 0: device database, 1: cursor requery, other: widget font setting
    public final int kind;
    public final Object target;

    public DeviceObserver(Object observer, Handler handler, int value) {
        super(handler);
        this.kind = value;
        this.target = observer;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Kind 1 also receives change notifications it caused itself; other kinds keep the
        // platform default.
        switch(kind) {
            case 1:
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch(this.kind) {
            case 0:
                Log.d("IxsaVio_UhmDatabase", "onChange() : " + selfChange);
                ((UhmDatabase)this.target).updateDeviceList();
                return;
            // Any kind other than 0 lands here, so the target must be a WidgetManager or the cast
            // throws.
            default:
                super.onChange(selfChange);
                Log.d("IxsaVio_WidgetManager", "need_dark_font value is changed");
                WidgetManager widgetManager = (WidgetManager)this.target;
                SmartThingsUtil.runOnMainThread(widgetManager.context);
        }
    }
}
