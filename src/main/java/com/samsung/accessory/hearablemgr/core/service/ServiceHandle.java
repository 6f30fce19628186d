package com.samsung.accessory.hearablemgr.core.service;

import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;

import viewhelpers.DeviceDatabase;

/**
 * A handle that carries a callback (or the object that owns it) to whoever is handed the handle;
 * the head-tracking core keeps its service callback in one. Given a tips screen, it is the page
 * indicator's previous/next listener and turns the screen's pager.
 */
public final class ServiceHandle implements DeviceDatabase {
    public Object callback;

    public ServiceHandle() {
    }

    public ServiceHandle(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onPreviousPage() {
        movePage(-1);
    }

    @Override
    public void onNextPage() {
        movePage(1);
    }

    private void movePage(int step) {
        if (callback instanceof TipsAndUserManualActivity) {
            TipsAndUserManualActivity activity = (TipsAndUserManualActivity) callback;
            activity.pager.setCurrentItem(activity.pager.getCurrentItem() + step, true);
        }
    }
}
