package app.listeners;

import android.view.View;

import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;

import debug.TagLog;
import widget.ClickListenerBase;
import analytics.Analytics;

/**
 * Event listener for touchpad option buttons
 */
public final class TouchpadOptionClickListener extends ClickListenerBase {

    public final TouchpadActivity activity;


    /**
     * 0 is the left button. Any other value is treated as the right one and opens popup side 1.
     */
    public final int option;


    public TouchpadOptionClickListener(TouchpadActivity activity, int option) {
        super();
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick2(View v) {
        switch (option) {
            case 0:
                TagLog.info("IxsaVio_TouchpadActivity", "onClick()::left option");
                // The event ids differ by side but share screen id "260".
                Analytics.sendEvent("2317", "260", null, null);
                TouchpadActivity.showOptionPopup(activity, v, 0);
                break;

            default:
                TagLog.info("IxsaVio_TouchpadActivity", "onClick()::right option");
                Analytics.sendEvent("2318", "260", null, null);
                TouchpadActivity.showOptionPopup(activity, v, 1);
                break;
        }
    }
}
