/*
 * Makes a frame layout report itself to accessibility services as a seek bar and turns
 * accessibility scroll actions into one-step changes of a volume seek bar. The constructor
 * installs an accessibility delegate on the root view. performAccessibilityAction lets the
 * framework handle an action first, and only when that fails does it reach the volume seek bar
 * through the activity held by the registered listener.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import androidx.core.view.ViewCompat;

import viewhelpers.OnAccessibilityActionListener;
import viewhelpers.ViewAccessibilityHelper;

import listener.AccessibilityActionListener;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.samsung.accessory.hearablemgr.module.mainmenu.HearingEnhancementsActivity;

public class AccessibilitySeekBarLayout extends FrameLayout {
    /**
     * Must be an AccessibilityActionListener whose activity is a HearingEnhancementsActivity,
     * because performAccessibilityAction casts it to both without checking.
     */
    public OnAccessibilityActionListener actionListener;

    public AccessibilitySeekBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        ViewAccessibilityHelper accessibilityHelper = new ViewAccessibilityHelper(0);
        ViewCompat.setAccessibilityDelegate(getRootView(), accessibilityHelper);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reporting the SeekBar class name makes accessibility services treat this layout as an
        // adjustable slider.
        return SeekBar.class.getName();
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle arguments) {
        // Standard actions such as focus and click are left to the framework, so only the scroll
        // actions fall through to the code below.
        if (super.performAccessibilityAction(action, arguments)) {
            return true;
        }
        if (actionListener != null) {
            // With no listener set, every action the framework rejects returns false.
            AccessibilityActionListener accessibilityActionListener = (AccessibilityActionListener) actionListener;
            com.samsung.accessory.hearablemgr.module.mainmenu.HearingEnhancementsActivity activity = (HearingEnhancementsActivity) accessibilityActionListener.activity;
            // Scroll actions step the seek bar by one, clamped to its range
            switch (action) {
                case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                    // Example: with max 10 and progress 10, forward stays at 10 but still returns
                    // true, so the action counts as handled.
                    int increased = Math.min(activity.volumeSeekBar.getMax(), activity.volumeSeekBar.getProgress() + 1);
                    activity.volumeSeekBar.setProgress(increased);
                    return true;
                case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                    // The lower bound is a literal 0 rather than the bar's minimum.
                    int decreased = Math.max(0, activity.volumeSeekBar.getProgress() - 1);
                    activity.volumeSeekBar.setProgress(decreased);
                    return true;
            }
        }
        return false;
    }

    /**
     * A later call replaces the earlier listener, and passing null turns off scroll handling.
     */
    public void setOnPerformAccessibilityActionListener(OnAccessibilityActionListener listener) {
        actionListener = listener;
    }
}
