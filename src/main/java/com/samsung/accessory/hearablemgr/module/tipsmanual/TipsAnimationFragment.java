/*
 * Base for tips pages that show a Lottie animation. onCreate builds the view and onResume plays
 * it. onPause cancels it and resets progress to 0, so each return to the page replays from the
 * first frame. Subclasses set the animation and place the view in onViewCreated.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.accessory.hearablemgr.Application;

import tips.BaseFragment;

public abstract class TipsAnimationFragment extends BaseFragment {
    public LottieAnimationView animationView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.animationView = new LottieAnimationView(Application.getContext());
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (this.animationView != null) {
            this.animationView.playAnimation();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (this.animationView != null) {
            this.animationView.cancelAnimation();
            this.animationView.setProgress(0.0F);
        }
    }
}
