/*
 * Shows a tip card that suggests pinning a home-screen widget. needToShow decides eligibility, and
 * createViewHolder, bind and updateUI fill the texts. onClick handles the cancel and action texts.
 * Cancel stores "preference_tipcards.recommed_widget_show_again" as false and asks HomeActivity to
 * refresh its card list. After that, needToShow returns false.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import app.wrapper.ContextDelegate;

import cards.Card;
import cards.CardHolder;
import cards.CardRecommendHolder;

import auth.DeviceFeatures;

import seccompat.android.util.Log;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.neobeanmgr.core.appwidget.WidgetBatteryProvider;
import com.samsung.accessory.neobeanmgr.core.appwidget.WidgetMasterProvider;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import fota.util.WidgetUtils;

public class CardRecommendWidget extends Card implements View.OnClickListener {

    public final Activity activity;

    public CardRecommendWidget(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final CardHolder createViewHolder(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427445, parent, false);
        CardRecommendHolder holder = new CardRecommendHolder(view);
        holder.cancelText = (TextView) view.findViewById(2131231842);
        holder.titleText = (TextView) view.findViewById(2131231848);
        holder.actionText = (TextView) view.findViewById(2131231826);
        holder.textContainer = view.findViewById(2131231268);
        return holder;
    }

    /**
     * Null until bind; updateUI does nothing before then.
     */
    public CardRecommendHolder holder;

    @Override
    public final void bind(CardHolder holder) {
        this.holder = (CardRecommendHolder) holder;
        updateUI();
    }

    @Override
    public final void updateUI() {
        if (holder == null) {
            return;
        }
        holder.titleText.setText(2131821313);
        // Copies the title into the container's content description, so this must run after the
        // title text is set.
        holder.textContainer.setContentDescription(holder.titleText.getText());
        holder.actionText.setText(2131820718);

        // Passes this card as the click handler for both texts, so their taps arrive in onClick.
        new ContextDelegate(19, holder.cancelText).expandTouchArea(this);
        new ContextDelegate(19, holder.actionText).expandTouchArea(this);
    }

    @Override
    public final void onClick(View v) {
        // Dispatches by view id. The ids must match the cancel and action texts looked up in
        // createViewHolder; any other id is ignored.
        int id = v.getId();
        if (id == 2131231842) {
            Log.d("IxsaVio_CardRecommendWidget", "onClick() : R.id.text_cancel:");
            SamsungAnalyticsUtil.sendEvent("CUE0004", "102", null);

            // Stores false so needToShow keeps returning false. The cast requires the card's
            // activity to be a HomeActivity.
            Preferences.putBoolean("preference_tipcards.recommed_widget_show_again", false);
            ((HomeActivity) activity).updateCardList();
        } else if (id == 2131231826) {
            Log.d("IxsaVio_CardRecommendWidget", "onClick() : R.id.text_action:");
            SamsungAnalyticsUtil.sendEvent("CUE0005", "102", null);
            // Requests a pinned widget with an empty Bundle. The card is not dismissed here;
            // needToShow hides it later only once a widget is found.
            WidgetUtils.requestPinWidget(new Bundle());
        }
    }

    /**
     * Returns true only if all of these hold: the device is supported, the API level is at least O
     * and pin requests are supported, the launch intent lacks the setup-wizard extra, the
     * preference is still true, and no battery or master widget is added.
     */
    public static boolean needToShow(Activity activity) {
        boolean show = false;
        if (DeviceFeatures.isSupportedDevice()) {
            boolean requestPinAppWidgetSupported;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // Any Throwable from AppWidgetManager is printed and treated as pinning being
                    // unsupported.
                    requestPinAppWidgetSupported = AppWidgetManager.getInstance(Application.getContext())
                            .isRequestPinAppWidgetSupported();
                } catch (Throwable e) {
                    e.printStackTrace();
                    requestPinAppWidgetSupported = false;
                }
            } else {
                requestPinAppWidgetSupported = false;
            }
            if (requestPinAppWidgetSupported
                    && !activity.getIntent().getBooleanExtra("HomeActivity.extra.FROM_SETUPWIZARD", false)
                    && Preferences.getBoolean("preference_tipcards.recommed_widget_show_again", true)) {
                android.content.Context context = Application.getContext();
                if (!WidgetUtils.isWidgetAdded(context, WidgetBatteryProvider.class)
                        && !WidgetUtils.isWidgetAdded(context, WidgetMasterProvider.class)) {
                    show = true;
                } else if (!Application.DEBUG_MODE) {
                    Preferences.putBoolean("preference_tipcards.recommed_widget_show_again", false);
                }
            }
        }

        Log.d("IxsaVio_CardRecommendWidget", "needToShow() : " + show);
        return show;
    }
}
