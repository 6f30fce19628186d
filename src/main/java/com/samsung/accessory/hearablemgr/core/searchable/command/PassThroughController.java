/*
 * Toggles the ambient pass-through setting from search. doAction stores the Boolean in the shared
 * earbud info, sends it as a simple two-byte message, records an analytics status and notifies the
 * listener set by setOnUIUpdate, which must be called first. getData returns the cached flag.
 */
package com.samsung.accessory.hearablemgr.core.searchable.command;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;

import seccompat.android.util.Log;

public class PassThroughController implements Controller {

    private static final String TAG = "IxsaVio_RelievePressureWithAmbientSoundController";
    private OnUIUpdateListener uiUpdateListener = null;

    @Override
    public void doAction(Object data, int clickId) {

        SearchLog.d(TAG, "doAction() value : " + data + ", index : " + clickId);
        try {
            boolean value = (boolean) data;
            // One lookup of the shared info object is reused for the write.
            EarBudsInfo earBudsInfo = Application.getCoreService().getEarBudsInfo();
            earBudsInfo.passThrough = value;
            // The flag travels as 1 for true and 0 for false, for example (-97, 0) when turning
            // off.
            Application.getCoreService().sendSppMessage(new MsgSimple((byte) -97, value ? (byte)1 : (byte)0));
            // This comes after the send, so if sending throws, the analytics status is not
            // updated, though the cached flag already is.
            SamsungAnalyticsUtil.setStatusInt("2367", SamsungAnalyticsUtil.toValueOnOff(value));
        }
        catch (Throwable e) {
            Log.e(TAG, "doAction() : Exception : " + e);
        }
        // Runs even after a caught exception, so the UI always refreshes.
        uiUpdateListener.onUIUpdate(1002, clickId, true);
    }

    @Override
    public Object getData(Object data) {
        SearchLog.d(TAG, "getData()");
        return Application.getCoreService().getEarBudsInfo().passThrough;
    }

    @Override
    public void setOnUIUpdate(OnUIUpdateListener uiUpdateListener) {
        SearchLog.d(TAG, "setOnUIUpdate()");
        this.uiUpdateListener = uiUpdateListener;
    }
}
