package app.receiver;

import adapter.CursorHolder;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import app.widget.WidgetManager;

import common.AppLog;

import fota.util.UiUtil;

import logging.LogHelper;

/**
 * Dispatches content-change callbacks by kind. The type of target must match kind, or the cast in
 * onChange throws ClassCastException.
 */
public final class DeviceObserver extends ContentObserver {
    // 0: device database, 1: cursor requery, other: widget font setting
    public final int kind;
    public final Object target;

    /**
     * Creates the Handler on the calling thread, so that thread must have a Looper.
     */
    public DeviceObserver(CursorHolder holder) {
        super(new Handler());
        this.kind = 1;
        this.target = holder;
    }

    public DeviceObserver(Object observer, Handler handler, int value) {
        super(handler);
        this.kind = value;
        this.target = observer;
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Only the cursor-requery kind also receives changes caused by itself.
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
                LogHelper.logFlag("onChange() : ", "IxsaVio_UhmDatabase", selfChange);
                ((DeviceDatabase)this.target).updateDeviceList(false);
                return;
            case 1:
                CursorHolder observer = (CursorHolder)this.target;
                // No requery happens when it is disabled or the cursor is null or closed. In that
                // case requeryResult keeps its previous value.
                if (observer.requeryEnabled) {
                    Cursor cursor = observer.cursor;
                    if (cursor != null && !cursor.isClosed()) {
                        observer.requeryResult = observer.cursor.requery();
                        return;
                    }
                }
                return;
            default:
                super.onChange(selfChange);
                AppLog.log("IxsaVio_WidgetManager", "need_dark_font value is changed");
                WidgetManager widgetManager = (WidgetManager)this.target;
                UiUtil.runOnMainThread(widgetManager.context);
        }
    }
}
