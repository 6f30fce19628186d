package install;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

/** View for kind 1; ConfirmPresenter casts it to XUIInstallConfirmActivity. */
public interface InstallConfirmScreen extends XUIBaseFullscreenContract.View {
}
