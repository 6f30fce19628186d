/*
 * Fills the pairing tips page with a looping Lottie animation, a title when a title view exists,
 * and a plural description string.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.samsung.accessory.hearablemgr.R;

public class TipsPairingFragment extends TipsAnimationFragment {
    @Override
    public final void onViewCreated(Context context, View view) {
        if (this.animationView != null) {
            this.animationView.setAnimation(R.raw.lottie_pairing);
            // The animation loops until the base class's onPause cancels it and rewinds it.
            this.animationView.setRepeatCount(ValueAnimator.INFINITE);
            this.contentContainer.removeAllViews();
            this.contentContainer.addView(this.animationView);
        }

        if (this.titleView != null) {
            this.titleView.setText(R.string.tips_pairing_buds_heading);
        }

        // The 3 is used twice: once to pick the plural form for a quantity of three, and once as
        // the format argument inserted into that text.
        this.setDescription(this.getResources().getQuantityString(R.plurals.tips_pairing_buds_desc, 3, 3));
    }
}
