package com.samsung.accessory.hearablemgr.module.mainmenu.menuitem;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.R;

/**
 * The in-ear detection row, where the earbuds have it: opens its screen, and shows on or off.
 */
public class MenuItemInEarDetection extends MenuItemOfSettings {

    public MenuItemInEarDetection(Fragment fragment) {
        super(fragment, 8, R.id.layout_item_in_ear_detection, R.id.text_description_in_ear_detection);
    }

    @Override
    protected boolean isSupported() {
        return FeatureManager.has(Feature.IN_EAR_DETECTION);
    }

    @Override
    protected String getDescription() {
        return onOff(Application.getCoreService().getEarBudsInfo().callPathControl);
    }
}
