package install;

import com.bumptech.glide.UpdateScreenModel;

import state.FotaState;

/** Kind 1 model; buttonsEnabled gates the bottom buttons. */
public final class InstallConfirmModel extends UpdateScreenModel {
    public boolean buttonsEnabled = true;

    public static boolean isScheduledInstall() {
        return FotaState.getScheduledTime() != 0;
    }
}
