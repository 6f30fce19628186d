/*
 * Lifecycle observer that sets isRegistered on the shared OnResumeLauncher when the observed owner
 * stops. ActivityResumeObserver clears the flag again on resume.
 */
package com.samsung.accessory.hearablemgr.module.home;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import applog.AppLog;

class AppBackgroundObserver implements LifecycleObserver {
    public final OnResumeLauncher launcher;

    public AppBackgroundObserver(final OnResumeLauncher delegate) {
        launcher = delegate;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        AppLog.debug("IxsaVio_OnResumeLauncher", "onAppBackgrounded()");
        launcher.isRegistered = true;
    }
}
