/*
 * Base for result rows in a RecyclerView. Each subclass implements updateStatus to bind one item,
 * given the current query and the helper through which the row reports back to the search screen.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.core.searchable.view.SearchViewsHelperInterface;
import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;

/** A row of a result section; binds one SettingsItem with the query highlighted. */
public abstract class SettingItemViewHolder extends RecyclerView.ViewHolder {

    public SettingItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The context of the row's view, for subclasses that load resources.
     */
    public Context getContext() {
        return itemView.getContext();
    }

    public abstract void updateStatus(SettingsItem settingsItem, String query, SearchViewsHelperInterface searchViewHelper);
}
