/*
 * Shows the first-use tip card until it is dismissed for the last launched device. needToShow
 * reads a per-device flag that defaults to true. updateUI sets the icon, the title and two
 * buttons, and every click is handed to a HomeCardClickListener of kind 0.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import android.app.Activity;
import android.view.View;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.TouchExpansionView;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.home.HomeCardClickListener;

import cards.TipCard;

/**
 * First-use tip card for a device, with the buttons of HomeCardClickListener 0.
 */
public class CardOobeTips extends TipCard {
    static final String KEY_SHOW_AGAIN = "preference_tipcards.oobe_card_show_again";

    public CardOobeTips(Activity activity) {
        super(activity);
    }

    public static boolean needToShow(HomeActivity activity) {
        // A device id with nothing stored gets the default true, so the card shows for each device
        // until it is dismissed there.
        return Preferences.getBoolean(KEY_SHOW_AGAIN, true, UhmFwUtil.getLastLaunchDeviceId());
    }

    @Override
    public final void updateUI() {
        // With no bound holder there is nothing to draw.
        if (holder == null) {
            return;
        }
        holder.iconImage.setImageResource(2131165371);
        holder.titleText.setText(2131821277);
        holder.cancelText.setText(2131820855);
        holder.actionText.setText(2131821666);
        new TouchExpansionView(holder.cancelText).setOnClickListener(this);
        new TouchExpansionView(holder.actionText).setOnClickListener(this);
    }

    /** Both buttons hide the card for this device; the action opens the tips and user manual. */
    @Override
    public final void onClick(View v) {
        // A new listener is built on each click, with this card's activity and kind 0, and the
        // clicked view is passed on to it.
        new HomeCardClickListener(activity, 0).onClick(v);
    }
}
