package alert;

/** The texts and the cancelable flag of a dialog.DialogBuilder's dialog. */
public class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
}
