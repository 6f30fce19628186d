package com.samsung.accessory.hearablemgr.core.searchable.view;

import android.view.View;

import java.util.List;

/** A result section (settings or tips): given the items, it builds its own view. */
public interface SearchView {
    void setData(List list);

    void createData(String query);

    View createView();
}
