package com.welveza.ui.fullscreen.content;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.samsung.accessory.hearablemgr.R;

import binding.ProgressBinding;

/** The bottom area of a fullscreen update screen. */
public final class BottomContentView {
    private BottomContentView() {
    }

    /** The download progress bar with the time left and a status line. */
    public static final class Progress extends ProgressBinding {
        public Progress(Activity activity, ViewStub stub) {
            stub.setLayoutResource(R.layout.xui_bottom_progress);
            View view = stub.inflate();
            progressBar = view.findViewById(R.id.xui_progress_bar);
            timeLeftText = view.findViewById(R.id.xui_time_left);
            statusText = view.findViewById(R.id.xui_status);
        }
    }
}
