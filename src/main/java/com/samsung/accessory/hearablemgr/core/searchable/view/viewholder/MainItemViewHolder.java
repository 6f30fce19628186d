/*
 * Binds one plain search result row: the query is highlighted in the title and subtitle, the
 * subtitle, path and icon appear only when the item has them, and click and touch handlers are
 * wired. A row click saves the title as the search query through the helper, opens the item
 * through ActionUtil and sends an analytics event. The touch handler only notifies the helper and
 * returns false, so the same gesture still reaches the click handler.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.ActionUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.ImageUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.searchable.util.TextHighlightUtil;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchViewsHelperInterface;
import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;

public class MainItemViewHolder extends SettingItemViewHolder {
    public final TextView titleTextView;
    public final TextView subtitleTextView;
    public final TextView pathTextView;
    public final ImageView imageView;
    public final LinearLayout parentLayout;
    public final View itemDividerView;
    private static final String TAG = "IxsaVio_MainItemViewHolder";

    public MainItemViewHolder(@NonNull View itemView) {
        super(itemView);
        SearchLog.i(TAG, "MainItemViewHolder Creation");
        parentLayout = itemView.findViewById(R.id.apps_parent);
        imageView = itemView.findViewById(R.id.app_image);
        titleTextView = itemView.findViewById(R.id.menu_title);
        subtitleTextView = itemView.findViewById(R.id.menu_subtitle);
        pathTextView = itemView.findViewById(R.id.menu_path_name);
        itemDividerView = itemView.findViewById(R.id.item_divider_view);
    }

    public void updateStatus(final SettingsItem settingsItem, String query, SearchViewsHelperInterface searchViewHelper) {
        // Holders are recycled, so the divider is set on every bind; position 0 hides it with
        // INVISIBLE, which keeps its space so the first row has the same height as the others.
        int position = getAbsoluteAdapterPosition();
        if (position == 0) {
            itemDividerView.setVisibility(View.INVISIBLE);
        } else {
            itemDividerView.setVisibility(View.VISIBLE);
        }
        // The title is always shown and always highlighted, even when the query does not match it.
        CharSequence title = TextHighlightUtil.highlightText(getContext(), query, settingsItem.getTitle());
        titleTextView.setText(title);

        String subtext = settingsItem.getSubtext();
        // Each branch sets visibility explicitly because a recycled holder may still show the
        // previous item's subtitle; GONE also removes the empty line from the layout, and
        // TextUtils.isEmpty treats null the same as an empty string.
        if (TextUtils.isEmpty(subtext)) {
            subtitleTextView.setVisibility(View.GONE);
        } else {
            CharSequence highlightedSubtext = TextHighlightUtil.highlightText(getContext(), query, subtext);
            SearchLog.i(TAG, "onBindViewHolder: highlight is done for position: " + position);

            subtitleTextView.setVisibility(View.VISIBLE);
            subtitleTextView.setText(highlightedSubtext);
        }
        String pathName = settingsItem.getPath();
        // The path is shown as plain text without highlighting, unlike the title and subtitle.
        if (TextUtils.isEmpty(pathName)) {
            pathTextView.setVisibility(View.GONE);
        } else {
            pathTextView.setVisibility(View.VISIBLE);
            pathTextView.setText(pathName);
        }
        // The icon is a string that ImageUtil turns into a drawable; with no icon the view is
        // hidden rather than left showing a previous row's image.
        if (TextUtils.isEmpty(settingsItem.getIcon())) {
            imageView.setVisibility(View.GONE);
        } else {
            Drawable drawable = ImageUtil.getImageDrawable(getContext(), settingsItem.getIcon());
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each bind and captures this bind's settingsItem, so a
        // recycled holder never opens the item it showed before.
        parentLayout.setOnClickListener(v -> {
            SearchLog.i(TAG, "Main Item");
            // Without a helper the query is not saved, but the item still opens and the event is
            // still sent.
            if (searchViewHelper != null) {
                searchViewHelper.saveSearchQuery(settingsItem.getTitle());
            }
            ActionUtil.onSettingsItemClick(getContext(), settingsItem);

            SamsungAnalyticsUtil.sendEvent("SRCH0202", "SRCH01", settingsItem.getTitle());
        });

        // Returning false leaves the event unconsumed, so the click listener above still fires
        // after the helper is notified.
        parentLayout.setOnTouchListener((view, motionEvent) -> {
            if (searchViewHelper != null) {
                searchViewHelper.onTouchListener();
            }

            return false;
        });
    }
}
