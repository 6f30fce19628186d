package app.callbacks;

import app.ixsavio.control.IxsaVioController;

/**
 * One row of the search results as the result list binds it: the index entry (where it leads), the
 * texts shown and the switch control of a switch row.
 */
public class SearchItem {
    public String key;
    public String title;
    public String subtitle;
    public String summary;
    public String detail;
    public String path;
    public String icon;
    public Object image;
    public String name;
    /** 0 plain row, 1 switch row, 2 row with a control; viewType is derived from it. */
    public int kind;
    public int viewType;
    public int itemType;
    public String className;
    public String fragment;
    public String depth;
    public int menuType;
    public int menuId;
    public int state;
    public String clickId;
    public IxsaVioController action;
}
