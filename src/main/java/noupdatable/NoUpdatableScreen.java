package noupdatable;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

/** View for kind 3; ConfirmPresenter casts it to XUINoUpdatableVersionActivity. */
public interface NoUpdatableScreen extends XUIBaseFullscreenContract.View {
}
