package com.samsung.accessory.hearablemgr.module.home.card;

import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;

import cards.Card;
import cards.CardHolder;
import cards.CardSmartThingsFindHolder;

import seccompat.android.util.Log;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;

import app.wrapper.ContextDelegate;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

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

    /** Offline finding, the card not dismissed, and the finder's service ready for the earbuds. */
    public static boolean needToShow() {
        return FeatureManager.has(Feature.OFFLINE_FINDING)
                && Preferences.getBoolean("preference_tipcards.smart_things_find_card_show_again", true)
                && SmartThingsUtil.checkFmeService(false);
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
        if (FeatureManager.has(Feature.IN_CRADLE)) {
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
            Log.i("IxsaVio_CardSmartThingsFind", "R.id.image_cancel");
            if (FeatureManager.has(feature)) {
                offlineTipOpen = "CUE0016";
                offlineTipDismiss = "CUE0015";
            } else {
                offlineTipOpen = "CUE0003";
                offlineTipDismiss = "CUE0002";
            }
            // Cancel sends only the dismiss key.
            SamsungAnalyticsUtil.sendEvent(offlineTipDismiss, "102");

            // Set to false before updateCardList(). CardTips reads this key with a default of
            // true, so the rebuilt list drops the card.
            Preferences.putBoolean("preference_tipcards.smart_things_find_card_show_again", false);
            ((HomeActivity) activity).updateCardList();
        } else if (id == 2131231826) {
            Log.i("IxsaVio_CardSmartThingsFind", "R.id.text_action");
            if (FeatureManager.has(feature)) {
                offlineTipOpen = "CUE0016";
                offlineTipDismiss = "CUE0015";
            } else {
                offlineTipOpen = "CUE0003";
                offlineTipDismiss = "CUE0002";
            }
            SamsungAnalyticsUtil.sendEvent(offlineTipOpen, "102");

            // Preference and list are updated before SmartThings Find starts, so the home list is
            // already rebuilt on return.
            Preferences.putBoolean("preference_tipcards.smart_things_find_card_show_again", false);
            ((HomeActivity) activity).updateCardList();

            SmartThingsUtil.startSmartThingsFind2(activity, null);
        }
    }
}
