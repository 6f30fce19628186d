/*
 * Text view that turns on the platform button-shape highlight when the system button-shape setting
 * is on; any Throwable from that check or call is caught, so the view is still built, just without
 * the highlight.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import buttonshape.ButtonShapeHelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HighlightTextView extends AppCompatTextView {

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            if (ButtonShapeHelper.isButtonShapeEnabled())
                semSetButtonShapeEnabled(true);
        } catch (Throwable t) {
        }
    }

}
