package app.confirm;

import com.bumptech.glide.UpdateScreenModel;

/**
 * Kind 0 model, of the download-confirm screen; enabled starts true and gates bottom-button clicks.
 */
public final class DownloadConfirmModel extends UpdateScreenModel {
    public static final DownloadConfirmModel INSTANCE;
    public boolean enabled;

    static {
        DownloadConfirmModel state = new DownloadConfirmModel();
        state.enabled = true;
        INSTANCE = state;
    }
}
