/*
 * Lifecycle observer that sets two flags on a shared OnResumeLauncher. Creating the observed owner
 * sets needsRefresh, and resuming it clears needsRefresh and isRegistered.
 */
package com.samsung.accessory.hearablemgr.module.home;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import applog.AppLog;

class ActivityResumeObserver implements LifecycleObserver {
    public final OnResumeLauncher launcher;

    public ActivityResumeObserver(final OnResumeLauncher delegate) {
        launcher = delegate;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreated() {
        AppLog.debug("IxsaVio_OnResumeLauncher", "onActivityCreated()");
        launcher.needsRefresh = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResumed() {
        AppLog.debug("IxsaVio_OnResumeLauncher", "onActivityResumed()");
        launcher.needsRefresh = false;
        // Clearing isRegistered here undoes what AppBackgroundObserver sets on stop, so the flag
        // is true only between a stop and the next resume.
        launcher.isRegistered = false;
    }
}
