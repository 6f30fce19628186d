/*
 * Handles a click on either touchpad option button. It logs, sends an analytics event, and opens
 * the option popup for the left or right side, anchored to the clicked view.
 */
package app.listeners;

import android.view.View;

import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;

import seccompat.android.util.Log;
import listener.ClickListenerBase;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

/**
 * Event listener for touchpad option buttons
 */
public final class TouchpadOptionClickListener extends ClickListenerBase {

    public final TouchpadActivity activity;


    public final int option;


    public TouchpadOptionClickListener(TouchpadActivity activity, int option) {
        super();
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void handleClick(View v) {
        // Option 0 is the left button and sends event 2317 with popup side 0. Any other value
        // counts as right and sends 2318 with side 1.
        switch (option) {
            case 0:
                Log.i("IxsaVio_TouchpadActivity", "onClick()::left option");
                SamsungAnalyticsUtil.sendEvent("2317", "260");
                TouchpadActivity.showOptionPopup(activity, v, 0);
                break;

            default:
                Log.i("IxsaVio_TouchpadActivity", "onClick()::right option");
                SamsungAnalyticsUtil.sendEvent("2318", "260");
                TouchpadActivity.showOptionPopup(activity, v, 1);
                break;
        }
    }
}
