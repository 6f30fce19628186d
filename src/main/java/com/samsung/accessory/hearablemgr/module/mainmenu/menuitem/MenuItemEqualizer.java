/*
 * A settings menu row of kind 7, bound to two layout ids. Its description is the preset name for
 * the equalizer type in the core service's earbud info.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu.menuitem;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.mainmenu.EqualizerActivity;

/**
 * The equalizer row: opens the equalizer, and shows the current preset.
 */
public class MenuItemEqualizer extends MenuItemOfSettings {

    public MenuItemEqualizer(Fragment fragment) {
        super(fragment, 7, R.id.layout_item_equalizer, R.id.text_description_equalizer);
    }

    @Override
    protected String getDescription() {
        // This is read again on every updateUI call, so the text follows the latest equalizer
        // type. The row does not override isSupported, so init always makes it visible.
        return EqualizerActivity.getPresetName(Application.getCoreService().getEarBudsInfo().equalizerType);
    }
}
