/*
 * Shows the firmware update tip card while FotaUtil reports an update and the user has not
 * dismissed the card for the last launched device. The show-again flag is stored under that device
 * id, so dismissing the card for one device leaves the flags of other devices unchanged. Cancel
 * clears the flag and asks HomeActivity to rebuild its tip cards. The action button hands off to
 * FotaProviderEventHandler and leaves the flag as it is, so the card can come back.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import android.app.Activity;
import android.view.View;

import com.samsung.accessory.fotaprovider.FotaProviderEventHandler;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.TouchExpansionView;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.fota.util.FotaUtil;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;

import cards.TipCard;
import seccompat.android.util.Log;

/**
 * Tip card for new earbuds firmware. Cancel hides it for this device; the action starts the
 * software update.
 */
public class CardFota extends TipCard {
    private static final String TAG = "IxsaVio_CardFota";
    static final String KEY_SHOW_AGAIN = "preference_tipcards.fota_card_show_again";

    public CardFota(Activity activity) {
        super(activity);
    }

    public static boolean needToShow() {
        // Both must hold. The show-again flag defaults to true for a device id with nothing
        // stored.
        return FotaUtil.getCheckFotaUpdate()
                && Preferences.getBoolean(KEY_SHOW_AGAIN, true, UhmFwUtil.getLastLaunchDeviceId());
    }

    @Override
    public final void updateUI() {
        if (holder == null) {
            return;
        }
        holder.titleText.setText(2131821037);
        holder.cancelText.setText(2131821252);
        holder.actionText.setText(2131821038);
        new TouchExpansionView(holder.cancelText).setOnClickListener(this);
        new TouchExpansionView(holder.actionText).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // A click on any other view matches neither branch and does nothing.
        if (v.getId() == 2131231842) {
            Log.i(TAG, "Click FOTA card cancel.");
            SamsungAnalyticsUtil.sendEvent("2312", "102", null);
            // Once false is stored under this device id, needToShow returns false for it from then
            // on, including during the rebuild that follows.
            Preferences.putBoolean(KEY_SHOW_AGAIN, false, UhmFwUtil.getLastLaunchDeviceId());
            ((HomeActivity) activity).updateTipCards();
        } else if (v.getId() == 2131231826) {
            Log.i(TAG, "Click FOTA card OK button.");
            SamsungAnalyticsUtil.sendEvent("2313", "102", null);
            FotaProviderEventHandler.softwareUpdate(Application.getContext());
        }
    }
}
