package com.welveza.ui.progress;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.samsung.accessory.hearablemgr.R;
import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

import app.task.ActionRunnable;
import progress.ProgressUpdater;

/**
 * Fills the download progress screen: the title and guide on create, and the download's percent
 * on each resume (ActionRunnable kind 16 then keeps it current, twice a second); the screen
 * closes once the model has no stage left.
 */
public final class XUIProgressPresenter implements XUIBaseFullscreenContract.Presenter {
    private final XUIProgressContract.View view;
    private final XUIProgressModel model;
    private final Handler handler = new Handler(Looper.getMainLooper());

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
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::refresh, 500);
    }

    private void refresh() {
        Activity activity = (Activity) view;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (model.getStage() == 0) {
            activity.finish();
            return;
        }
        model.getDownloadState();
        new ActionRunnable(16, new ProgressUpdater(activity)).run();
        handler.postDelayed(this::refresh, 500);
    }
}
