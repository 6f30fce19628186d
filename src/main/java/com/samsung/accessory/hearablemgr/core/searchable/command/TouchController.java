/*
 * Touches no earbud state. getData always reports true, and doAction only forwards the inverse of
 * the given Boolean to the listener from setOnUIUpdate.
 */
package com.samsung.accessory.hearablemgr.core.searchable.command;

import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;

public class TouchController implements Controller {

    private static final String TAG = "IxsaVio_TouchController";
    private OnUIUpdateListener uiUpdateListener = null;

    @Override
    public void doAction(Object data, int clickId) {
        boolean checked = (boolean) data;
        SearchLog.d(TAG, "doAction()");
        // The inverted value is passed on, so data true sends false. Null or non-Boolean data
        // throws at the cast above.
        uiUpdateListener.onUIUpdate(1002, clickId, !checked);
    }

    @Override
    public Object getData(Object data) {
        SearchLog.d(TAG, "getData()");
        return true;
    }

    @Override
    public void setOnUIUpdate(OnUIUpdateListener uiUpdateListener) {
        SearchLog.d(TAG, "setOnUIUpdate()");
        this.uiUpdateListener = uiUpdateListener;
    }
}
