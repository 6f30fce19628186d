/*
 * Lets a search-result toggle lock or unlock the earbud touchpad. doAction stores the Boolean in
 * the shared earbud info, sends a lock message over SPP and then notifies the listener.
 * setOnUIUpdate supplies that listener and must be called before doAction, because the field
 * starts as null. getData reads the stored flag back.
 */
package com.samsung.accessory.hearablemgr.core.searchable.command;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.service.message.MsgLockTouchpad;

import seccompat.android.util.Log;

public class BlockTouchesController implements Controller {

    private static final String TAG = "IxsaVio_BlockTouchesController";
    private OnUIUpdateListener uiUpdateListener = null;

    @Override
    public void doAction(Object data, int clickId) {
        SearchLog.d(TAG, "doAction() value : " + data + ", index : " + clickId);
        // If data is null or not a Boolean, the cast below fails. The error is only logged, and
        // the listener is still notified.
        try {
            boolean locked = (boolean) data;
            // The cached flag is written before the message is sent, so getData reports the new
            // value even if sending throws.
            Application.getCoreService().getEarBudsInfo().touchpadLocked = locked;
            Application.getCoreService().sendSppMessage(new MsgLockTouchpad(locked));
        }
        catch (Throwable e) {
            Log.e(TAG, "doAction() : Exception : " + e);
        }
        uiUpdateListener.onUIUpdate(1002, clickId, true);
    }

    @Override
    public Object getData(Object data) {
        SearchLog.d(TAG, "getData()");
        return Application.getCoreService().getEarBudsInfo().touchpadLocked;
    }

    @Override
    public void setOnUIUpdate(OnUIUpdateListener uiUpdateListener) {
        SearchLog.d(TAG, "setOnUIUpdate()");
        this.uiUpdateListener = uiUpdateListener;
    }
}
