/*
 * Mirrors the earbuds' noise reduction flag in a home card switch and sends the user's changes
 * back. createViewHolder inflates the card and makes a tap anywhere on it click the switch. bind
 * keeps the holder and calls updateUI, which copies the service's state into the switch. A user
 * change goes through the checked listener, which writes the flag into the shared EarBudsInfo,
 * sends it over SPP and logs an analytics event.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSetNoiseReduction;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;

import cards.Card;
import cards.CardHolder;
import seccompat.android.util.Log;

/**
 * Home card with the noise canceling switch. Switching it sends the setting to the earbuds; the
 * switch follows the earbuds' state and is disabled while they are not connected.
 */
public class CardActiveNoiseCanceling extends Card {
    private static final String TAG = "IxsaVio_CardActiveNoiseCanceling";

    /**
     * Holds the switch found once in createViewHolder, so updateUI does not look it up again.
     */
    public static class Binding extends CardHolder {
        public SwitchCompat switchView;

        public Binding(View itemView) {
            super(itemView);
        }
    }

    public final HomeActivity activity;
    public Binding binding;

    /**
     * The flag is written into EarBudsInfo before sending, so a later updateUI keeps the switch
     * where the user put it.
     */
    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = (button, isChecked) -> {
        Log.i(TAG, "onCheckedChanged() : " + isChecked);
        CoreService service = Application.getCoreService();
        service.getEarBudsInfo().noiseReduction = isChecked;
        service.sendSppMessage(new MsgSetNoiseReduction(isChecked));
        SamsungAnalyticsUtil.sendEvent("1011", "102", isChecked ? "1" : "0");
    };

    public CardActiveNoiseCanceling(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CardHolder createViewHolder(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_noise_controls, parent, false);
        Binding binding = new Binding(view);
        binding.switchView = view.findViewById(R.id.switch_noise_canceling);
        // A tap on the card body clicks the switch, so it toggles and runs the same checked
        // listener as a tap on the switch itself.
        view.setOnClickListener(v -> binding.switchView.performClick());
        return binding;
    }

    @Override
    public final void bind(CardHolder holder) {
        // Keeps the holder so that later updateUI calls can redraw it.
        this.binding = (Binding) holder;
        updateUI();
    }

    @Override
    public final void updateUI() {
        // Before bind there is no view, so calls are ignored.
        if (binding == null) {
            return;
        }
        CoreService service = Application.getCoreService();
        // The listener is detached while the stored value is applied, so mirroring the earbuds is
        // not sent back to them as a user change. It is attached again right after.
        binding.switchView.setOnCheckedChangeListener(null);
        binding.switchView.setChecked(service.getEarBudsInfo().noiseReduction);
        binding.switchView.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // The row is disabled too, because its click would otherwise still reach the switch
        // through performClick.
        binding.switchView.setEnabled(service.isConnected());
        binding.itemView.setEnabled(service.isConnected());
    }
}
