/*
 * Toggles noise reduction from a search result. doAction caches the Boolean in the shared earbud
 * info, sends a noise-reduction message, then calls the listener supplied by setOnUIUpdate.
 * getData returns the cached flag.
 */
package com.samsung.accessory.hearablemgr.core.searchable.command;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSetNoiseReduction;

import seccompat.android.util.Log;

public class NoiseReductionController implements Controller {

    private static final String TAG = "IxsaVio_ActiveNoiseCancelingController";
    private OnUIUpdateListener uiUpdateListener = null;

    @Override
    public void doAction(Object data, int clickId) {
        SearchLog.d(TAG, "doAction() value : " + data + ", index : " + clickId);
        try {
            boolean value = (boolean) data;
            // The cache is written before sending, so if the send throws, getData still reports
            // the new value.
            Application.getCoreService().getEarBudsInfo().noiseReduction = value;
            Application.getCoreService().sendSppMessage(new MsgSetNoiseReduction(value));
        } catch (Throwable e) {
            Log.e(TAG, "doAction() : Exception : " + e);
        }
        // Notification happens whatever the outcome, always with code 1002 and true.
        uiUpdateListener.onUIUpdate(1002, clickId, true);
    }

    @Override
    public Object getData(Object data) {
        SearchLog.d(TAG, "getData()");
        return Application.getCoreService().getEarBudsInfo().noiseReduction;
    }

    @Override
    public void setOnUIUpdate(OnUIUpdateListener uiUpdateListener) {
        SearchLog.d(TAG, "setOnUIUpdate()");
        this.uiUpdateListener = uiUpdateListener;
    }
}
