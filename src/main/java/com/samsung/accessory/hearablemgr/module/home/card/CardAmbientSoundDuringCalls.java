/*
 * Home-screen tip card offering the ambient sound during calls setting, driven by two stored
 * flags. onReceivedNoti raises the show-again flag and broadcasts a tips update, and needToShow
 * reads both flags. createHolder and bindHolder build and fill the card view. onClick either opens
 * AmbientDuringCallsActivity or dismisses the tip for good, then asks HomeActivity to rebuild its
 * tip cards.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import com.samsung.accessory.hearablemgr.common.util.TouchExpansionView;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import cards.AmbientCallsCardViewHolder;
import cards.Card;
import cards.CardHolder;
import cards.HomeActivityHost;

import seccompat.android.util.Log;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.AmbientDuringCallsActivity;


public class CardAmbientSoundDuringCalls extends Card implements View.OnClickListener {
    /**
     * Must be a HomeActivity: onClick casts it to call refreshTipsCards, and any other Activity
     * would throw ClassCastException.
     */
    public final Activity activity;
    public AmbientCallsCardViewHolder holder;

    public CardAmbientSoundDuringCalls(Activity activity) {
        this.activity = activity;
    }

    /** After the earbuds noticed a call without ambient sound, unless the user chose never. */
    public static boolean needToShow() {
        // True only when show_again is true and do_not_show is false; with both defaults, nothing
        // shows until onReceivedNoti runs.
        return Preferences.getBoolean("preference_tipcards.ambient_sound_during_call_show_again", false)
                && !Preferences.getBoolean("preference_tipcards.ambient_sound_during_call_do_not_show", false);
    }

    /**
     * The earbuds noticed a call without ambient sound: the tip shows again on the home screen.
     */
    public static void onReceivedNoti() {
        Preferences.putBoolean("preference_tipcards.ambient_sound_during_call_show_again", true);
        // The flag is written before the broadcast, so a receiver that calls needToShow already
        // sees true.
        Util.sendPermissionBroadcast(Application.getContext(), new Intent("HomeActivity.ACTION_UPDATE_UI_TIPS"));
    }

    @Override
    public final void bindHolder(CardHolder cardHolder) {
        this.holder = (AmbientCallsCardViewHolder) cardHolder;
        // Fills the views right away; update does nothing until holder is set here.
        update();
    }

    @Override
    public final CardHolder createHolder(RecyclerView recyclerView) {
        // Attach is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(2131427445, recyclerView, false);
        AmbientCallsCardViewHolder holder = new AmbientCallsCardViewHolder(view);
        holder.cancelText = (TextView) view.findViewById(R.id.text_cancel);
        holder.titleText = (TextView) view.findViewById(R.id.text_title);
        holder.actionText = (TextView) view.findViewById(R.id.text_action);
        holder.illustration = view.findViewById(R.id.illustration);
        return holder;
    }

    @Override
    public final void update() {
        if (this.holder == null) {
            return;
        }
        this.holder.titleText.setText(2131820811);
        // Set after the title, so the illustration's description reads the new title text.
        this.holder.illustration.setContentDescription(this.holder.titleText.getText());
        this.holder.cancelText.setText(2131821252);
        this.holder.actionText.setText(2131821660);
        // Both texts route their clicks to onClick through TouchExpansionView.
        new TouchExpansionView(this.holder.cancelText).setOnClickListener(this);
        new TouchExpansionView(this.holder.actionText).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        Activity activity = this.activity;
        if (id != R.id.text_action) {
            if (id == R.id.text_cancel) {
                Log.i("IxsaVio_CardAmbientSoundDuringCalls", "R.id.text_cancel");
                SamsungAnalyticsUtil.sendEvent("CUE0008", "102", null);
                // Cancel sets do_not_show, so needToShow stays false even after later
                // onReceivedNoti calls.
                Preferences.putBoolean("preference_tipcards.ambient_sound_during_call_do_not_show", true);
                Preferences.putBoolean("preference_tipcards.ambient_sound_during_call_show_again", false);
                ((HomeActivity) (HomeActivityHost) activity).refreshTipsCards();
            }
        } else {
            Log.i("IxsaVio_CardAmbientSoundDuringCalls", "R.id.text_action");
            SamsungAnalyticsUtil.sendEvent("CUE0009", "102", null);
            activity.startActivity(new Intent(activity, (Class<?>) AmbientDuringCallsActivity.class));
            // The action clears only show_again, so a later onReceivedNoti can bring the card
            // back.
            Preferences.putBoolean("preference_tipcards.ambient_sound_during_call_show_again", false);
            ((HomeActivity) (HomeActivityHost) activity).refreshTipsCards();
        }
    }
}
