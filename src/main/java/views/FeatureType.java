/*
 * Turns a bottom-button index into the download-confirm screen's action: index 0 goes to the
 * presenter's negative handler, and any other index is treated as the positive button.
 */
package views;

import com.welveza.ui.downloadconfirm.XUIDownloadConfirmActivity;

import dispatch.EventDispatcher;
import events.XEvent;
import fota.util.SmartThingsUtil;
import logging.Log2;
import widgets.ButtonClickListener;

/**
 * The download-confirm screen's buttons (kind 16): "Later" closes it, "Download" starts the
 * download once, then closes it.
 */
public final class FeatureType implements ButtonClickListener.Handler {
    public final int kind;
    public final XUIDownloadConfirmActivity activity;

    public FeatureType(int kind, XUIDownloadConfirmActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int which) {
        if (which == 0) {
            activity.presenter.onNegativeButton();
            return;
        }
        // The presenter decides whether this tap may go ahead. If it refuses, nothing is logged or
        // sent and the screen stays open. The user-click flag is set before the connect event goes
        // out.
        if (activity.presenter.claimButtonClick()) {
            Log2.info("download confirmed");
            SmartThingsUtil.setUserClick(true);
            EventDispatcher.sendEvent(XEvent.XEVENT_DL_CONNECT, null);
            activity.finish();
        }
    }
}
