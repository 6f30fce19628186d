package downloadconfirm;

import com.welveza.ui.downloadandinstallconfirm.DownloadAndInstallConfirmActivity;
import com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract;

import app.confirm.DownloadConfirmModel;
import app.fota.ids.StringIds;
import app.menu.ClickHandler;
import state.FotaState;
import toast.ToastUtils;

/**
 * The download-and-install screen's presenter: the update's title, version, size and what is
 * new, and the button (ClickHandler kind 5), which downloads the update or installs the one
 * already downloaded. The user answers here, so what follows shows its screens (UI mode 1).
 */
public final class DownloadPresenter implements XUIBaseFullscreenContract.Presenter {
    public final ConfirmView view;

    public DownloadPresenter(ConfirmView view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        FotaState.setUiMode(1);
        DownloadAndInstallConfirmActivity activity = (DownloadAndInstallConfirmActivity) view;
        activity.header.setTitle(ToastUtils.context.getString(StringIds.STR_ACCESSORY_DOWNLOAD_AND_UPDATE_CONFIRM_TITLE_EARBUDS));
        activity.header.setDescription(null);
        activity.binding.downloadButton.setText(ToastUtils.context.getString(StringIds.STR_BTN_UPDATE));
        activity.binding.downloadButton.setOnClickListener(new ClickHandler(5, new AccessibilityActionListener(activity)));
    }

    @Override
    public void onResume() {
        DownloadAndInstallConfirmActivity activity = (DownloadAndInstallConfirmActivity) view;
        activity.infoPanel.setVersionInfo(DownloadConfirmModel.INSTANCE.getVersionText(), DownloadConfirmModel.INSTANCE.getSizeText());
        activity.infoPanel.setDetails(FotaState.getDetails());
    }
}
