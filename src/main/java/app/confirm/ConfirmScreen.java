/*
 * Contract for the download-confirm screen: the base fullscreen view plus finish().
 */
package app.confirm;

import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

public interface ConfirmScreen extends XUIBaseFullscreenContract.View {
    void finish();
}
