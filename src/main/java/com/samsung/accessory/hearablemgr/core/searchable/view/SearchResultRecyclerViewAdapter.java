/*
 * Shows prebuilt views in a RecyclerView: each ViewData already carries its View, and binding just
 * places that View inside the holder's inflated RelativeLayout card container. The list is kept by
 * reference, not copied, so changes the owner makes to it appear once the adapter is notified.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;

import java.util.List;

public class SearchResultRecyclerViewAdapter
        extends RecyclerView.Adapter<SearchResultRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "IxsaVio_SearchResultRecyclerViewAdapter";

    private final List<ViewData> viewsDataList;


    public SearchResultRecyclerViewAdapter(List<ViewData> viewsDataList) {
        this.viewsDataList = viewsDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchLog.d(TAG, "inside onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searchable_card_container, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SearchLog.i(TAG,
                "inside onBindViewHolder position: " +
                        position + " view type: " + viewsDataList.get(position).getViewCategory() +
                        " size: " + viewsDataList.size());

        // Clears the view from the previous binding, so a recycled holder shows only one item.
        holder.mCardView.removeAllViews();

        if (holder.mCardView.getParent() != null) {
            ( ( ViewGroup) holder.mCardView.getParent()).removeView(holder.mCardView);
        }
        // The ViewData view is added as-is. A View can have only one parent, so it is first
        // detached from any holder it is still attached to.
        View itemView = viewsDataList.get(position).getView();
        if (itemView.getParent() != null) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
        // The item fills the card's width, and its height wraps its content.
        holder.mCardView.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getItemCount() {
        return viewsDataList.size();
    }

    /**
     * Holds the card container that each bound item view is placed into.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mCardView;

        ViewHolder( RelativeLayout itemView) {
            super(itemView);
            mCardView = itemView;
        }
    }
}
