/*
 * Binder that exposes the given MainService through its final service field.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.os.Binder;

public final class MainServiceBinder extends Binder {

    public final MainService service;

    public MainServiceBinder(MainService mainService) {
        service = mainService;
    }
}
