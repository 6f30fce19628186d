/*
 * A switch whose clickability follows its enabled state: setClickable(true) on a disabled instance
 * stores false. Enabling it afterwards does not restore clickability until setClickable is called
 * again.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class CustomSwitch extends SwitchCompat {

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable && isEnabled());
    }
}
