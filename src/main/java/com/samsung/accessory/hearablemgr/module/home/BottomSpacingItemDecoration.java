package com.samsung.accessory.hearablemgr.module.home;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import z0.G_2;
import z0.Y_2;

public final class BottomSpacingItemDecoration extends G_2
{
    public final int spacing;

    public BottomSpacingItemDecoration(int bottomSpacingPx) {
        this.spacing = bottomSpacingPx;
    }

    @Override
    public final void a(Rect rect, View view, RecyclerView parent) {
        Y_2 viewHolder = RecyclerView.V(view);
        int adapterPosition;
        // Position is -1 when the view has no holder or the holder is detached. -1 still gets the
        // spacing whenever the list has items.
        if (viewHolder == null) {
            adapterPosition = -1;
        } else {
            RecyclerView recyclerView = viewHolder.r;
            adapterPosition = recyclerView == null ? -1 : recyclerView.R(viewHolder);
        }

        // Every item except the last one gets the bottom spacing
        int lastPosition = parent.getAdapter().a() - 1;
        // With one item lastPosition is 0, so no item gets spacing.
        if (adapterPosition < lastPosition) {
            rect.bottom = spacing;
        }
    }
}
