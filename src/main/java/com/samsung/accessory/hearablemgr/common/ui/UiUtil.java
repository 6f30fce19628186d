package com.samsung.accessory.hearablemgr.common.ui;

import android.util.TypedValue;

import com.samsung.accessory.hearablemgr.Application;

public class UiUtil {
    public static float DP_TO_PX(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Application.getContext().getResources().getDisplayMetrics());
    }
}
