/*
 * Fills the case-battery tips page with a static image, a title when a title view exists, and a
 * two-paragraph description. The second paragraph depends on
 * DeviceFeatures.useAltBatteryDescription().
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import auth.DeviceFeatures;

import android.content.Context;
import android.view.View;

import com.samsung.accessory.hearablemgr.R;

public class TipsCaseBatteryFragment extends TipsImageFragment {
    @Override
    public final void onViewCreated(Context context, View view) {
        this.imageView.setBackgroundResource(R.drawable.tips_case_battery);
        // Emptying the container first makes the image its only child.
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(this.imageView);

        if (this.titleView != null) {
            this.titleView.setText(R.string.tips_case_battery_level_heading);
        }

        if (DeviceFeatures.useAltBatteryDescription()) {
            // Both branches share the first paragraph and join it to the second with a blank line,
            // which is two newlines.
            this.setDescription(String.valueOf(this.getString(R.string.tips_case_battery_level_desc_1)) +
                    "\n\n" +
                    this.getString(R.string.tips_case_battery_level_desc_mca_buds));
        } else {
            this.setDescription(String.valueOf(this.getString(R.string.tips_case_battery_level_desc_1)) +
                    "\n\n" +
                    this.getString(R.string.tips_case_battery_level_desc_2));
        }
    }
}
