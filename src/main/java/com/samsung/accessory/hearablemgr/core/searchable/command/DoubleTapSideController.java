/*
 * Toggles the outside double-tap setting from search. doAction writes the Boolean into the shared
 * earbud info, sends it as a simple two-byte message, records analytics and notifies the listener
 * given to setOnUIUpdate, which must be set first. getData returns the cached flag.
 */
package com.samsung.accessory.hearablemgr.core.searchable.command;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;

import seccompat.android.util.Log;

public class DoubleTapSideController implements Controller {

    private static final String TAG = "IxsaVio_TouchController";
    private OnUIUpdateListener uiUpdateListener = null;


    @Override
    public void doAction(Object data, int clickId) {
        SearchLog.d(TAG, "doAction() value : " + data + ", index : " + clickId);
        try {
            boolean value = (boolean) data;
            Application.getCoreService().getEarBudsInfo().outsideDoubleTap = value;
            // The second byte encodes the flag as 1 for true and 0 for false. For example, data
            // true sends (-107, 1).
            Application.getCoreService().sendSppMessage(new MsgSimple((byte) -107, value ? (byte)1 : (byte)0));

            // Both analytics calls reread the flag just stored. True logs event value "b" and
            // status "1"; false logs "a" and "0".
            SamsungAnalyticsUtil.sendEvent("2348", "264", Application.getCoreService().getEarBudsInfo().outsideDoubleTap?"b":"a");
            SamsungAnalyticsUtil.setStatusString("2349", Application.getCoreService().getEarBudsInfo().outsideDoubleTap? "1" : "0");
        }
        catch (Throwable e) {
            Log.e(TAG, "doAction() : Exception : " + e);
        }
        // This runs even after a caught failure, so the UI is refreshed however the send went.
        uiUpdateListener.onUIUpdate(1002, clickId, true);
    }

    @Override
    public Object getData(Object data) {
        SearchLog.d(TAG, "getData() : " + Application.getCoreService().getEarBudsInfo().outsideDoubleTap);
        return Application.getCoreService().getEarBudsInfo().outsideDoubleTap;
    }


    @Override
    public void setOnUIUpdate(OnUIUpdateListener uiUpdateListener) {
        SearchLog.d(TAG, "setOnUIUpdate()");
        this.uiUpdateListener = uiUpdateListener;
    }
}
