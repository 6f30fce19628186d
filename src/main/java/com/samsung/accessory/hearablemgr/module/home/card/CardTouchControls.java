/*
 * Builds and refreshes the home-screen touch-controls card. createViewHolder inflates the card
 * layout and keeps the touch layout and icon in a TouchCardHolder. bindViewHolder stores that
 * holder and calls updateUI. updateUI attaches the click listener and enables or dims the card
 * from the core service's connection state.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import app.ui.handlers.MainMenuClickListener;
import cards.Card;
import cards.CardHolder;
import cards.TouchCardHolder;

import seccompat.android.util.Log;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.service.CoreService;



public class CardTouchControls extends Card {
    public TouchCardHolder holder;
    public final Activity activity;
    /**
     * Created once per card and reattached on each updateUI, so rebinding reuses the same listener
     * object.
     */
    public final MainMenuClickListener clickListener = new MainMenuClickListener(1, this);
    public CoreService service;

    public CardTouchControls(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void bindViewHolder(CardHolder cardHolder) {
        this.holder = (TouchCardHolder) cardHolder;
        updateUI();
    }

    @Override
    public final CardHolder createViewHolder(RecyclerView recyclerView) {
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_card_touch_controls, recyclerView, false);
        TouchCardHolder touchCardHolder = new TouchCardHolder(inflate);
        touchCardHolder.touchLayout = (RelativeLayout) inflate.findViewById(R.id.touch_controls);
        touchCardHolder.touchIcon = (ImageView) inflate.findViewById(R.id.touch_icon);
        return touchCardHolder;
    }

    @Override // cards.Card
    public final void updateUI() {
        Log.i("IxsaVio_CardTouchControls", "updateUI()");
        // Stays null until bindViewHolder runs, so an earlier updateUI call returns without
        // touching any view.
        RecyclerView.ViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            return;
        }
        CoreService galtetoService = Application.getCoreService();
        // Fetched again on every update, so the connected checks below query the current core
        // service.
        this.service = galtetoService;
        viewHolder.itemView.setOnClickListener(this.clickListener);
        // Disconnected: the touch layout is disabled and the icon drawn at 40% opacity. Connected:
        // enabled and at full opacity.
        this.holder.touchLayout.setEnabled(this.service.isConnected());
        this.holder.touchIcon.setAlpha(this.service.isConnected() ? 1.0f : 0.4f);
    }
}
