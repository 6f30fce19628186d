/*
 * Handles clicks on home tip cards, with actionId choosing the card: each card is the one named in
 * the preference keys its case writes, and any value above 2 is the cleaning card. Within a case,
 * two view ids tell the cancel control from the action control. Cancel usually writes false to the
 * card's show-again preference; the cleaning card instead counts dismissals and schedules the next
 * show time. After that, cancel calls updateTipCards on the activity, which must then be a
 * HomeActivity. Action starts the card's feature.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.samsung.accessory.hearablemgr.Application;

import logging.AppLog;
import analytics.Analytics;
import veltetra.UhmFwUtil;
import update.FeatureNotice;
import com.samsung.accessory.hearablemgr.Feature;
import fota.app.FeatureChecker;
import fota.util.SmartThingsUtil;
import fota.util.WidgetUtils;

public final class TipCardClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int actionId;

    public TipCardClickListener(Activity activity, int actionId) {
        super();
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        switch (actionId) {
            case 0:
                int id = view.getId();
                if (id == 2131231842) {
                    AppLog.info("IxsaVio_HomeActivityModel", "Click FOTA card cancel image.");
                    Analytics.logEvent("2312", "102", null, null);
                    // Only this preference is keyed by the last Bluetooth address; the other cards
                    // write theirs through E without an address.
                    com.bumptech.glide.e_2.H("preference_tipcards.fota_card_show_again", Boolean.FALSE, UhmFwUtil.getLastBtAddress(), false);
                    ((HomeActivity) activity).updateTipCards();
                } else if (id == 2131231826) {
                    AppLog.info("IxsaVio_HomeActivityModel", "Click FOTA card OK button.");
                    Analytics.logEvent("2313", "102", null, null);
                    // The OK path starts the software update. It neither rewrites the show-again
                    // preference nor calls updateTipCards.
                    HomeActivity homeActivity = (HomeActivity) activity;
                    Application context = Application.context;
                    FeatureNotice.launchSoftwareUpdate(context);
                    AppLog.info("IxsaVio_CardFotaUtil", "TorriTixEventHandler : SOFTWARE_UPDATE");
                }
                break;
            case 1:
                int viewId;
                // In this labelled block, the cancel id handles the dismissal and then reaches the
                // plain break, which leaves the switch. The action id breaks only out of the block
                // and runs the action code below it. Any other id reaches the plain break and does
                // nothing.
                handleAction: {
                    viewId = view.getId();
                    Feature feature = Feature.IN_CRADLE;
                    String event = "CUE0002";
                    if (viewId == 2131231842) {
                        AppLog.info("IxsaVio_HomeActivityModel", "CardSmartThingsFind R.id.image_cancel");
                        // The event code is CUE0015 instead of CUE0002 when Feature.IN_CRADLE is
                        // supported.
                        if (FeatureChecker.isSupported(feature)) {
                            event = "CUE0015";
                        }

                        Analytics.logEvent(event, "102", null, null);
                        com.bumptech.glide.e_2.E("preference_tipcards.smart_things_find_card_show_again", Boolean.FALSE);
                        ((HomeActivity) activity).updateTipCards();
                    } else {
                        if (viewId == 2131231826) {
                            break handleAction;
                        }
                    }
                    break;
                }

                AppLog.info("IxsaVio_HomeActivityModel", "R.id.text_action");
                String event = "CUE0003";
                // Likewise, the action event is CUE0016 instead of CUE0003 when IN_CRADLE is
                // supported.
                if (FeatureChecker.isSupported(Feature.IN_CRADLE)) {
                    event = "CUE0016";
                }

                Analytics.logEvent(event, "102", null, null);
                // The card is dismissed before the feature is started with a null second argument,
                // and the cards are then rebuilt.
                com.bumptech.glide.e_2.E("preference_tipcards.smart_things_find_card_show_again", Boolean.FALSE);
                SmartThingsUtil.startSmartThingsFind2(activity, null);
                ((HomeActivity) activity).updateTipCards();
                break;
            case 2:
                if (view.getId() == 2131231842) {
                    AppLog.info("IxsaVio_HomeActivityModel", "CardRecommendWidget onClick() : R.id.text_cancel");
                    Analytics.logEvent("CUE0004", "102", null, null);
                    com.bumptech.glide.e_2.E("preference_tipcards.recommed_widget_show_again", Boolean.FALSE);
                    ((HomeActivity) activity).updateTipCards();
                } else if (view.getId() ==  2131231826) {
                    AppLog.info("IxsaVio_HomeActivityModel", "CardRecommendWidget onClick() : R.id.text_action");
                    Analytics.logEvent("CUE0005", "102", null, null);
                    Bundle data = new Bundle();
                    // The recommendation request is sent with an empty Bundle.
                    WidgetUtils.requestRecommendWidget(data);
                    ((HomeActivity) activity).updateTipCards();
                }
                break;
            default:
                // Only the cancel id is handled for this card; a click on any other view does
                // nothing.
                if (view.getId() == 2131231842) {
                    AppLog.info("IxsaVio_HomeActivityModel", "CardCleaning Click Cleaning Tip card cancel image.");
                    Analytics.logEvent("2312", "102", null, null);
                    // The count defaults to 0 and goes up by one on each dismissal, so the third
                    // dismissal stores 3.
                    int showCount = com.bumptech.glide.e_2.n(0, "preference_tipcards.cleaning_card_show_count");
                    ++showCount;
                    com.bumptech.glide.e_2.F("preference_tipcards.cleaning_card_show_count", showCount);
                    // Show the card again after 30 days
                    long nextShowTime = System.currentTimeMillis() + 2592000000L;
                    // 2592000000 ms is 30 × 24 × 3600 × 1000; a dismissal at time T stores T +
                    // 2592000000.
                    com.bumptech.glide.e_2.G("preference_tipcards.cleaning_card_show_time", nextShowTime);
                    AppLog.info("IxsaVio_HomeActivityModel", "CardCleaning CardCleaning : showCount=" + showCount + ", nextShowTime=" + Analytics.formatTime(nextShowTime));
                    ((HomeActivity) activity).updateTipCards();
                }
                break;
            }
    }
}
