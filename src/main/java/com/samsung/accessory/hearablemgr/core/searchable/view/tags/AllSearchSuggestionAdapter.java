/*
 * Shows the full list of saved search suggestions as "#"-prefixed rows and passes the text of a
 * tapped row to the shared SearchSuggestionsViewModel as the selected query. The adapter keeps the
 * list reference it is given and refills that same list in updateSuggestions. The inner holder
 * reads the same list to find the last row, whose divider it hides. Each bind installs a new click
 * listener that captures that row's item.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view.tags;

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

public class AllSearchSuggestionAdapter extends
    RecyclerView.Adapter<AllSearchSuggestionAdapter.SuggestionItemViewHolder> {
    private static final String TAG = "IxsaVio_AllSearchSuggestionAdapter";

    /**
     * Held by reference, not copied, so updateSuggestions also changes the list the caller passed
     * in.
     */
    private List<SavedSuggestionItem> suggestionList;
    private SearchSuggestionsViewModel viewModel;

    public AllSearchSuggestionAdapter(ArrayList<SavedSuggestionItem> items, SearchSuggestionsViewModel viewModel) {
        this.suggestionList = items;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public AllSearchSuggestionAdapter.SuggestionItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searchable_all_suggestion_items, parent, false);
        return new AllSearchSuggestionAdapter.SuggestionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllSearchSuggestionAdapter.SuggestionItemViewHolder holder, int position) {
        // The position indexes suggestionList directly; there is no header or footer row to
        // offset.
        holder.bindView(suggestionList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return suggestionList.size();
    }

    /**
     * Clears and refills the same list object, then rebinds every row so each divider is checked
     * against the new size.
     */
    public void updateSuggestions(List<SavedSuggestionItem> items) {
        suggestionList.clear();
        suggestionList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Non-static so it can read the adapter's suggestionList and viewModel.
     */
    public class SuggestionItemViewHolder extends RecyclerView.ViewHolder {
        private TextView suggestionName;
        private RelativeLayout suggestionView;

        private View suggestionDivider;

        private int size;

        public SuggestionItemViewHolder(View view) {
            super(view);
            suggestionView = view.findViewById(R.id.suggestion_item_layout);
            suggestionName = view.findViewById(R.id.suggestion_name);
            suggestionDivider = view.findViewById(R.id.divider_view);
            // This is the last index of the list at the moment this holder is created. bindView
            // refreshes it from the current size before comparing.
            size = suggestionList.size() - 1;
        }

        public void bindView(SavedSuggestionItem item, int pos) {
            SearchLog.e(TAG, "bindView");
            // For example, the suggestion music is shown as #music.
            suggestionName.setText("#" + item.getSuggestionString());
            size = suggestionList.size() - 1;
            // The divider is hidden only at the current last index and shown everywhere else.
            // Both branches are needed so a recycled holder never keeps a stale visibility.
            if (pos == size) {
                suggestionDivider.setVisibility(View.GONE);
            } else {
                suggestionDivider.setVisibility(View.VISIBLE);
            }

            // Replaces any listener from an earlier bind, so a recycled holder reports the item it
            // now shows.
            suggestionView.setOnClickListener( view -> {
                SearchLog.d(TAG, "suggestion item selected: " + item.getSuggestionString());
                try {
                    viewModel.setSelectedSuggestionQuery(item.getSuggestionString());
                } catch (RemoteException err) {
                    err.printStackTrace();
                    SearchLog.e(TAG, "error: " + err.getLocalizedMessage());
                }
            });
        }
    }
}
