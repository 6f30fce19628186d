package com.samsung.accessory.hearablemgr.common.util;

import android.view.View;

/** Sets a view's click listener and grows its touch area to the minimum size (TouchExpansionUtil). */
public class TouchExpansionView {
    private final View mView;

    public TouchExpansionView(View view) {
        mView = view;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
        TouchExpansionUtil.expand(mView);
    }
}
