package com.samsung.accessory.hearablemgr.module.home.card;

import com.samsung.accessory.hearablemgr.Feature;
import fota.app.FeatureChecker;

import cards.Card;
import cards.CardHolder;
import cards.CardSmartThingsFindHolder;

import logging.AppLog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.e_2;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;

import app.wrapper.ContextDelegate;

import util.Analytics;

import fota.util.SmartThingsUtil;

/**
 * Tip card that promotes SmartThings Find. Either button also removes the card through the
 * show-again key.
 */
public class CardSmartThingsFind extends Card implements View.OnClickListener {

    public final Activity activity;

    public CardSmartThingsFind(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final CardHolder createViewHolder(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427445, parent, false);
        CardSmartThingsFindHolder holder = new CardSmartThingsFindHolder(view);
        holder.cancelText = (TextView) view.findViewById(2131231842);
        holder.cancelContainer = view.findViewById(2131231265);
        holder.iconImage = (ImageView) view.findViewById(2131231139);
        holder.titleText = (TextView) view.findViewById(2131231848);
        holder.actionText = (TextView) view.findViewById(2131231826);
        holder.textContainer = view.findViewById(2131231268);
        return holder;
    }

    public CardSmartThingsFindHolder holder;

    @Override
    public final void bind(CardHolder holder) {
        this.holder = (CardSmartThingsFindHolder) holder;
        updateUI();
    }

    /**
     * The title choice on IN_CRADLE matches the SmartThings tip that CardTips builds. Change both
     * together.
     */
    @Override
    public final void updateUI() {
        if (holder == null) {
            return;
        }
        String title;
        if (FeatureChecker.isSupported(Feature.IN_CRADLE)) {
            title = this.activity.getString(2131821027, this.activity.getString(2131821550));
        } else {
            title = this.activity.getString(2131821089, this.activity.getString(2131821550));
        }

        holder.iconImage.setImageResource(2131165413);

        holder.cancelContainer.setVisibility(View.VISIBLE);
        holder.titleText.setText(title);
        holder.textContainer.setContentDescription(holder.titleText.getText());
        holder.cancelText.setText(2131820855);

        // Registers this card for both text views. onClick() separates them by view id.
        new ContextDelegate(19, holder.cancelText).expandTouchArea(this);
        holder.actionText.setText(2131821052);

        new ContextDelegate(19, holder.actionText).expandTouchArea(this);
    }

    @Override
    public final void onClick(View v) {
        // IN_CRADLE selects which pair of analytics keys is sent: CUE0016/CUE0015 when supported,
        // CUE0003/CUE0002 otherwise.
        Feature feature = Feature.IN_CRADLE;
        // keys of analytics events
        final String offlineTipOpen;
        final String offlineTipDismiss;

        int id = v.getId();
        if (id == 2131231842) {
            AppLog.log("IxsaVio_CardSmartThingsFind", "R.id.image_cancel");
            if (FeatureChecker.isSupported(feature)) {
                offlineTipOpen = "CUE0016";
                offlineTipDismiss = "CUE0015";
            } else {
                offlineTipOpen = "CUE0003";
                offlineTipDismiss = "CUE0002";
            }
            // Cancel sends only the dismiss key.
            Analytics.sendEvent(offlineTipDismiss, "102", null, null);

            // Set to false before updateCardList(). CardTips reads this key with a default of
            // true, so the rebuilt list drops the card.
            e_2.E("preference_tipcards.smart_things_find_card_show_again", Boolean.FALSE);
            ((HomeActivity) activity).updateCardList();
        } else if (id == 2131231826) {
            AppLog.log("IxsaVio_CardSmartThingsFind", "R.id.text_action");
            if (FeatureChecker.isSupported(feature)) {
                offlineTipOpen = "CUE0016";
                offlineTipDismiss = "CUE0015";
            } else {
                offlineTipOpen = "CUE0003";
                offlineTipDismiss = "CUE0002";
            }
            Analytics.sendEvent(offlineTipOpen, "102", null, null);

            // Preference and list are updated before SmartThings Find starts, so the home list is
            // already rebuilt on return.
            e_2.E("preference_tipcards.smart_things_find_card_show_again", Boolean.FALSE);
            ((HomeActivity) activity).updateCardList();

            SmartThingsUtil.startSmartThingsFind2(activity, null);
        }
    }
}
