/*
 * Clears the popup reference of whichever screen owned a dismissed PopupWindow, so that screen can
 * tell no popup is open. The kind given at construction picks the owner type that target is cast
 * to.
 */
package app.listeners;

import android.widget.PopupWindow;

import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;

import app.notification.DetailPopupClickListener;
import popup.SppResultCallback;

public final class DismissListener implements PopupWindow.OnDismissListener {

    public final Object target;
    public final int kind;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                ((TouchpadActivity) target).popupWindow = null;
                break;
            case 1:
                ((DetailPopupClickListener) target).activity.popup = null;
                break;
            // kind and target must match: 0 needs a TouchpadActivity, 1 a
            // DetailPopupClickListener, and any other value an SppResultCallback, or the cast
            // fails on dismiss.
            default:
                ((SppResultCallback) target).onPopupDismissed();
        };
    }
}
