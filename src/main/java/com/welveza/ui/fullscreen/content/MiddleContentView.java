package com.welveza.ui.fullscreen.content;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;

/** The middle area of a fullscreen update screen. */
public final class MiddleContentView {
    private MiddleContentView() {
    }

    /** A plain description, with no caution notes. */
    public static final class WithoutCaution {
        public final TextView descriptionText;

        public WithoutCaution(Activity activity, ViewStub stub) {
            stub.setLayoutResource(R.layout.xui_middle_description);
            View view = stub.inflate();
            descriptionText = view.findViewById(R.id.xui_description);
        }
    }
}
