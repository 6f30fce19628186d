package com.samsung.accessory.hearablemgr.module.mainmenu.menuitem;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.R;

/**
 * The labs row: opens the labs screen (its description is set by the fragment).
 */
public class MenuItemLabs extends MenuItemOfSettings {

    public MenuItemLabs(Fragment fragment) {
        super(fragment, 9, R.id.layout_item_labs, 0);
    }
}
