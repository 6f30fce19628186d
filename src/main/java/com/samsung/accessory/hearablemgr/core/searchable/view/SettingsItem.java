/*
 * Extends SearchItem with a list row type and an action controller, so a result row carries both
 * the index data and the controller it acts through.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view;

import com.samsung.accessory.hearablemgr.core.searchable.command.Controller;
import com.samsung.accessory.hearablemgr.core.searchable.model.SearchItem;

/** A search result row: an index entry as the result list shows it. */
public class SettingsItem extends SearchItem {
    /**
     * Row type for the result list; 0 until setViewType is called.
     */
    private int viewType;
    /**
     * Null until setActionController is called; nothing in this class creates one.
     */
    private Controller actionController;

    public SettingsItem() {
    }

    /**
     * Routes every argument through SearchItem's setters. The no-argument constructor instead
     * leaves SearchItem's defaults: empty title, subtext and path, and null depth, fragment and
     * clickId.
     */
    public SettingsItem(String title, String subtext, String path, String depth, String fragment, String icon,
                        boolean valid, int menuType, int menuId, int state, String clickId, int controlState,
                        String ctrlAttr) {
        setTitle(title);
        setSubtext(subtext);
        setPath(path);
        setDepth(depth);
        setFragment(fragment);
        setIcon(icon);
        setValid(valid);
        setMenuType(menuType);
        setMenuId(menuId);
        setState(state);
        setClickId(clickId);
        setControlState(controlState);
        setCtrlAttr(ctrlAttr);
    }

    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
    public Controller getActionController() { return actionController; }
    public void setActionController(Controller actionController) { this.actionController = actionController; }
}
