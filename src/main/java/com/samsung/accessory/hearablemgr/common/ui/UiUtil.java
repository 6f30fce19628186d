package com.samsung.accessory.hearablemgr.common.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.samsung.accessory.hearablemgr.Application;

public class UiUtil {
    public static float DP_TO_PX(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Application.getContext().getResources().getDisplayMetrics());
    }

    /** An animation listener whose callbacks do nothing until overridden. */
    public abstract static class AnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** Enables or disables a view and everything inside it; a disabled view is dimmed. */
    public static void setEnabledWithChildren(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1.0f : 0.4f);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setEnabled(enabled);
                if (group.getChildAt(i) instanceof ViewGroup) {
                    setChildrenEnabled((ViewGroup) group.getChildAt(i), enabled);
                }
            }
        }
    }

    private static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    /** Sets the layout width of a view in pixels and lays it out again. */
    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /** The texts of a view and all the text views inside it, joined by ", ", for its spoken description. */
    public static String getAllTextWithChildView(View view) {
        StringBuilder text = new StringBuilder();
        appendText(view, text);
        return text.toString();
    }

    private static void appendText(View view, StringBuilder text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence value = ((android.widget.TextView) view).getText();
            if (value != null && value.length() > 0) {
                text.append(text.length() > 0 ? ", " : "").append(value);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendText(group.getChildAt(i), text);
            }
        }
    }

    /** The about screens' toolbar: it lies over the screen's own background. */
    public static void applyToolbarStyle(androidx.appcompat.widget.Toolbar toolbar) {
        toolbar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }
}
