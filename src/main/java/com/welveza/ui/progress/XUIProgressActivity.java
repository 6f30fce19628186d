/*
 * Runs the fullscreen progress screen: onCreate builds a presenter over the shared progress model
 * and hands it the create and resume lifecycle steps. The three generate methods each build one
 * content section (top guide, middle without caution, bottom progress) from the ViewStub they are
 * given. The getters return those sections for the presenter's use.
 */
package com.welveza.ui.progress;

import android.os.Bundle;
import android.view.ViewStub;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenActivity;
import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;
import com.welveza.ui.fullscreen.content.BottomContentView;
import com.welveza.ui.fullscreen.content.MiddleContentView;
import com.welveza.ui.fullscreen.content.TopContentView;
import com.samsung.android.fotaprovider.log.Log;

import binding.ProgressBinding;

public class XUIProgressActivity extends XUIBaseFullscreenActivity implements XUIProgressContract.View {
    private XUIProgressPresenter presenter;

    /**
     * All three section fields stay null until their generate method runs, so their getters return
     * null before that.
     */
    private TopContentView.Guide topContentView = null;
    private MiddleContentView.WithoutCaution middleContentView = null;
    private BottomContentView.Progress bottomContentView = null;

    @Override
    protected XUIBaseFullscreenContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.I("");
        super.onCreate(savedInstanceState);

        // The presenter is built only after super.onCreate has returned, so getPresenter returns
        // null until this line has run.
        presenter = new XUIProgressPresenter(this, XUIProgressModel.getInstance());
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        Log.I("");
        super.onResume();

        // The presenter resumes after the base activity's own resume work.
        presenter.onResume();
    }

    @Override
    public void xuiGenerateTopContentLayout(ViewStub inflateLayout) {
        topContentView = new TopContentView.Guide(this, inflateLayout);
    }

    @Override
    public void xuiGenerateMiddleContentLayout(ViewStub inflateLayout) {
        middleContentView = new MiddleContentView.WithoutCaution(this, inflateLayout);
    }

    @Override
    public void xuiGenerateBottomLayout(ViewStub inflateLayout) {
        bottomContentView = new BottomContentView.Progress(this, inflateLayout);
        // The binding and bottomContentView point at the same object, so an update through either
        // one changes the same progress view. Both stay null until this method runs.
        binding = bottomContentView;
    }

    @Override
    public TopContentView.Guide getTopContentView() {
        return topContentView;
    }

    @Override
    public BottomContentView.Progress getBottomContentView() {
        return bottomContentView;
    }

    @Override
    public MiddleContentView.WithoutCaution getMiddleContentView() {
        return middleContentView;
    }

    @Override
    protected void onDestroy() {
        Log.D("");
        super.onDestroy();
    }

    /** The progress views that ActionRunnable kind 16 updates: the bottom content view. */
    public ProgressBinding binding;
}
