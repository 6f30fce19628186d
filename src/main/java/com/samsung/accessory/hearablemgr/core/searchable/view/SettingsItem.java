package com.samsung.accessory.hearablemgr.core.searchable.view;

import com.samsung.accessory.hearablemgr.core.searchable.model.SearchItem;

/** A search result row: an index entry as the result list shows it. */
public class SettingsItem extends SearchItem {
}
