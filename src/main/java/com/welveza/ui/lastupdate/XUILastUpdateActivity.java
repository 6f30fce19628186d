/*
 * Last-update screen that creates a ConfirmPresenter bound to this activity and passes onCreate
 * and onResume on to it after the base class's own handling. Its top stub becomes a FragmentRef
 * header and its middle stub an UpdateInfoPanel, and it has no bottom area.
 */
package com.welveza.ui.lastupdate;

import android.os.Bundle;
import android.view.ViewStub;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenActivity;
import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

import app.confirm.ConfirmPresenter;
import lastupdate.LastUpdateScreen;
import panels.UpdateInfoPanel;
import screen.BackHandler;
import views.FragmentRef;

/** The last-update screen: when the last update was installed and what it brought. */
public class XUILastUpdateActivity extends XUIBaseFullscreenActivity implements LastUpdateScreen, BackHandler {
    public ConfirmPresenter presenter;
    public FragmentRef header;
    public UpdateInfoPanel infoPanel;

    /**
     * Returns null before onCreate has created the presenter.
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
     * Setting GONE on a stub that was never inflated leaves it uninflated, so the screen gets no
     * bottom layout and nothing takes up space there.
     */
    @Override
    public void xuiGenerateBottomLayout(ViewStub inflateLayout) {
        inflateLayout.setVisibility(android.view.View.GONE);
    }
}
