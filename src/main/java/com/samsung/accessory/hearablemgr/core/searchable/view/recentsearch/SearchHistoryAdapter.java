/*
 * Shows saved search queries as rows of a RecyclerView, at most six, each with the query text and
 * a delete icon. Row clicks, delete clicks and touches are passed on to the
 * OnClickSearchHistoryItem given at construction; clicks and deletes also carry the row's query
 * string. New data arrives through displaySavedQuery, either called directly or through the
 * listener from getAdapterListener, which reaches the adapter only through a weak reference. Every
 * call to displaySavedQuery ends with a full data-set refresh.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view.recentsearch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.model.SavedQueryItem;
import com.samsung.accessory.hearablemgr.core.searchable.savedqueries.SearchHistoryAdapterListener;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.searchable.view.OnClickSearchHistoryItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "IxsaVio_SearchHistoryAdapter";
    private final OnClickSearchHistoryItem activityListener;
    private List<SavedQueryItem> mQueryItems;
    /**
     * Forwarder handed out by getAdapterListener; created in the constructor and bound to this
     * adapter.
     */
    private SearchHistoryAdapterListenerClass searchHistoryAdapterListenerClass;

    public SearchHistoryAdapter(List<SavedQueryItem> mQueryItems, OnClickSearchHistoryItem onClickSearchHistoryItem) {
        this.mQueryItems = mQueryItems;
        this.activityListener = onClickSearchHistoryItem;
        if (searchHistoryAdapterListenerClass == null) {
            searchHistoryAdapterListenerClass = new SearchHistoryAdapterListenerClass(this);
        }
    }

    /**
     * Caches the row's clickable layout, delete icon and query text, looked up in the inflated
     * history item layout.
     */
    static class MainItemViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mainLayout;

        private final ImageView historyDelete;
        private final TextView historyText;

        MainItemViewHolder(View view) {
            super(view);
            SearchLog.d(SearchHistoryAdapter.TAG, "ViewHolder: inside");
            this.mainLayout = (RelativeLayout) view.findViewById(R.id.history_item_layout);
            this.historyDelete = (ImageView) view.findViewById(R.id.history_delete);
            this.historyText = (TextView) view.findViewById(R.id.history_name);
        }
    }


    /**
     * Every row uses the same history item layout and holder, whatever view type getItemViewType
     * reported.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SearchLog.d(TAG, "onCreateViewHolder: inside");
        return new MainItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.searchable_entry_history_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The query is read once and captured by the listeners below, so a click reports the text
        // the row was bound with even if the list is later replaced.
        final String queryString = this.mQueryItems.get(i).getQueryString();
        if (viewHolder instanceof MainItemViewHolder) {
            MainItemViewHolder mainItemViewHolder = (MainItemViewHolder) viewHolder;
            mainItemViewHolder.historyText.setText(queryString);
            mainItemViewHolder.mainLayout.setOnClickListener(view -> this.activityListener.onClick(queryString));
            mainItemViewHolder.historyDelete.setOnClickListener(view -> this.activityListener.removeFromHistory(queryString));

            // Returns false so the touch is not consumed and the layout's click listener still
            // fires after the activity is told about the touch.
            mainItemViewHolder.mainLayout.setOnTouchListener((view, motionEvent) -> {
                touchedNotifyActivity();
                return false;
            });
        }
    }

    /**
     * Tells the activity listener that a row was touched, and does nothing when no listener was
     * supplied.
     */
    private void touchedNotifyActivity() {
        OnClickSearchHistoryItem onClickSearchHistoryItem = this.activityListener;
        if (onClickSearchHistoryItem != null) {
            onClickSearchHistoryItem.onTouchListener();
        }
    }

    /**
     * A null list keeps the current items but still refreshes. An empty list also reports
     * searchHistoryIsEmpty(true), while a non-empty list sends no matching false.
     */
    public void displaySavedQuery(List<SavedQueryItem> list) {
        if (list != null) {
            SearchLog.i(TAG, "displaySavedQuery: going to change the history data size: " + list.size());
            this.mQueryItems = list;
            if (list.size() == 0) {
                this.activityListener.searchHistoryIsEmpty(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at six; a history of 9 queries shows only the first 6.
        return Math.min(this.mQueryItems.size(), 6);
    }

    /**
     * Items flagged 1001 keep that type only at positions 0 to 4. Position 5 and every other item
     * report 1004, so an item of type 1001 at position 5 returns 1004.
     */
    @Override
    public int getItemViewType(int i) {
        if (this.mQueryItems == null) {
            SearchLog.e(TAG, "inside viewtype but list is null");
            return -1;
        } else if (this.mQueryItems.get(i).getViewType() == 1001 && i < 5) {
            return 1001;
        } else {
            return 1004;
        }
    }

    /**
     * Lets other components push fresh saved queries without holding a strong reference to this
     * adapter.
     */
    public SearchHistoryAdapterListener getAdapterListener() {
        return this.searchHistoryAdapterListenerClass;
    }

    /**
     * Holds the adapter weakly, so the forwarder does not keep it alive. Once the adapter has been
     * collected, updates are logged and dropped.
     */
    private static class SearchHistoryAdapterListenerClass implements SearchHistoryAdapterListener {
        WeakReference<SearchHistoryAdapter> adapterWeakReference;

        SearchHistoryAdapterListenerClass(SearchHistoryAdapter searchHistoryAdapter) {
            this.adapterWeakReference = new WeakReference<>(searchHistoryAdapter);
        }

        @Override
        public void displaySavedQuery(List<SavedQueryItem> list) {
            SearchLog.d(SearchHistoryAdapter.TAG, "SearchHistoryAdapterListenerClass displaySavedQuery");
            if (this.adapterWeakReference == null || this.adapterWeakReference.get() == null) {
                SearchLog.e(SearchHistoryAdapter.TAG, "displaySavedQuery something is wrong");
            } else {
                this.adapterWeakReference.get().displaySavedQuery(list);
            }
        }
    }
}
