/*
 * As on the download-and-install screen, the base class fills header, infoPanel and bottomButtons
 * from the three stubs during super.onCreate. onCreate then wires a ConfirmPresenter to this
 * screen and to DownloadConfirmModel.INSTANCE and starts it. onResume forwards to the presenter.
 */
package com.welveza.ui.downloadconfirm;

import android.os.Bundle;
import android.view.ViewStub;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenActivity;
import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

import app.confirm.ConfirmPresenter;
import app.confirm.ConfirmScreen;
import app.confirm.DownloadConfirmModel;
import panels.UpdateInfoPanel;
import widgets.BottomButtons;
import screen.BackHandler;
import views.FragmentRef;

/** The download-confirm screen: the offered version, its size and what is new, with "Later" and "Download". */
public class XUIDownloadConfirmActivity extends XUIBaseFullscreenActivity implements ConfirmScreen, BackHandler {
    public ConfirmPresenter presenter;
    public FragmentRef header;
    public UpdateInfoPanel infoPanel;
    public BottomButtons bottomButtons;

    @Override
    protected XUIBaseFullscreenContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's view and model are both set before its onCreate is called, so it starts
        // with both in place.
        presenter = new ConfirmPresenter(0);
        presenter.view = this;
        presenter.model = DownloadConfirmModel.INSTANCE;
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

    @Override
    public void xuiGenerateBottomLayout(ViewStub inflateLayout) {
        // Neither bottom button is hidden here, unlike the download-and-install screen, which
        // hides the negative one.
        bottomButtons = new BottomButtons(inflateLayout);
    }
}
