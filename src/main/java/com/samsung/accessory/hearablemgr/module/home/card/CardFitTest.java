/*
 * Home-screen tip card inviting the user to run the fit test. needToShow reads a show-again flag
 * and a stored earliest show time. createHolder and bindHolder build and fill the card. onClick
 * either opens FitTestActivity or snoozes the card by pushing the show time 30 days ahead, then
 * asks HomeActivity to rebuild its tip cards.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.util.TouchExpansionView;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import cards.Card;
import cards.CardHolder;
import cards.FitTestCardViewHolder;
import cards.HomeActivityHost;

import seccompat.android.util.Log;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.FitTestActivity;


public class CardFitTest extends Card implements View.OnClickListener {
    /**
     * Must be a HomeActivity, since onClick casts it to call refreshTipsCards.
     */
    public final Activity activity;
    public FitTestCardViewHolder holder;

    public CardFitTest(Activity activity) {
        this.activity = activity;
    }

    /** Until the fit test was done, and not within 30 days of a cancel. */
    public static boolean needToShow() {
        // The defaults make the first check true: show_again is true and the show time is 0, which
        // any current time passes. After a cancel at time T, the card stays hidden until the clock
        // reaches T + 2592000000.
        return Preferences.getBoolean("preference_tipcards.fit_test_show_again", true)
                && System.currentTimeMillis() >= Preferences.getLong("preference_tipcards.fit_test_show_time", 0L);
    }

    @Override
    public final void bindHolder(CardHolder cardHolder) {
        this.holder = (FitTestCardViewHolder) cardHolder;
        update();
    }

    @Override
    public final CardHolder createHolder(RecyclerView recyclerView) {
        // Attach is false because the RecyclerView adds the view itself.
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
        // The title is set before the illustration's description, which copies it.
        this.holder.titleText.setText(2131821093);
        this.holder.illustration.setContentDescription(this.holder.titleText.getText());
        this.holder.cancelText.setText(2131821252);
        this.holder.actionText.setText(2131821666);
        new TouchExpansionView(this.holder.cancelText).setOnClickListener(this);
        new TouchExpansionView(this.holder.actionText).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        Activity activity = this.activity;
        if (id != R.id.text_action) {
            if (id == R.id.text_cancel) {
                Log.i("IxsaVio_CardFitTest", "onClick() : R.id.text_cancel");
                SamsungAnalyticsUtil.sendEvent("CUE0006", "102", null);
                // The count starts at 0, so the first cancel stores 1; this file only writes and
                // logs it.
                int showCount = Preferences.getInt("preference_tipcards.fit_test_show_count", 0) + 1;
                Preferences.putInt("preference_tipcards.fit_test_show_count", showCount);
                // The card is hidden for 30 days
                long nextShowTime = System.currentTimeMillis() + 2592000000L;
                // For example, a cancel at 1,000,000,000,000 ms stores 1,002,592,000,000, since
                // 2592000000 ms is 30 × 24 × 3600 × 1000.
                Preferences.putLong("preference_tipcards.fit_test_show_time", nextShowTime);
                Log.i("IxsaVio_CardFitTest", "onClick() : showCount=" + showCount + ", nextShowTime=" + nextShowTime);
                ((HomeActivity) (HomeActivityHost) activity).refreshTipsCards();
            }
        } else {
            Log.i("IxsaVio_CardFitTest", "onClick() : R.id.text_action");
            SamsungAnalyticsUtil.sendEvent("CUE0007", "102", null);
            // The action writes no preference, so this path leaves needToShow unchanged.
            activity.startActivity(new Intent(activity, FitTestActivity.class));
            ((HomeActivity) (HomeActivityHost) activity).refreshTipsCards();
        }
    }
}
