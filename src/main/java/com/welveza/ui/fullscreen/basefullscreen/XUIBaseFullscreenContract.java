package com.welveza.ui.fullscreen.basefullscreen;

import android.view.ViewStub;

/** The parts of a fullscreen update screen: a view with three content areas and its presenter. */
public interface XUIBaseFullscreenContract {
    interface View extends screen.Screen {
        void xuiGenerateTopContentLayout(ViewStub inflateLayout);

        void xuiGenerateMiddleContentLayout(ViewStub inflateLayout);

        void xuiGenerateBottomLayout(ViewStub inflateLayout);
    }

    interface Presenter {
        void onCreate();

        void onResume();
    }
}
