package com.welveza.ui.fullscreen.basefullscreen;

import android.os.Bundle;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.accessory.hearablemgr.R;

/**
 * Base of the fullscreen firmware-update screens: one layout with a top, a middle and a bottom
 * area, each handed to the subclass as a ViewStub to fill.
 */
public abstract class XUIBaseFullscreenActivity extends AppCompatActivity implements XUIBaseFullscreenContract.View {
    protected abstract XUIBaseFullscreenContract.Presenter getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xui_fullscreen);
        xuiGenerateTopContentLayout((ViewStub) findViewById(R.id.xui_top_content));
        xuiGenerateMiddleContentLayout((ViewStub) findViewById(R.id.xui_middle_content));
        xuiGenerateBottomLayout((ViewStub) findViewById(R.id.xui_bottom_content));
    }
}
