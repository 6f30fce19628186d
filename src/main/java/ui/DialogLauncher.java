/*
 * Maps a UI event of the update agent to what the user sees: a screen started from the held
 * context, a short toast, or the generic dialog activity named by the event. An event that matches
 * no branch shows nothing.
 */
package ui;

import android.content.Context;
import android.content.Intent;

import com.welveza.ui.dialog.XUIDialogActivity;
import com.welveza.ui.downloadconfirm.XUIDownloadConfirmActivity;
import com.welveza.ui.installconfirm.XUIInstallConfirmActivity;
import com.welveza.ui.lastupdate.XUILastUpdateActivity;
import com.welveza.ui.noupdatable.XUINoUpdatableVersionActivity;
import com.welveza.ui.progress.XUIProgressActivity;

import app.fota.ids.StringIds;
import dialog.UiDialog;
import events.DmUiEvent;
import events.DownloadUiEvent;
import fota.FotaHelper;
import lastupdate.LastUpdateModel;
import logging.Log2;
import state.FotaState;
import toast.ToastUtils;

/** Shows the screen or dialog of a UI event of the agent. */
public final class DialogLauncher {
    private DialogLauncher() {
    }

    public static void show(Enum state) {
        Log2.debug("show : " + state);
        // ToastUtils.context must already be set, and every start below adds
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an activity.
        Context context = ToastUtils.context;
        Class<?> screen = null;
        if (state == DownloadUiEvent.XUI_DL_DOWNLOAD_START_CONFIRM) {
            // a downloaded update that waits for the earbuds asks to be installed
            screen = FotaState.checkUpdateState() == 3 ? XUIInstallConfirmActivity.class : XUIDownloadConfirmActivity.class;
        } else if (state == DownloadUiEvent.XUI_DL_DOWNLOAD_IN_PROGRESS || state == DownloadUiEvent.XUI_DL_COPY_IN_PROGRESS) {
            screen = XUIProgressActivity.class;
        } else if (state == DmUiEvent.XUI_DM_NO_UPDATABLE_VERSION) {
            // with an update installed before, the last-update screen says so under the same title
            FotaHelper.INSTANCE.calledByNoUpdatable = new LastUpdateModel().lastUpdateTime != 0;
            screen = FotaHelper.INSTANCE.calledByNoUpdatable ? XUILastUpdateActivity.class : XUINoUpdatableVersionActivity.class;
        } else if (state == DmUiEvent.XUI_DM_CHECKING_FOR_UPDATE) {
            // Duration 0 is Toast.LENGTH_SHORT, and screen stays null, so no activity starts.
            ToastUtils.show(0, context, context.getString(StringIds.STR_DM_CHECKING_UPDATE));
        } else if (state instanceof UiDialog) {
            // The dialog travels as its constant's name string, and this branch starts its own
            // activity, leaving screen null.
            context.startActivity(new Intent(context, XUIDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(XUIDialogActivity.EXTRA_DIALOG, ((UiDialog) state).name()));
        }
        if (screen != null) {
            // With SINGLE_TOP, a screen already on top of its task gets onNewIntent instead of a
            // second copy, so repeated progress events do not stack screens.
            context.startActivity(new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
