package com.samsung.accessory.hearablemgr.core.searchable.command;

/** The on/off action behind the switch of a search result row (made by ControllerFactory). */
public interface Controller {
    void doAction(Object data, int position);

    Object getData(Object data);

    void setOnUIUpdate(OnUIUpdateListener uiUpdateListener);
}
