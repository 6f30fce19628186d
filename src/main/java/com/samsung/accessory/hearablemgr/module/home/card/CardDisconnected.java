/*
 * Home-screen card shown while the device is not connected, offering a connect action or, in
 * LE-audio-only mode, a jump to the system Bluetooth settings. update first picks texts from
 * actionPending and the wearable type. The core service's connection state then overrides them:
 * connecting or disconnecting shows a progress spinner, and connected posts
 * HomeActivity.onDeviceConnected. onClick starts a connection and sets actionPending, which
 * changes the texts on the next update.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothOperationMode;
import com.samsung.accessory.hearablemgr.common.util.TouchExpansionView;

import cards.Card;
import cards.CardHolder;
import cards.DisconnectedCardViewHolder;
import cards.HomeActivityHost;

import auth.DeviceFeatures;


import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import seccompat.android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;

public class CardDisconnected extends Card implements View.OnClickListener {
    /**
     * Set by onClick after connectDevice and cleared only when update sees STATE_CONNECTED; while
     * it is true, the card shows the alternate title and action texts.
     */
    public boolean actionPending = false;
    public final Activity activity;
    /**
     * Handler on the constructing thread's Looper, used to post the connected notification.
     */
    public final Handler handler = new Handler();
    public DisconnectedCardViewHolder holder;

    public CardDisconnected(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void bindHolder(CardHolder cardHolder) {
        this.holder = (DisconnectedCardViewHolder) cardHolder;
        update();
    }

    @Override
    public final CardHolder createHolder(RecyclerView recyclerView) {
        // Also collects the spacer and progress views on top of the fields the other tip cards
        // use.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(2131427445, recyclerView, false);
        DisconnectedCardViewHolder holder = new DisconnectedCardViewHolder(view);
        holder.cancelText = (TextView) view.findViewById(R.id.text_cancel);
        holder.titleText = (TextView) view.findViewById(R.id.text_title);
        holder.actionText = (TextView) view.findViewById(R.id.text_action);
        holder.illustration = view.findViewById(R.id.illustration);
        holder.spacer = view.findViewById(R.id.spacer);
        holder.progressBar = (SeslProgressBar) view.findViewById(R.id.progress_circular);
        return holder;
    }

    @Override
    public final void update() {
        if (this.holder == null) {
            return;
        }
        // Base texts come first; the state switch below may overwrite the title and hide the
        // action.
        if (this.actionPending) {
            this.holder.titleText.setText(2131820890);
            this.holder.actionText.setText(2131821659);
        } else {
            if (DeviceFeatures.isMiniWearable()) {
                this.holder.titleText.setText(2131821754);
            } else {
                this.holder.titleText.setText(2131821753);
            }
            this.holder.actionText.setText(2131820876);
        }
        // Visibility is reset on every call, because a bound holder may still show the spinner
        // from an earlier connecting state.
        this.holder.actionText.setVisibility(View.VISIBLE);
        this.holder.progressBar.setVisibility(View.INVISIBLE);
        // Any state not listed, such as STATE_DISCONNECTED, keeps the base texts and the visible
        // action.
        switch (Application.getCoreService().getConnectionState()) {
            case BluetoothProfile.STATE_DISCONNECTING:
                this.holder.titleText.setText(2131820880);
                this.holder.actionText.setVisibility(View.INVISIBLE);
                this.holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case BluetoothProfile.STATE_CONNECTED:
                this.actionPending = false;
                Log.i("IxsaVio_CardDisconnected", "postRemoveTipsCard()");
                // Dropping earlier posts means repeated updates while connected leave only one
                // pending onDeviceConnected call.
                this.handler.removeCallbacksAndMessages(null);
                // Posted, so HomeActivity runs it after update and the current bind have returned.
                this.handler.post(() -> ((HomeActivity) (HomeActivityHost) activity).onDeviceConnected());
                break;
            case BluetoothProfile.STATE_CONNECTING:
                this.holder.titleText.setText(2131820880);
                this.holder.actionText.setVisibility(View.INVISIBLE);
                this.holder.progressBar.setVisibility(View.VISIBLE);
                break;
        }
        // Checked after the switch, so in LE-audio-only mode this action text replaces even the
        // pending text; in the connecting or disconnecting state the action stays hidden.
        if (BluetoothOperationMode.isLeAudioOnlyMode(UhmFwUtil.getLastLaunchDeviceId())) {
            this.holder.actionText.setText(2131821631);
        }
        this.holder.illustration.setContentDescription(this.holder.titleText.getText());
        // Cancel is hidden on this card, so only the action text can be tapped.
        this.holder.cancelText.setVisibility(View.GONE);
        new TouchExpansionView(this.holder.cancelText).setOnClickListener(this);
        new TouchExpansionView(this.holder.actionText).setOnClickListener(this);
        this.holder.spacer.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.text_action) {
            Log.i("IxsaVio_CardDisconnected", "R.id.text_action");
            // Outside LE-audio-only mode, a tap starts a connection; actionPending takes effect on
            // the next update, not right away.
            if (!BluetoothOperationMode.isLeAudioOnlyMode(UhmFwUtil.getLastLaunchDeviceId())) {
                ((HomeActivity) (HomeActivityHost) this.activity).connectDevice();
                SamsungAnalyticsUtil.sendEvent("CUE0001", "102", null);
                this.actionPending = true;
                return;
            }
            try {
                // Opens the system Bluetooth settings; any Throwable, such as no activity handling
                // this action, is only logged.
                Intent bluetoothSettingsIntent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                this.activity.startActivity(bluetoothSettingsIntent);
            } catch (Throwable t) {
                Log.e("IxsaVio_BluetoothSettings", "startActivityFrom() : Exception : " + t.getMessage());
            }
        }
    }
}
