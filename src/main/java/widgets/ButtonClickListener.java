package widgets;

import android.view.View;

/** Hands a bottom button's click to its screen's handler: 0 for the negative, 1 for the positive. */
public final class ButtonClickListener implements View.OnClickListener {
    /** Takes the clicks of a screen's bottom buttons. */
    public interface Handler {
        void onButtonClick(int which);
    }

    private final Object handler;
    private final int which;

    public ButtonClickListener(Object handler, int which) {
        this.handler = handler;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (handler instanceof Handler) {
            ((Handler) handler).onButtonClick(which);
        } else if (handler instanceof installconfirm.InstallConfirmListener) {
            if (which == 1) {
                ((installconfirm.InstallConfirmListener) handler).onInstallNow();
            } else {
                ((installconfirm.InstallConfirmListener) handler).onInstallLater();
            }
        }
    }
}
