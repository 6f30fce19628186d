package lastupdate;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

/** View for kind 2; ConfirmPresenter casts it to XUILastUpdateActivity. */
public interface LastUpdateScreen extends XUIBaseFullscreenContract.View {
}
