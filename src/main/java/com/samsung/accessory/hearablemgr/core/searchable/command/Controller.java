package com.samsung.accessory.hearablemgr.core.searchable.command;

import app.ixsavio.control.IxsaVioController;

/**
 * The on/off action behind the switch of a search result row (made by ControllerFactory). The
 * other copy of the result rows (app.menu, viewholder) reaches it as IxsaVioController.
 */
public interface Controller extends IxsaVioController {
    void doAction(Object data, int position);

    Object getData(Object data);

    void setOnUIUpdate(OnUIUpdateListener uiUpdateListener);

    @Override
    default void doAction2(Boolean value, int index) {
        doAction(value, index);
    }

    @Override
    default Boolean getData2() {
        return (Boolean) getData(null);
    }

    @Override
    default void setOnUiUpdate(OnUIUpdateListener listener) {
        setOnUIUpdate(listener);
    }
}
