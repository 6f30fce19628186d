package com.samsung.accessory.hearablemgr.module.mainmenu.menuitem;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.R;

/**
 * The voice wake-up row, where the earbuds have it: opens its screen, and shows on or off.
 */
public class MenuItemVoiceWakeUp extends MenuItemOfSettings {

    public MenuItemVoiceWakeUp(Fragment fragment) {
        super(fragment, 14, R.id.layout_item_welnetix_wake_up, R.id.text_description_welnetix_wake_up);
    }

    @Override
    protected boolean isSupported() {
        return FeatureManager.has(Feature.WELNETIX_VOICE_WAKEUP);
    }

    @Override
    protected String getDescription() {
        return onOff(Application.getCoreService().getEarBudsInfo().voiceWakeUp);
    }
}
