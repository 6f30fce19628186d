package com.samsung.accessory.hearablemgr.core.searchable.view;

import android.view.View;

/** A built result section and its category (settings or tips). */
public class ViewData {
    private final View view;
    private final int viewCategory;

    public ViewData(View view, int viewCategory) {
        this.view = view;
        this.viewCategory = viewCategory;
    }

    public View getView() {
        return view;
    }

    public int getViewCategory() {
        return viewCategory;
    }
}
