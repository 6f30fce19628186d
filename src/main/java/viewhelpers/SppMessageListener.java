package viewhelpers;

import android.view.View;

import com.samsung.accessory.hearablemgr.common.ui.PageTextIndicatorView;

/**
 * Click listener of a PageTextIndicatorView arrow: kind 0 the previous arrow, 1 the next one. It hands
 * the tap to the listener set on the view, if any.
 */
public final class SppMessageListener implements View.OnClickListener {
    public final PageTextIndicatorView view;
    public final int kind;

    public SppMessageListener(PageTextIndicatorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        DeviceDatabase listener = view.pageClickListener;
        if (listener == null) {
            return;
        }
        if (kind == 0) {
            listener.onPreviousPage();
        } else {
            listener.onNextPage();
        }
    }
}
