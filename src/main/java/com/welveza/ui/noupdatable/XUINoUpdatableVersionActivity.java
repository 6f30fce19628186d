/*
 * No-updatable-version screen, built the same way as the last-update screen. A ConfirmPresenter
 * made with this activity gets onCreate and onResume after the base class's calls. The top stub
 * holds a FragmentRef header, the middle stub an UpdateInfoPanel, and the bottom stub stays
 * hidden.
 */
package com.welveza.ui.noupdatable;

import android.os.Bundle;
import android.view.ViewStub;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenActivity;
import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

import app.confirm.ConfirmPresenter;
import noupdatable.NoUpdatableScreen;
import panels.UpdateInfoPanel;
import screen.BackHandler;
import views.FragmentRef;

/** The no-updatable-version screen: the earbuds run the latest software. */
public class XUINoUpdatableVersionActivity extends XUIBaseFullscreenActivity implements NoUpdatableScreen, BackHandler {
    public ConfirmPresenter presenter;
    public FragmentRef header;
    public UpdateInfoPanel infoPanel;

    /**
     * Null until onCreate runs.
     */
    @Override
    protected XUIBaseFullscreenContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ConfirmPresenter(this);
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void xuiGenerateTopContentLayout(ViewStub inflateLayout) {
        header = new FragmentRef(inflateLayout);
    }

    @Override
    public void xuiGenerateMiddleContentLayout(ViewStub inflateLayout) {
        infoPanel = new UpdateInfoPanel(inflateLayout);
    }

    /**
     * Hidden without inflating, because a ViewStub only becomes its layout when it is inflated or
     * made visible; GONE therefore leaves the bottom empty.
     */
    @Override
    public void xuiGenerateBottomLayout(ViewStub inflateLayout) {
        inflateLayout.setVisibility(android.view.View.GONE);
    }
}
