/*
 * The base class's onCreate inflates the fullscreen layout and calls the three xuiGenerate
 * methods, which fill header, infoPanel and binding. Only then is the DownloadPresenter built with
 * this screen and started, so the views exist by the time it runs. onResume forwards to the
 * presenter after the base resume.
 */
package com.welveza.ui.downloadandinstallconfirm;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenActivity;
import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

import downloadconfirm.ConfirmView;
import downloadconfirm.DownloadPresenter;
import panels.UpdateInfoPanel;
import views.FragmentRef;
import widgets.BottomButtons;

/**
 * The screen the update notification opens: the update on offer (or downloaded) with one
 * "Download and install" button.
 */
public class DownloadAndInstallConfirmActivity extends XUIBaseFullscreenActivity implements ConfirmView {
    public DownloadPresenter presenter;
    public FragmentRef header;
    public UpdateInfoPanel infoPanel;
    public Binding binding;

    /** The screen's button. */
    public static final class Binding {
        public final Button downloadButton;

        Binding(ViewStub stub) {
            BottomButtons buttons = new BottomButtons(stub);
            // Only the positive button stays, because the negative one is hidden, leaving the
            // single download button.
            buttons.negativeButton.setVisibility(View.GONE);
            downloadButton = buttons.positiveButton;
        }
    }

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
        presenter = new DownloadPresenter(this);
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
        binding = new Binding(inflateLayout);
    }
}
