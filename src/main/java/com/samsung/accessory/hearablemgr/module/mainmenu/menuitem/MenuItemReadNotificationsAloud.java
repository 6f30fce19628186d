package com.samsung.accessory.hearablemgr.module.mainmenu.menuitem;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.R;

/**
 * The read notifications aloud row: opens the notification settings.
 */
public class MenuItemReadNotificationsAloud extends MenuItemOfSettings {

    public MenuItemReadNotificationsAloud(Fragment fragment) {
        super(fragment, 10, R.id.layout_item_notification, 0);
    }
}
