package com.samsung.accessory.hearablemgr.module.home.card;

import app.wrapper.ContextDelegate;

import cards.Card;
import cards.CardHolder;
import cards.FitTestCardViewHolder;
import cards.HomeActivityHost;

import logging.AppLog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.e_2;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.FitTestActivity;

import analytics.Analytics;

/**
 * Tip card for the fit test. Cancel hides it for 30 days and counts dismissals. The activity must
 * be a HomeActivity.
 */
public class CardFitTest extends Card implements View.OnClickListener {
    public final Activity activity;
    public FitTestCardViewHolder holder;

    public CardFitTest(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void bindHolder(CardHolder cardHolder) {
        this.holder = (FitTestCardViewHolder) cardHolder;
        update();
    }

    @Override
    public final CardHolder createHolder(RecyclerView recyclerView) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(2131427445, recyclerView, false);
        FitTestCardViewHolder holder = new FitTestCardViewHolder(view);
        holder.cancelText = (TextView) view.findViewById(R.id.text_cancel);
        view.findViewById(R.id.tips_red_dot);
        ImageView illustView = (ImageView) view.findViewById(2131231139);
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
        this.holder.titleText.setText(2131821093);
        this.holder.illustration.setContentDescription(this.holder.titleText.getText());
        this.holder.cancelText.setText(2131821252);
        this.holder.actionText.setText(2131821666);
        new ContextDelegate(19, this.holder.cancelText).expandTouchArea(this);
        new ContextDelegate(19, this.holder.actionText).expandTouchArea(this);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        Activity activity = this.activity;
        if (id != R.id.text_action) {
            if (id == R.id.text_cancel) {
                AppLog.info("IxsaVio_CardFitTest", "onClick() : R.id.text_cancel");
                Analytics.sendEvent("CUE0006", "102", null, null);
                // The count starts at 0 when unset and each cancel adds one, so a third cancel
                // stores 3.
                int showCount = e_2.n(0, "preference_tipcards.fit_test_show_count") + 1;
                e_2.F("preference_tipcards.fit_test_show_count", showCount);
                // The card is hidden for 30 days
                long nextShowTime = System.currentTimeMillis() + 2592000000L;
                // Stored as an absolute epoch time: now plus 30 × 86,400,000 = 2,592,000,000 ms.
                e_2.G("preference_tipcards.fit_test_show_time", nextShowTime);
                AppLog.info("IxsaVio_CardFitTest", "onClick() : showCount=" + showCount + ", nextShowTime=" + Analytics.formatTime(nextShowTime));
                ((HomeActivity) (HomeActivityHost) activity).refreshTipsCards();
            }
        } else {
            AppLog.info("IxsaVio_CardFitTest", "onClick() : R.id.text_action");
            Analytics.sendEvent("CUE0007", "102", null, null);
            // Starting the test stores no count or next time; the refresh alone decides whether
            // the card stays.
            activity.startActivity(new Intent(activity, FitTestActivity.class));
            ((HomeActivity) (HomeActivityHost) activity).refreshTipsCards();
        }
    }
}
