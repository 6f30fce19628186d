/*
 * Holds the footer row of the search result list and switches its text between an expand prompt
 * and a collapse prompt. The caller passes whether the full list is currently shown; the row
 * itself keeps no state about it.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchViewsHelperInterface;
import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;

/**
 * Both views are looked up once in the constructor and reused each time the holder is rebound.
 */
public class FooterViewHolder extends SettingItemViewHolder {
    public final RelativeLayout parentLayout;
    public final TextView showMoreText;
    private static final String TAG = "IxsaVio_FooterViewHolder";

    public FooterViewHolder(@NonNull View itemView) {
        super(itemView);
        SearchLog.i(TAG, "FooterViewHolder Creation");
        parentLayout = itemView.findViewById(R.id.apps_item_footer_parent);
        showMoreText = itemView.findViewById(R.id.show_more_text);
    }

    public void updateStatus(Context context, boolean showFullList) {
        // When the full list is already shown the footer offers collapsing; otherwise it offers
        // expanding, so the text always names the action a tap would take.
        if (showFullList) {
            showMoreText.setText(R.string.search_collapse_settings_search_desc);
        } else {
            showMoreText.setText(R.string.search_expand_settings_search_desc);
        }
    }

    @Override
    public void updateStatus(final SettingsItem settingsItem, final String query, SearchViewsHelperInterface searchViewHelper) {

    }

}
