package install;

import com.bumptech.glide.c_2;

import state.FotaState;

/** Kind 1 model; buttonsEnabled gates the bottom buttons. */
public final class InstallConfirmModel extends c_2 {
    public boolean buttonsEnabled = true;

    public static boolean isScheduledInstall() {
        return FotaState.getScheduledTime() != 0;
    }
}
