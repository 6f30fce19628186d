/*
 * Holds one search-menu entry and turns it into a row for the search database, each field put
 * under its column name.
 */
package model;

import android.content.ContentValues;

/**
 * One entry of assets/search_db.xml as the other version's import reads it (ActionRunnable kind
 * 27), with the search DB columns it is stored under.
 */
public final class SearchResultItem {
    /**
     * title, subTitle, path and controlValues start empty, so they are stored as empty strings
     * unless set; depth, fragment, iconPath and clickId start null.
     */
    public String title = "";
    public String subTitle = "";
    public String path = "";
    public String depth;
    public String fragment;
    public String iconPath;
    public boolean valid;
    public int menuType;
    public int menuId;
    public int state;
    public String clickId;
    public int controlState;
    public String controlValues = "";

    public ContentValues toContentValues() {
        // Three columns differ from their fields: subTitle goes to "subtext", iconPath to "icon"
        // and controlValues to "ctrl".
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("subtext", subTitle);
        values.put("path", path);
        values.put("depth", depth);
        values.put("icon", iconPath);
        values.put("fragment", fragment);
        values.put("valid", valid);
        values.put("menutype", menuType);
        values.put("menuid", menuId);
        values.put("state", state);
        values.put("clickid", clickId);
        values.put("controlstate", controlState);
        values.put("ctrl", controlValues);
        return values;
    }

    @Override
    public String toString() {
        return "SearchResultItem{title=" + title + ", path=" + path + ", clickId=" + clickId + "}";
    }
}
