package installconfirm;

/** Takes the install-confirm screen's buttons: "Install now" and "Schedule install". */
public interface InstallConfirmListener {
    void onInstallNow();

    void onInstallLater();
}
