package com.samsung.accessory.hearablemgr.core.searchable.command;

/** Told by a Controller when the row that shows its state must be redrawn. */
public interface OnUIUpdateListener {
    void onUIUpdate(int uiType, int position, boolean refresh);
}
