package com.samsung.accessory.hearablemgr.core.service;

/**
 * A handle that carries a callback (or the object that owns it) to whoever is handed the handle;
 * the head-tracking core keeps its service callback in one.
 */
public final class ServiceHandle {
    public Object callback;

    public ServiceHandle() {
    }

    public ServiceHandle(Object callback) {
        this.callback = callback;
    }
}
