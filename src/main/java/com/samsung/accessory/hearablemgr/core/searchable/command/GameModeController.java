/*
 * Applies a search toggle to the earbuds' adjustSoundSync flag. doAction stores the Boolean in the
 * shared earbud info, records its status for analytics, sends it as a simple message and then
 * notifies the listener installed through setOnUIUpdate. getData returns the cached flag.
 */
package com.samsung.accessory.hearablemgr.core.searchable.command;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;

import seccompat.android.util.Log;

public class GameModeController implements Controller {

    private static final String TAG = "IxsaVio_GameModeController";
    private OnUIUpdateListener uiUpdateListener = null;

    @Override
    public void doAction(Object data, int clickId) {
        // The cast sits outside the try block here. Null or non-Boolean data therefore throws to
        // the caller, and neither the flag nor the listener is touched.
        boolean checked = (boolean) data;
        SearchLog.d(TAG, "doAction()");
        SearchLog.d(TAG, "checked : " + data);
        SearchLog.d(TAG, "index : " + clickId);
        try {
            CoreService coreService = Application.getCoreService();
            EarBudsInfo earBudsInfo = coreService.getEarBudsInfo();
            earBudsInfo.adjustSoundSync = checked;
            // The analytics status is set before the message is sent, so it records "1" or "0" for
            // the new value even if sending fails.
            SamsungAnalyticsUtil.setStatusString("2339", earBudsInfo.adjustSoundSync ? "1" : "0");
            // The payload byte is 1 when checked and 0 otherwise, for example (-123, 1) for true.
            coreService.sendSppMessage(new MsgSimple((byte) -123, earBudsInfo.adjustSoundSync ? (byte)1 : (byte)0));

        }
        catch (Throwable e) {
            Log.e(TAG, "doAction() : Exception : " + e);
        }
        // setOnUIUpdate must have run beforehand, since the listener field starts as null.
        uiUpdateListener.onUIUpdate(1002, clickId, true);
    }

    @Override
    public Object getData(Object data) {
        SearchLog.d(TAG, "getData()");
        return Application.getCoreService().getEarBudsInfo().adjustSoundSync;
    }

    @Override
    public void setOnUIUpdate(OnUIUpdateListener uiUpdateListener) {
        SearchLog.d(TAG, "setOnUIUpdate()");
        this.uiUpdateListener = uiUpdateListener;
    }
}
