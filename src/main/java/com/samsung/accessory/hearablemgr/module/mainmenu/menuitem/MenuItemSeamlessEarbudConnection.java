/*
 * A settings row of kind 12, shown only when FeatureManager reports the seamless connection
 * feature. Its description is the on/off text of the earbuds' seamlessConnection flag.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu.menuitem;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.R;

/**
 * The seamless connection row, where the earbuds have it: opens its screen, and shows on or off.
 */
public class MenuItemSeamlessEarbudConnection extends MenuItemOfSettings {

    public MenuItemSeamlessEarbudConnection(Fragment fragment) {
        super(fragment, 12, R.id.layout_item_seamless_connection, R.id.text_description_seamless_connection);
    }

    /**
     * init checks this once. A false result sets the row to GONE, but init still attaches the
     * click listener.
     */
    @Override
    protected boolean isSupported() {
        return FeatureManager.has(Feature.SEAMLESS_CONNECTION);
    }

    @Override
    protected String getDescription() {
        // onOff maps true to the R.string.on text and false to R.string.off. The flag is read
        // again on each updateUI call.
        return onOff(Application.getCoreService().getEarBudsInfo().seamlessConnection);
    }
}
