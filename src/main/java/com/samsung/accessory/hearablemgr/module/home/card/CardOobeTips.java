package com.samsung.accessory.hearablemgr.module.home.card;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.TouchExpansionView;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;

import cards.TipCard;
import seccompat.android.util.Log;

/**
 * First-use tip card for a device. Both buttons hide it for this device; the action also opens the
 * tips and user manual.
 */
public class CardOobeTips extends TipCard {
    private static final String TAG = "IxsaVio_CardOobeTips";
    static final String KEY_SHOW_AGAIN = "preference_tipcards.oobe_card_show_again";

    public CardOobeTips(Activity activity) {
        super(activity);
    }

    public static boolean needToShow(HomeActivity activity) {
        return Preferences.getBoolean(KEY_SHOW_AGAIN, true, UhmFwUtil.getLastLaunchDeviceId());
    }

    @Override
    public final void updateUI() {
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

    @Override
    public final void onClick(View v) {
        if (v.getId() == 2131231842) {
            Log.i(TAG, "Click OOBE Tip card cancel.");
            SamsungAnalyticsUtil.sendEvent("2312", "102", null);
        } else if (v.getId() == 2131231826) {
            Log.i(TAG, "Click OOBE Tip card action.");
            SamsungAnalyticsUtil.sendEvent("2314", "102", null);
            activity.startActivity(new Intent(activity, TipsAndUserManualActivity.class));
        } else {
            return;
        }
        Preferences.putBoolean(KEY_SHOW_AGAIN, false, UhmFwUtil.getLastLaunchDeviceId());
        ((HomeActivity) activity).updateTipCards();
    }
}
