/*
 * Install-confirm screen that builds a ConfirmPresenter in onCreate, hands it this view and a new
 * InstallConfirmModel, and passes create and resume on to it after the base class's own calls.
 * Each stub of the fullscreen contract gets its own part, kept in a public field: a FragmentRef
 * header on top, an InstallInfoPanel in the middle and BottomButtons at the bottom.
 */
package com.welveza.ui.installconfirm;

import android.os.Bundle;
import android.view.ViewStub;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenActivity;
import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

import app.confirm.ConfirmPresenter;
import install.InstallConfirmModel;
import install.InstallConfirmScreen;
import widgets.InstallInfoPanel;
import widgets.BottomButtons;
import screen.BackHandler;
import views.FragmentRef;

/** The install-confirm screen: a downloaded update with "Schedule install" and "Install now". */
public class XUIInstallConfirmActivity extends XUIBaseFullscreenActivity implements InstallConfirmScreen, BackHandler {
    public ConfirmPresenter presenter;
    public FragmentRef header;
    public InstallInfoPanel infoPanel;
    public BottomButtons bottomButtons;

    /**
     * Returns null until onCreate has built the presenter.
     */
    @Override
    protected XUIBaseFullscreenContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ConfirmPresenter(1);
        // The view and model are set before presenter.onCreate so that the call can already reach
        // both of them.
        presenter.view = this;
        presenter.model = new InstallConfirmModel();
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
        infoPanel = new InstallInfoPanel(inflateLayout);
    }

    @Override
    public void xuiGenerateBottomLayout(ViewStub inflateLayout) {
        bottomButtons = new BottomButtons(inflateLayout);
    }
}
