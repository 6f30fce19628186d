/*
 * Wraps a string as spannable text and, when level is below 10, paints all of it in a single
 * colour resource; for example level 9 is coloured and level 10 stays plain.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.samsung.accessory.hearablemgr.Application;

public final class ColoredSpannableString extends SpannableString
{
    public ColoredSpannableString(String text, int level) {
        super(text);
        if (level < 10) {
            int redColor = ContextCompat.getColor(Application.getContext(), 2131034156);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(redColor);
            this.setSpan(colorSpan, 0, this.length(), 33);
        }
    }
}
