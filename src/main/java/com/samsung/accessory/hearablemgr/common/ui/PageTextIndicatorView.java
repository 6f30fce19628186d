/*
 * Horizontal page indicator built entirely in code from a previous arrow, a "current/total" text
 * and a next arrow. setMaxPage must be called first: maxPage starts at 0, so setPage rejects every
 * page until a total of at least 1 is set, and setMaxPage then moves to page 1. setPage keeps page
 * within 1..maxPage, updates the text and hides whichever arrow would leave that range. Each
 * arrow's click listener is built from this view and an index of 0 or 1.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import androidx.core.content.ContextCompat;


import viewhelpers.SppMessageListener;
import viewhelpers.DeviceDatabase;

import seccompat.android.util.Log;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;

public class PageTextIndicatorView extends LinearLayout {

    public final ImageView previousButton;
    public final ImageView nextButton;
    public final TextView pageText;
    /**
     * Stored only by the setOnClickListener overload below.
     */
    public DeviceDatabase pageClickListener = null;
    /**
     * Page number counted from 1. It stays 0 until the first accepted setPage call.
     */
    public int page;
    public int maxPage;

    public PageTextIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previousButton = new ImageView(context);
        nextButton = new ImageView(context);
        previousButton.setBackgroundResource(R.drawable.transparent_button_radius);
        nextButton.setBackgroundResource(R.drawable.transparent_button_radius);

        previousButton.setContentDescription(context.getString(R.string.accessibility_to_previous));
        nextButton.setContentDescription(context.getString(R.string.accessibility_to_next));
        previousButton.setOnClickListener(new SppMessageListener(this, 0));
        nextButton.setOnClickListener(new SppMessageListener(this, 1));
        previousButton.setImageResource(R.drawable.ic_arrow_left);
        nextButton.setImageResource(R.drawable.ic_arrow_left);
        // A single params object is shared by both arrows, so each one is a 24dp square.
        LayoutParams layoutParams = new LayoutParams(
                (int) UiUtil.DP_TO_PX(24),
                (int) UiUtil.DP_TO_PX(24)
        );
        previousButton.setLayoutParams(layoutParams);
        nextButton.setLayoutParams(layoutParams);
        previousButton.setColorFilter(ContextCompat.getColor(context, R.color.primary));
        nextButton.setColorFilter(ContextCompat.getColor(context, R.color.primary));
        int padding = (int) UiUtil.DP_TO_PX(4);
        previousButton.setPadding(padding, padding, padding, padding);
        nextButton.setPadding(padding, padding, padding, padding);

        // Both buttons use the same arrow; the one pointing forward is rotated
        if (getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            previousButton.setRotation(180);
        } else {
            nextButton.setRotation(180);
        }

        pageText = new TextView(context);
        // Forcing left-to-right keeps text such as "2/5" in the same digit order in right-to-left
        // locales.
        pageText.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        pageText.setTextColor(ContextCompat.getColor(context, R.color.primary));
        pageText.setTextSize(16);
        int textPadding = (int) UiUtil.DP_TO_PX(6);
        pageText.setPadding(textPadding, 0, textPadding, 0);

        setOrientation(HORIZONTAL);

        addView(previousButton);
        addView(pageText);
        addView(nextButton);
    }

    /**
     * Values below 1 are logged and ignored, which keeps the current page and total. Any accepted
     * value resets the indicator to page 1, even if the total is unchanged.
     */
    public void setMaxPage(int maxPage) {
        if (maxPage < 1) {
            Log.w("IxsaVio_PageTextIndicatorView", "max page must higher then 1");
            return;
        }

        this.maxPage = maxPage;
        setPage(1);
    }

    /**
     * This overload takes a DeviceDatabase, so it does not replace View.setOnClickListener. It
     * only stores the listener and registers nothing.
     */
    public void setOnClickListener(DeviceDatabase l) {
        pageClickListener = l;
    }

    public void setPage(int pageNum) {
        // Example: with maxPage 5, setPage(6) and setPage(0) are only logged and change nothing.
        if (pageNum < 1 || pageNum > maxPage) {
            Log.d("IxsaVio_PageTextIndicatorView", "out of bound page : " + pageNum + "/" + maxPage);
            return;
        }

        Log.d("IxsaVio_PageTextIndicatorView", "setPage : " + pageNum + " / " + maxPage);

        page = pageNum;
        pageText.setText(page + "/" + maxPage);
        // INVISIBLE keeps each arrow's space, so the text does not shift when an arrow hides. With
        // maxPage 1, both arrows are hidden.
        previousButton.setVisibility(page == 1 ? INVISIBLE : VISIBLE);
        nextButton.setVisibility(page == maxPage ? INVISIBLE : VISIBLE);
    }

}
