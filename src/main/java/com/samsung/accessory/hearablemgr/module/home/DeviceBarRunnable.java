/*
 * Runnable that carries out DeviceBar visibility changes, chosen by mode: 0 animates the bar in, 1
 * animates it out, and any other value finishes a show at once. Show and hide each return early if
 * the frame is already in the requested state. Each also applies its end state without animation
 * when the parent is not on screen; show still animates in that case while the bar is
 * initializing. The animations drive frame width, frameParent alpha and frame translationY through
 * DeviceBarUpdateListener. DeviceBarAnimatorListener sets bar.deferred while they run and then
 * runs the finishing runnable.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import seccompat.android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import androidx.core.view.animation.PathInterpolatorCompat;
import app.tasks.FadeOutRunnable;

public final class DeviceBarRunnable implements Runnable {
    public final int mode;
    public final DeviceBar bar;

    public DeviceBarRunnable(DeviceBar bar, int mode) {
        this.mode = mode;
        this.bar = bar;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                View frameParent = bar.frameParent;
                Log.d("IxsaVio_DeviceBar", "show() : " + frameParent.isShown());
                ViewGroup frame = bar.frame;
                if (frame.getVisibility() == View.VISIBLE) {
                    Log.w("IxsaVio_DeviceBar", "show() : already show");
                    return;
                }
                // The default minimum width is the collapsed width from which the show animation
                // starts.
                int targetWidth = frame.getResources().getDimensionPixelSize(R.dimen.tw_bottom_navigation_item_view_default_min_width);
                int contentWidth = frame.getResources().getDimensionPixelSize(R.dimen.device_bar_content_width);
                int contentPadding = frame.getResources().getDimensionPixelSize(R.dimen.common_padding_horizontal);
                // The mode 2 instance is both the immediate path and the end-of-animation step, so
                // a shown bar reaches the same final state either way.
                DeviceBarRunnable finishShow = new DeviceBarRunnable(bar, 2);
                // With the parent off screen and no initialization in progress, the animation
                // would not be seen, so the final state is applied directly.
                if (!frameParent.isShown() && !bar.initializing) {
                    finishShow.run();
                    return;
                }
                ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                fadeAnimator.addUpdateListener(new DeviceBarUpdateListener(bar, 2));
                fadeAnimator.setDuration(150L);
                fadeAnimator.setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f));
                // The frame rises 25 dp and then settles back to 0. DeviceBarUpdateListener modes
                // 3 and 4 convert these dp values to pixels for translationY.
                ValueAnimator upAnimator = ValueAnimator.ofFloat(0.0f, -25.0f);
                upAnimator.addUpdateListener(new DeviceBarUpdateListener(bar, 3));
                upAnimator.setDuration(150L);
                upAnimator.setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f));
                ValueAnimator downAnimator = ValueAnimator.ofFloat(-25.0f, 0.0f);
                downAnimator.addUpdateListener(new DeviceBarUpdateListener(bar, 4));
                downAnimator.setDuration(150L);
                downAnimator.setInterpolator(PathInterpolatorCompat.create(0.66f, 0.0f, 0.34f, 1.0f));
                // The expanded width is the display width times a fractional dimension resource.
                // For example, a 1080 px wide display with a 0.75 fraction gives 810 px, so the
                // width animates from targetWidth to 810.
                TypedValue typedValue = new TypedValue();
                frame.getResources().getValue(R.dimen.tw_bottom_navigation_item_view_tw_min_width_percentage, typedValue, true);
                float fraction = typedValue.getFloat();
                Context context = bar.activity == null ? Application.getContext() : bar.activity;
                Point point = new Point();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
                int targetWidth1 = (int)((float) point.x * fraction);
                int[] widthPair = new int[]{targetWidth, targetWidth1};
                Log.d("IxsaVio_DeviceBar", "calcViewParentWidth() : " + targetWidth1 + " (" + point.x + ", " + point.y + ")");
                // This animator is built with ofInt because DeviceBarUpdateListener mode 5 casts
                // the animated value to Integer; a float animator here would throw
                // ClassCastException.
                ValueAnimator heightAnimator = ValueAnimator.ofInt(widthPair);
                heightAnimator.addUpdateListener(new DeviceBarUpdateListener(bar, 5));
                heightAnimator.addListener(new DeviceBarShowEndListener(bar));
                heightAnimator.setDuration(400L);
                heightAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.22f, 0.0f, 1.0f));
                ValueAnimator paddingAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                paddingAnimator.setDuration(400L);
                paddingAnimator.setInterpolator(PathInterpolatorCompat.create(0.66f, 0.0f, 0.34f, 1.0f));
                AnimatorSet animatorSet = new AnimatorSet();
                // While initializing, the fade and the rise play together, then the settle, then
                // the width change, all after a 500 ms delay. Otherwise the fade plays first and
                // the width change follows. In both cases the padding animator plays with the
                // width animator.
                if (bar.initializing) {
                    animatorSet.play(fadeAnimator).with(upAnimator);
                    animatorSet.play(upAnimator).before(downAnimator);
                    animatorSet.play(heightAnimator).after(downAnimator);
                    animatorSet.setStartDelay(500L);
                } else {
                    animatorSet.play(fadeAnimator);
                    animatorSet.play(heightAnimator).after(fadeAnimator);
                }
                animatorSet.play(heightAnimator).with(paddingAnimator);
                animatorSet.addListener(new DeviceBarAnimatorListener(bar, finishShow, 0));
                // Alpha is set to 0 before the set starts, so the bar is not drawn at full opacity
                // during the start delay before the fade animator begins.
                bar.frameParent.setAlpha(0.0f);
                frame.setVisibility(View.VISIBLE);
                UiUtil.setViewWidth(frame, targetWidth);
                animatorSet.start();
                return;
            case 1:
                View frameParent2 = bar.frameParent;
                Log.d("IxsaVio_DeviceBar", "hide() : " + frameParent2.isShown());
                ViewGroup frame2 = bar.frame;
                if (frame2.getVisibility() != View.VISIBLE) {
                    Log.w("IxsaVio_DeviceBar", "hide() : already hide");
                    return;
                }
                int targetWidth2 = frame2.getResources().getDimensionPixelSize(R.dimen.tw_bottom_navigation_item_view_default_min_width);
                int recyclerContentWidth = frame2.getResources().getDimensionPixelSize(R.dimen.device_bar_content_width);
                int recyclerContentPadding = frame2.getResources().getDimensionPixelSize(R.dimen.common_padding_horizontal);
                // The FadeOutRunnable gets the collapsed width and the bar. It runs immediately
                // when the parent is off screen; otherwise DeviceBarAnimatorListener runs it after
                // the animation.
                FadeOutRunnable fadeOut = new FadeOutRunnable(targetWidth2, 1, bar);
                if (!frameParent2.isShown()) {
                    fadeOut.run();
                    return;
                }
                // Width shrinks from the frame's current width to the collapsed width over 400 ms,
                // with alphaAnimator running alongside. Then parent alpha falls from 1 to 0 over
                // 200 ms.
                ValueAnimator translationYAnimator = ValueAnimator.ofInt(frame2.getWidth(), targetWidth2);
                translationYAnimator.addUpdateListener(new DeviceBarUpdateListener(bar, 0));
                translationYAnimator.setDuration(400L);
                translationYAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.22f, 0.0f, 1.0f));
                
                ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                alphaAnimator.setDuration(400L);
                alphaAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.22f, 0.0f, 1.0f));
                ValueAnimator heightAnimator2 = ValueAnimator.ofFloat(1, 0);
                heightAnimator2.addUpdateListener(new DeviceBarUpdateListener(bar, 1));
                heightAnimator2.setDuration(200L);
                heightAnimator2.setInterpolator(PathInterpolatorCompat.create(0.66f, 0.0f, 0.34f, 1.0f));
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.play(translationYAnimator).with(alphaAnimator);
                animatorSet2.play(heightAnimator2).after(translationYAnimator);
                animatorSet2.addListener(new DeviceBarAnimatorListener(bar, fadeOut, 1));
                animatorSet2.start();
                return;
            // End state of a show: the parent is fully opaque, the frame is visible, 0 is passed
            // to UiUtil.setViewWidth, and the recycler view's bottom padding is applied.
            default:
                bar.frameParent.setAlpha(1.0f);
                ViewGroup frame3 = bar.frame;
                frame3.setVisibility(View.VISIBLE);
                UiUtil.setViewWidth(frame3, 0);
                bar.addRecyclerViewBottomPadding2(true);
                return;
        }
    }
}
