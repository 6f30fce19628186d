/*
 * Fills the how-to-wear tips page with a looping Lottie animation, a title when a title view
 * exists, and a heading plus a description paragraph.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.samsung.accessory.hearablemgr.R;

public class TipsHowToWearFragment extends TipsAnimationFragment {
    @Override
    public final void onViewCreated(Context context, View view) {
        // If animationView is null, only the animation is skipped; the title and description are
        // still set.
        if (this.animationView != null) {
            this.animationView.setAnimation(R.raw.lottie_how_to_wear_mca);
            // INFINITE keeps the animation looping until the base class's onPause cancels it.
            this.animationView.setRepeatCount(ValueAnimator.INFINITE);
            this.contentContainer.removeAllViews();
            this.contentContainer.addView(this.animationView);
        }

        if (this.titleView != null) {
            this.titleView.setText(R.string.buds_overview_how_to_wear_title);
        }

        this.setDescription(String.valueOf(this.getString(R.string.tips_how_to_wear_buds_heading)) +
                "\n\n" +
                this.getString(R.string.tips_how_to_wear_buds_desc_mca));
    }
}
