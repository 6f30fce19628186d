package downloadconfirm;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

/** The download-and-install screen, as its presenter and button see it. */
public interface ConfirmView extends XUIBaseFullscreenContract.View {
}
