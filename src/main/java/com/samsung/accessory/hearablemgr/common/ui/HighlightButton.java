/*
 * Button that turns on the platform button-shape highlight when the system button-shape setting is
 * on; any Throwable from that check or call is caught, so the button is still built, just without
 * the highlight.
 */
package com.samsung.accessory.hearablemgr.common.ui;

import buttonshape.ButtonShapeHelper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class HighlightButton extends AppCompatButton {
    public HighlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            if (ButtonShapeHelper.isButtonShapeEnabled())
                semSetButtonShapeEnabled(true);
        } catch (Throwable t) {
        }
    }
}
