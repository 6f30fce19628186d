/*
 * Holds the views of one row in the full suggestion list that SuggestionAdapter builds in mode 0.
 * It keeps that adapter so the row's click listener can reach the adapter's host.
 */
package app.home.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AllSuggestionViewHolder extends ViewHolder {
    public final SuggestionAdapter adapter;
    public final RelativeLayout itemLayout;
    public final TextView tagText;
    public final View divider;
    public final int lastIndex;

    public AllSuggestionViewHolder(SuggestionAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.all_search_suggestion_item_layout);
        this.tagText = (TextView) view.findViewById(R.id.all_search_suggestion_tag_text);
        this.divider = view.findViewById(R.id.item_divider);
        // This is taken once, at creation, from the adapter's list size, so it does not follow
        // later changes to the list. Binding compares against the live size instead.
        this.lastIndex = adapter.items.size() - 1;
    }
}
