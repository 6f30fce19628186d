package popup;

/**
 * The owner of a popup, told when the popup is dismissed.
 */
public interface SppResultCallback {
    void onPopupDismissed();
}
