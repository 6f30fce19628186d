/*
 * Reacts to a navigation drawer. Opening, closing and state changes are only logged, while each
 * slide step tints the navigation bar and moves the activity's main container along with the
 * drawer. The tint lays a colour, whose alpha grows with the slide offset, over the window
 * background colour, so it fades in as the drawer opens.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import seccompat.android.util.Log;

public final class HomeDrawerListener implements DrawerLayout.DrawerListener {
    public final HomeActivity activity;

    public HomeDrawerListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        Log.i("IxsaVio_HomeActivity", "onDrawerOpened()");
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        Log.i("IxsaVio_HomeActivity", "onDrawerClosed()");
    }

    @Override
    public final void onDrawerStateChanged(int state) {
        Log.d("IxsaVio_HomeActivity", "onDrawerStateChanged() : " + state);
    }

    @Override
    public final void onDrawerSlide(View view, float slideOffset) {
        Log.d("IxsaVio_HomeActivity", "onDrawerSlide() : " + slideOffset);

        int sdk = android.os.Build.VERSION.SDK_INT;
        HomeActivity homeActivity = this.activity;
        if (sdk >= 27) {
            int dialogTextColor = ContextCompat.getColor(homeActivity, 2131034179);
            int windowBgColor = ContextCompat.getColor(homeActivity, 2131034151);
            int dialogRed = Color.red(dialogTextColor);
            int dialogGreen = Color.green(dialogTextColor);
            int dialogBlue = Color.blue(dialogTextColor);
            int dialogAlpha = Color.alpha(dialogTextColor);
            // Alpha scales linearly with the offset. For example, alpha 255 at offset 0.5 gives
            // 127, and at offset 0 the overlay is transparent and the bar shows only the
            // background.
            int adjustedAlpha = (int) (dialogAlpha * slideOffset);
            int cornerColor = Color.argb(adjustedAlpha, dialogRed, dialogGreen, dialogBlue);
            int blendedColor = ColorUtils.compositeColors(cornerColor, windowBgColor);
            Window window = homeActivity.getWindow();
            window.setNavigationBarColor(blendedColor);
        }

        // The shift is the opened fraction of the drawer's width; a 300 px drawer at offset 0.5
        // moves the container 150 px.
        float translationX = slideOffset * view.getWidth();

        HomeActivity activity = this.activity;
        View container = activity.mainContainer;
        int layoutDirection = container.getLayoutDirection();
        // Direction 1 is View.LAYOUT_DIRECTION_RTL. There the shift is negated so the container
        // moves the other way.
        if (layoutDirection == 1) {
            translationX = -translationX;
        }
        container.setTranslationX(translationX);
    }
}
