/*
 * Holds an animation view that is created in onCreate and is paused and resumed along with the
 * fragment. onPause and onCreate are final, while onResume stays open so subclasses can extend it.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import animation.StateUpdater;

import android.os.Bundle;

import base.BaseFragment;

public abstract class TipsVIListFragment extends BaseFragment {
   public StateUpdater animationView;

    @Override
    public void onResume() {
        super.onResume();
        if (this.animationView != null) {
            this.animationView.resumeAnimation();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.animationView != null) {
            this.animationView.pauseAnimation();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.animationView = new StateUpdater(getContext());
    }
}
