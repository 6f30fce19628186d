package com.welveza.ui.fullscreen.content;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;

/** The top area of a fullscreen update screen. */
public final class TopContentView {
    private TopContentView() {
    }

    /** A title with a guide line under it. */
    public static final class Guide {
        public final TextView titleText;
        public final TextView guideText;

        public Guide(Activity activity, ViewStub stub) {
            stub.setLayoutResource(R.layout.xui_top_guide);
            View view = stub.inflate();
            titleText = view.findViewById(R.id.xui_title);
            guideText = view.findViewById(R.id.xui_guide);
        }
    }
}
