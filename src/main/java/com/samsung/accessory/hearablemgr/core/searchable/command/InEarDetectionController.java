/*
 * Exposes the callPathControl flag to search. doAction only updates the cached value in the shared
 * earbud info and sends nothing to the earbuds, then notifies the listener from setOnUIUpdate.
 * getData reads the flag back.
 */
package com.samsung.accessory.hearablemgr.core.searchable.command;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;

public class InEarDetectionController implements Controller {

    private static final String TAG = "IxsaVio_InEarDetectionController";
    private OnUIUpdateListener uiUpdateListener = null;

    @Override
    public void doAction(Object data, int clickId) {
        // There is no try block, so null or non-Boolean data throws here before the flag or the UI
        // changes.
        boolean checked = (boolean) data;
        SearchLog.d(TAG, "doAction()");
        SearchLog.d(TAG, "checked : " + data);
        SearchLog.d(TAG, "index : " + clickId);
        Application.getCoreService().getEarBudsInfo().callPathControl = checked;
        // The listener must already be set through setOnUIUpdate, because the field starts as
        // null.
        uiUpdateListener.onUIUpdate(1002, clickId, true);
    }

    @Override
    public Object getData(Object data) {
        SearchLog.d(TAG, "getData()");
        return Application.getCoreService().getEarBudsInfo().callPathControl;
    }

    @Override
    public void setOnUIUpdate(OnUIUpdateListener uiUpdateListener) {
        SearchLog.d(TAG, "setOnUIUpdate()");
        this.uiUpdateListener = uiUpdateListener;
    }
}
