package com.welveza.ui.progress;

import com.samsung.accessory.hearablemgr.R;
import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

/**
 * Fills the download progress screen: the title and guide on create, and the download's percent
 * on each resume (ActionRunnable kind 16 then keeps it current).
 */
public final class XUIProgressPresenter implements XUIBaseFullscreenContract.Presenter {
    private final XUIProgressContract.View view;
    private final XUIProgressModel model;

    public XUIProgressPresenter(XUIProgressContract.View view, XUIProgressModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onCreate() {
        view.getTopContentView().titleText.setText(R.string.xui_progress_title);
        view.getTopContentView().guideText.setText(R.string.xui_progress_guide);
        view.getMiddleContentView().descriptionText.setText(R.string.xui_progress_description);
    }

    @Override
    public void onResume() {
        view.getBottomContentView().progressBar.setIndeterminate(false);
        view.getBottomContentView().progressBar.setProgress(model.getDownloadState().percent);
    }
}
