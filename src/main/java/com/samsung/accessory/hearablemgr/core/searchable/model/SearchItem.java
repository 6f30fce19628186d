/*
 * A mutable bean filled field by field through its setters. Title, subtext, path and ctrlAttr
 * start as empty strings, the other strings start null, and the numbers and valid start at 0 and
 * false. Readers must therefore handle a null depth, fragment, icon or clickId.
 */
package com.samsung.accessory.hearablemgr.core.searchable.model;

/**
 * One entry of the search index (an item of search_db.xml): the texts shown, where it leads and
 * how its row behaves.
 */
public class SearchItem {
    private String title = "";
    private String subtext = "";
    private String path = "";
    /**
     * Kept as text, but ActionUtil runs Integer.parseInt on it, so a null or non-numeric depth
     * throws there.
     */
    private String depth;
    /**
     * A fully qualified class name that ActionUtil loads with Class.forName; when it is empty,
     * ActionUtil opens nothing for the row.
     */
    private String fragment;
    private String icon;
    private boolean valid;
    /**
     * ActionUtil treats menu type 1 as a tip, which can be opened even while the earbuds are
     * disconnected.
     */
    private int menuType;
    private int menuId;
    /**
     * With menu type 1 and depth 0, a state of 2 makes ActionUtil open the row in the tips screen.
     */
    private int state;
    private String clickId;
    private int controlState;
    private String ctrlAttr = "";

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtext() { return subtext; }
    public void setSubtext(String subtext) { this.subtext = subtext; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getDepth() { return depth; }
    public void setDepth(String depth) { this.depth = depth; }
    public String getFragment() { return fragment; }
    public void setFragment(String fragment) { this.fragment = fragment; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public boolean isValid() { return valid; }
    public void setValid(boolean valid) { this.valid = valid; }
    public int getMenuType() { return menuType; }
    public void setMenuType(int menuType) { this.menuType = menuType; }
    public int getMenuId() { return menuId; }
    public void setMenuId(int menuId) { this.menuId = menuId; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getClickId() { return clickId; }
    public void setClickId(String clickId) { this.clickId = clickId; }
    public int getControlState() { return controlState; }
    public void setControlState(int controlState) { this.controlState = controlState; }
    public String getCtrlAttr() { return ctrlAttr; }
    public void setCtrlAttr(String ctrlAttr) { this.ctrlAttr = ctrlAttr; }

    /**
     * Lists only title, path, clickId and valid, which is enough to identify an entry in logs.
     */
    @Override
    public String toString() {
        return "SearchItem{title=" + title + ", path=" + path + ", clickId=" + clickId + ", valid=" + valid + "}";
    }
}
