package app.confirm;

import screen.Screen;

/**
 * View for kind 0; ConfirmPresenter casts it to XUIDownloadConfirmActivity.
 */
public interface ConfirmScreen extends Screen {
    void finish();
}
