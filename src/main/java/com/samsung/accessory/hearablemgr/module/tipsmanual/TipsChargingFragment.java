/*
 * Fills the charging tips page with an image, a title when a title view exists, and a description
 * made of a heading followed by two numbered steps.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import android.content.Context;
import android.view.View;

import com.samsung.accessory.hearablemgr.R;

public class TipsChargingFragment extends TipsImageFragment {
    @Override
    public final void onViewCreated(Context context, View view) {
        this.imageView.setBackgroundResource(R.drawable.tips_charging);
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(this.imageView);

        if (this.titleView != null) {
            this.titleView.setText(R.string.tips_charging_buds);
        }

        // The resulting text is the heading, a blank line, "1. " and the first step, then a blank
        // line, "2. " and the second step.
        this.setDescription(String.valueOf(this.getString(R.string.tips_charging_buds_heading)) +
                "\n\n1. " +
                this.getString(R.string.tips_charging_buds_desc_1) +
                "\n\n2. " +
                this.getString(R.string.tips_charging_buds_desc_2));
    }
}
