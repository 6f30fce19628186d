package com.samsung.accessory.hearablemgr.module.mainmenu.menuitem;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.R;

/**
 * The 360 audio row, where the earbuds have it: opens its screen, and shows on or off.
 */
public class MenuItemSpatialAudio extends MenuItemOfSettings {

    public MenuItemSpatialAudio(Fragment fragment) {
        super(fragment, 13, R.id.layout_item_360_audio, R.id.text_description_360_audio);
    }

    @Override
    protected boolean isSupported() {
        return FeatureManager.has(Feature._360_AUDIO);
    }

    @Override
    protected String getDescription() {
        return onOff(Application.getCoreService().getEarBudsInfo().spatialAudio);
    }
}
