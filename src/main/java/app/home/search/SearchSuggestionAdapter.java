/*
 * Shows up to five saved search suggestions as "#tag" rows, followed by one "all suggestions" row.
 * getItemViewType picks the row kind from the position, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills the holder and attaches a click handler. Tapping a tag row
 * hands its string to the view model.
 */
package app.home.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.ClickHandler;

import com.samsung.accessory.hearablemgr.R;

import java.util.ArrayList;

import com.samsung.accessory.hearablemgr.core.searchable.viewmodel.SearchSuggestionsViewModel;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import com.samsung.accessory.hearablemgr.core.searchable.model.SavedSuggestionItem;

public final class SearchSuggestionAdapter extends Adapter {
    public ArrayList items;
    public SearchSuggestionsViewModel viewModel;
    public Context context;

    @Override
    public final int getItemCount() {
        // Caps the list at six rows. With eight saved items the count is 6: five tags plus the
        // all-suggestions row. With three items it is 3, and no all-suggestions row appears.
        return Math.min(this.items.size(), 6);
    }

    @Override
    public final int getItemViewType(int position) {
        ArrayList items = this.items;
        if (items == null) {
            seccompat.android.util.Log.e("IxsaVio_SearchSuggestionAdapter", "inside viewtype but list is null");
            return -1;
        }
        ((SavedSuggestionItem) items.get(position)).getClass();
        // 1001: suggestion row, 1004: "all suggestions" row
        return position < 5 ? 1001 : 1004;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // The string is read for every row, including the all-suggestions row, which shows no item
        // text.
        String str = ((SavedSuggestionItem) this.items.get(position)).getSuggestionString();
        if (holder instanceof SuggestionItemViewHolder) {
            SuggestionItemViewHolder viewHolder = (SuggestionItemViewHolder) holder;
            StringBuilder tag = new StringBuilder();
            tag.append("#");
            tag.append(str);
            viewHolder.tagText.setText(tag.toString());
            viewHolder.layout.setOnClickListener(new SearchClickListener(this, 1, str));
            return;
        }
        if (holder instanceof MainItemViewHolder) {
            ((MainItemViewHolder) holder).layout.setContentDescription(this.context.getResources().getString(R.string.SEARCH_SUGGEST_TAG_ALL_SUGGESTIONS));
            ((MainItemViewHolder) holder).layout.setOnClickListener(new ClickHandler(1, this));
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int position) {
        seccompat.android.util.Log.d("IxsaVio_SearchSuggestionAdapter", "onCreateViewHolder: inside");
        // This parameter carries the view type from getItemViewType, not a position. Every type
        // other than 1001 gets the all-suggestions layout.
        if (position == 1001) {
            View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.disc_search_main_suggestion_item, recyclerView, false);
            return new SuggestionItemViewHolder(view);
        }
        View view2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.disc_search_main_main_item, recyclerView, false);
        return new MainItemViewHolder(view2);
    }
}
