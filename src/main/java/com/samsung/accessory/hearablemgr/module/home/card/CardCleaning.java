/*
 * Decides from a stored show time whether the cleaning tip card is due, and draws it with a title
 * and a single button. needToShow compares the time under KEY_SHOW_TIME with now. onClick raises
 * the show count, moves that time ahead and asks HomeActivity to rebuild its tip cards, after
 * which needToShow stays false until the new time.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import android.app.Activity;
import android.view.View;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.util.TouchExpansionView;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;

import cards.TipCard;
import seccompat.android.util.Log;

/**
 * Reminds the user to clean the earbuds once the show time has come. Its one button counts the
 * showing and puts the card off for 30 days.
 */
public class CardCleaning extends TipCard {
    private static final String TAG = "IxsaVio_CardCleaning";
    static final String KEY_SHOW_COUNT = "preference_tipcards.cleaning_card_show_count";
    static final String KEY_SHOW_TIME = "preference_tipcards.cleaning_card_show_time";

    public CardCleaning(Activity activity) {
        super(activity);
    }

    public static boolean needToShow() {
        long showTime = Preferences.getLong(KEY_SHOW_TIME, 0L);
        // A stored 0 means no time was ever set, so the card stays hidden. A time set by
        // HomeActivityModelCommon.initCardShowTime at first start shows the card once that moment
        // has passed.
        return showTime != 0L && System.currentTimeMillis() >= showTime;
    }

    @Override
    public final void updateUI() {
        if (holder == null) {
            return;
        }
        holder.titleText.setText(2131820853);
        holder.cancelText.setText(2131821265);
        // Only the cancel text acts as a button; the action text is hidden.
        holder.actionText.setVisibility(View.GONE);
        new TouchExpansionView(holder.cancelText).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any other view id are ignored.
        if (v.getId() != 2131231842) {
            return;
        }
        int showCount = Preferences.getInt(KEY_SHOW_COUNT, 0) + 1;
        Preferences.putInt(KEY_SHOW_COUNT, showCount);
        // 2,592,000,000 ms is 30 × 24 × 3,600 × 1,000, so a click at time T keeps needToShow false
        // until T plus 30 days.
        long nextShowTime = System.currentTimeMillis() + 2592000000L;
        Preferences.putLong(KEY_SHOW_TIME, nextShowTime);
        Log.i(TAG, "onClick() : showCount=" + showCount + ", nextShowTime=" + nextShowTime);
        SamsungAnalyticsUtil.sendEvent("2312", "102", null);
        ((HomeActivity) activity).updateTipCards();
    }
}
