/*
 * Keeps a g.h activity and two observers. The constructor passes lifecycleObserver to activity.l.a
 * and resumeObserver to E_2.q.n.a, so both are handed over as soon as the object is built.
 */
package com.samsung.accessory.hearablemgr.module.home;

import androidx.lifecycle.E_2;
import androidx.lifecycle.r_2;

import app.registry.RegistryEntry;

public final class OnResumeLauncher
{
    public final g.h activity;
    public final r_2 resumeObserver = new OnResumeLauncher$1(this);
    public final r_2 lifecycleObserver = new OnResumeLauncher$2(this);
    public RegistryEntry device;
    public boolean isRegistered;
    public boolean needsRefresh;

    public OnResumeLauncher(g.h activity) {
        this.activity = activity;
        activity.l.a(this.lifecycleObserver);

        E_2.q.n.a(this.resumeObserver);
    }
}
