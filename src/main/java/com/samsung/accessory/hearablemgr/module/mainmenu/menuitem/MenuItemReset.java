package com.samsung.accessory.hearablemgr.module.mainmenu.menuitem;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.R;

/**
 * The reset row: asks to reset the earbuds, or says the battery is too low.
 */
public class MenuItemReset extends MenuItemOfSettings {

    public MenuItemReset(Fragment fragment) {
        super(fragment, 11, R.id.layout_item_reset, 0);
    }
}
