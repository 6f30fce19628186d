package com.samsung.accessory.hearablemgr.core.service;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;

/**
 * The head-tracking engine's handle on the core service: the link its commands to the earbuds go
 * through. owner is the spatial sensor manager that created it.
 */
public final class CoreServiceAccessor {
    public final Object owner;

    public CoreServiceAccessor(Object owner) {
        this.owner = owner;
    }

    /** Sends msg to the earbuds; dropped while the core service is not running. */
    public void sendSppMessage(Msg msg) {
        CoreService service = Application.getCoreService();
        if (service != null) {
            service.sendSppMessage(msg);
        }
    }
}
