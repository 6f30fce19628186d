/*
 * Runs init or updateUI on every row of an array, in array order. An empty array does nothing.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu.menuitem;

import android.view.View;

/**
 * Binds and refreshes the settings main menu's rows together.
 */
public class MenuItemOfSettingsUtil {

    /**
     * Call this before updateUI. Until init finds a row's description view, updateUI leaves that
     * row's text unchanged.
     */
    public static void init(MenuItemOfSettings[] items, View menuView) {
        for (MenuItemOfSettings item : items) {
            item.init(menuView);
        }
    }

    public static void updateUI(MenuItemOfSettings[] items) {
        for (MenuItemOfSettings item : items) {
            item.updateUI();
        }
    }
}
