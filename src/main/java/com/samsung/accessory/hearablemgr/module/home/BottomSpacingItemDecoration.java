/*
 * Gives every RecyclerView item except the last a fixed bottom gap, so rows are spaced apart with
 * no extra space after the final row.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class BottomSpacingItemDecoration extends RecyclerView.ItemDecoration
{
    public final int spacing;

    public BottomSpacingItemDecoration(int bottomSpacingPx) {
        this.spacing = bottomSpacingPx;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int adapterPosition;
        // A view with no holder is treated as position -1, which still gets the gap whenever the
        // adapter has items. With 3 items lastPosition is 2, so positions 0 and 1 get the gap and
        // position 2 gets none.
        if (viewHolder == null) {
            adapterPosition = -1;
        } else {
            adapterPosition = viewHolder.getAdapterPosition();
        }

        // Every item except the last one gets the bottom spacing
        int lastPosition = parent.getAdapter().getItemCount() - 1;
        if (adapterPosition < lastPosition) {
            rect.bottom = spacing;
        }
    }
}
