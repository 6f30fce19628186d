/*
 * Builds the text for a touchpad tips screen as four sections and shows them as one description,
 * with the chosen section drawn in a highlight color. Each section is a heading line followed by
 * one or two bullet lines. onViewCreated gives the four animation resources to the inherited
 * animation view, puts that view in the container, and sets the title and a start listener. It
 * then builds the sections and highlights the first. highlightSection recolors all four sections
 * and rebuilds the whole description on each call.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import androidx.core.content.ContextCompat;

import listener.AccessibilityActionListener;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.samsung.accessory.hearablemgr.Application;

public class TipsUseTouchpadBasicFragment extends TipsVIListFragment {
    public SpannableString first_section;
    public SpannableString second_section;
    public SpannableString third_section;
    public SpannableString fourth_section;
    /**
     * Both colors are resolved from the application context once per instance, when the fragment
     * object is constructed.
     */
    public final int highlightColor = ContextCompat.getColor(Application.getContext(), 2131034149);
    public final int default_color = ContextCompat.getColor(Application.getContext(), 2131035295);
    public final int animation_list[] = {2131755017, 2131755014, 2131755019, 2131755018};

    @Override
    public final void onResume() {
        super.onResume();
        // This runs after super.onResume has resumed the animation, so a resumed screen starts
        // back at the first section. It needs the sections built in onViewCreated, because
        // highlightSection dereferences all four.
        highlightSection(0);
    }

    @Override
    public void onViewCreated(Context mContext, View view) {
        this.animationView.setAnimationList(animation_list);
        animationContainer.removeAllViews();
        animationContainer.addView(this.animationView);
        if (titleText != null) {
            titleText.setText(2131821522);
        }

        this.animationView.setLottieAnimationStartListener(new AccessibilityActionListener(13, this));

        // %s turns each resource CharSequence into a plain String, so any styling in the resource
        // text is dropped before the color span is added.
        first_section = new SpannableString(String.format("%s\n%s", getResources().getText(2131821632), bulletText(2131821627)));
        second_section = new SpannableString(String.format("%s\n%s\n%s", getResources().getText(2131821612), bulletText(2131821622), bulletText(2131821591)));
        third_section = new SpannableString(String.format("%s\n%s", getResources().getText(2131821637), bulletText(2131821629)));
        fourth_section = new SpannableString(String.format("%s\n%s\n%s", getResources().getText(2131821636), bulletText(2131821635), bulletText(2131821608)));

        highlightSection(0);
    }

    public final String bulletText(int textResId) {
        return "\u2022 " + getResources().getText(textResId);
    }

    /**
     * Example: section 2 gives the third section the highlight color and the other three the
     * default color. Any value outside 0–3 leaves all four in the default color.
     */
    public final void highlightSection(int section) {
        first_section.setSpan(new ForegroundColorSpan(section == 0 ? highlightColor : default_color), 0, first_section.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        second_section.setSpan(new ForegroundColorSpan(section == 1 ? highlightColor : default_color), 0, second_section.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        third_section.setSpan(new ForegroundColorSpan(section == 2 ? highlightColor : default_color), 0, third_section.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fourth_section.setSpan(new ForegroundColorSpan(section == 3 ? highlightColor : default_color), 0, fourth_section.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setDescriptionText(new SpannableStringBuilder().append(first_section).append("\n\n").append(second_section).append("\n\n").append(third_section).append("\n\n").append(fourth_section));
    }
}
