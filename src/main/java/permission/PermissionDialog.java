package permission;

/** The two actions of the "permissions needed" dialog. */
public interface PermissionDialog {
    void onDialogConfirm();

    void openAppSettings();
}
