/*
 * Shows a short preview of saved search suggestions as "#"-prefixed rows and reports taps to the
 * SearchSuggestionsViewModel. There are at most five suggestion rows plus a final "open all" row.
 * getItemCount caps the row count at six. getItemViewType makes an item a suggestion row only if
 * its own view type is 1001 and its position is below 5, so the sixth row, or any item not marked
 * 1001, becomes the footer. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * sends a suggestion tap to setSelectedSuggestionQuery and a footer tap to isFooterViewSelected.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view.tags;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.model.SavedSuggestionItem;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.searchable.viewmodel.SearchSuggestionsViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by reference with the caller; updateMQueryItems refills this same list.
     */
    private ArrayList<SavedSuggestionItem> mQueryItems;
    private SearchSuggestionsViewModel viewModel;
    /**
     * Used only to read the footer's content description string.
     */
    private Context mContext;
    private static final String TAG = "IxsaVio_SearchSuggestionAdapter";

    public SearchSuggestionAdapter(Context context, ArrayList<SavedSuggestionItem> queryItems, SearchSuggestionsViewModel viewModel) {
        this.mContext = context;
        this.viewModel = viewModel;
        this.mQueryItems = queryItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SearchLog.d(TAG, "onCreateViewHolder: inside");
        // 1001: suggestion item, anything else: "open all" footer
        if (viewType == 1001) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.searchable_entry_suggestion_items, parent, false);
            return new MainItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.searchable_suggestions_open_all_items, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read for every row, the footer included, so each shown position must have an item; the
        // footer ignores the string.
        String suggestionString = mQueryItems.get(position).getSuggestionString();
        if (holder instanceof MainItemViewHolder) {
            MainItemViewHolder mainItemViewHolder = (MainItemViewHolder) holder;
            mainItemViewHolder.suggestionText.setText("#" + suggestionString);
            mainItemViewHolder.mainLayout.setOnClickListener(view -> {
                SearchLog.i(TAG, suggestionString  + " suggestion is selected");
                try {
                    viewModel.setSelectedSuggestionQuery(suggestionString);
                } catch (RemoteException err) {
                    // The failure is only printed; the tap has no further effect.
                    err.printStackTrace();
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.openAllItemLayout.setContentDescription(mContext.getResources().getString(R.string.search_open_all_tags_button_desc));
            footerViewHolder.openAllItemLayout.setOnClickListener(view ->{
                SearchLog.i(TAG, "Footer view selected for all tags");
                // Only notifies the view model; whatever opens the full list is driven from there.
                viewModel.isFooterViewSelected();
            });
        }
    }

    static class MainItemViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout mainLayout;
        private final TextView suggestionText;

        MainItemViewHolder(@NonNull View view) {
            super(view);
            SearchLog.d(TAG, "ViewHolder: inside");
            mainLayout = view.findViewById(R.id.history_item_layout);
            suggestionText = view.findViewById(R.id.history_name);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout openAllItemLayout;

        FooterViewHolder(@NonNull View view) {
            super(view);
            SearchLog.d(TAG, "MainItemViewHolder Creation");
            openAllItemLayout = view.findViewById(R.id.app_goto_layout);
        }
    }

    @Override
    public int getItemCount() {
        int size = mQueryItems.size();
        // For example, 8 saved items give 6 rows and 3 items give 3 rows.
        if (size > 6) {
            return 6;
        } else {
            return size;
        }
    }

    public void updateMQueryItems(List<SavedSuggestionItem> queryItems) {
        mQueryItems.clear();
        mQueryItems.addAll(queryItems);
        // Rebinds everything, so the footer position and the row limit are recomputed from the new
        // size.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mQueryItems == null) {
            SearchLog.e(TAG, "inside viewtype but list is null");
            return -1;
        }
        SavedSuggestionItem sItem = mQueryItems.get(position);
        // With 8 items all marked 1001, positions 0 to 4 return 1001 and position 5 returns 1004,
        // giving five suggestions and the footer; with 3 such items, no footer appears.
        if (sItem.getViewType() == 1001 && position < 5) {
            return 1001;
        }
        // onCreateViewHolder only tests for 1001, so 1004 simply selects the footer layout.
        return 1004;
    }
}
