/*
 * Collects several tip cards into one horizontally snapping pager with dot indicators.
 * createViewHolder wires a RecyclerView with a horizontal LinearLayoutManager, a PageSnapper and a
 * TipIndicator. It also converts the screen configuration into card and icon widths in pixels.
 * updateUI rebuilds the holder's TipCard list from independent conditions and asks HomeActivity to
 * refresh when the list is empty. Otherwise it measures the titles for a shared line count, copies
 * the cards into the TipPagerAdapter and rebuilds one dot per page.
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import com.samsung.accessory.hearablemgr.Feature;
import fota.app.FeatureChecker;

import cards.Card;
import cards.CardHolder;
import cards.CardTipsHolder;
import cards.TipCard;

import logging.AppLog;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.e_2;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.home.HomeCardClickListener;
import com.samsung.accessory.hearablemgr.module.home.TipCardClickListener;

import veltetra.UhmFwUtil;

import java.util.ArrayList;

import snap.PageSnapper;

import tips.TipIndicator;
import tips.TipPagerAdapter;

import analytics.BrowserUtils;

import fota.util.SmartThingsUtil;

public class CardTips extends Card {

    public final Activity activity;

    public CardTips(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final CardHolder createViewHolder(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427398, parent, false);
        CardTipsHolder holder = new CardTipsHolder(view);
        // The holder owns this list, and updateUI clears and refills it on each refresh.
        holder.tipCards = new ArrayList<>();
        holder.activity = activity;
        holder.rootView = view;
        LinearLayout contentLayout = (LinearLayout) view.findViewById(2131231190);
        LinearLayout linearIndicator = (LinearLayout) view.findViewById(2131231786);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(2131231371);

        TipPagerAdapter pagerAdapter = new TipPagerAdapter();
        pagerAdapter.items = new ArrayList<>();
        // Starts at one line until updateUI measures the titles.
        pagerAdapter.lineCount = 1;
        AppLog.log("IxsaVio_ViewPagerAdapterTips", "new ViewPagerAdapter");
        holder.pagerAdapter = pagerAdapter;
        PageSnapper snapHelper = new PageSnapper();
        LinearLayoutManager lm = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(pagerAdapter);
        // Attached after the layout manager and adapter are set on the RecyclerView.
        snapHelper.attachTo(recyclerView);
        // Receives scroll events as a listener and keeps the dot container that updateUI refills.
        TipIndicator indicator = new TipIndicator();
        indicator.card = this;
        indicator.indicatorLayout = linearIndicator;
        indicator.dotDrawable = 2131165425;
        indicator.layoutManager = lm;
        indicator.snapHelper = snapHelper;
        holder.indicator = indicator;
        recyclerView.addOnScrollListener(indicator);

        Configuration config = Application.instance.getResources().getConfiguration();
        int width = config.screenWidthDp;
        int height = config.screenHeightDp;
        int densityDpi = config.densityDpi;
        float scaledWidth;
        // Chooses a width in dp by size bucket. For example, 1000 dp becomes 750; 400 dp, or any
        // height of 411 dp or less, keeps the full width; 600 by 800 dp becomes 516.
        if (width >= 960) {
            scaledWidth = width * 75.0f / 100.0f;
        } else if (width < 589 || height <= 411) {
            scaledWidth = width;
        } else {
            scaledWidth = width * 86.0f / 100.0f;
        }
        // Converts dp to px as dp × densityDpi / 160; for example, 400 dp at 480 dpi gives 1200
        // px.
        int result = (int) (scaledWidth * densityDpi / 160.0f);

        Log.i("IxsaVio_CardTips", "getScreenWidth() : screenWidthDp = " + width + " (" + densityDpi + "), " + "result = " + result);
        // The card width is the screen result minus 44 dp, so 1200 − 132 = 1068 px at 480 dpi. The
        // icon width is 40 dp, which is 120 px.
        holder.cardWidth = result - (int) (44.0f * config.densityDpi / 160.0f);
        holder.iconWidth = (int) (40.0f * config.densityDpi / 160.0f);
        return holder;
    }


    public CardTipsHolder holder;

    @Override
    public final void bind(CardHolder holder) {
        this.holder = (CardTipsHolder) holder;
        updateUI();
    }

    @Override
    public final void updateUI() {
        if (holder == null) {
            return;
        }

        ArrayList<TipCard> tipCards = holder.tipCards;
        AppLog.log("IxsaVio_CardTips", "updateTipCard() " + tipCards.size());
        // The logged size is taken before clearing, so it reports the previous count. Pages follow
        // the order of the adds below: firmware, first-run, offline finding, widget, cleaning.
        tipCards.clear();

        // Requires BrowserUtils.hasNewFirmware() and the e_2.l result for this key and the last BT
        // address.
        boolean showCardForFOTA = BrowserUtils.hasNewFirmware()
                && e_2.l("preference_tipcards.fota_card_show_again",
                UhmFwUtil.getLastBtAddress(), true);
        Activity activity = holder.activity;

        if (showCardForFOTA) {
            // An icon id of -1 makes the line count below use the full card width.
            tipCards.add(
                    new TipCard(
                            activity.getString(2131821037),
                            -1,
                            activity.getString(2131821252),
                            activity.getString(2131821038),
                            new TipCardClickListener(activity, 0)));
        }

        boolean showCardForOOBE = e_2.l("preference_tipcards.oobe_card_show_again",
                UhmFwUtil.getLastBtAddress(), true);

        if (showCardForOOBE) {
            // This is the only entry that uses HomeCardClickListener rather than
            // TipCardClickListener, and it carries an icon resource.
            tipCards.add(
                    new TipCard(
                            activity.getString(2131821277),
                            2131165371,
                            activity.getString(2131820855),
                            activity.getString(2131821666),
                            new HomeCardClickListener(activity, 0)));
        }

        boolean isOfflineFindingEnabled = FeatureChecker.isSupported(Feature.OFFLINE_FINDING);
        // Uses the same preference key and service check as CardSmartThingsFind.needToShow, but
        // reads the feature through FeatureChecker.
        if (isOfflineFindingEnabled
                && e_2.m("preference_tipcards.smart_things_find_card_show_again", true)
                && SmartThingsUtil.checkFmeService(false)) {

            String smartThingsCardTitle;
            if (FeatureChecker.isSupported(Feature.IN_CRADLE)) {
                smartThingsCardTitle = activity.getString(2131821027, activity.getString(2131821550));
            } else {
                smartThingsCardTitle = activity.getString(2131821089, activity.getString(2131821550));
            }

            tipCards.add(
                    new TipCard(
                            smartThingsCardTitle,
                            2131165413,
                            activity.getString(2131820855),
                            activity.getString(2131821052),
                            new TipCardClickListener(activity, 1)));
        }
        // CardRecommendWidget.needToShow can also turn its own preference off as a side effect.
        boolean needToShowForRecommend = CardRecommendWidget.needToShow(activity);

        if (needToShowForRecommend) {
            tipCards.add(
                    new TipCard(
                            activity.getString(2131821313),
                            -1,
                            activity.getString(2131821252),
                            activity.getString(2131820718),
                            new TipCardClickListener(activity, 2)));
        }

        boolean isCleaningEnabled = CardCleaning.needToShow();

        if (isCleaningEnabled) {
            // The cleaning tip passes an empty string as its fourth text.
            tipCards.add(
                    new TipCard(
                            activity.getString(2131820853),
                            -1,
                            activity.getString(2131821265),
                            "",
                            new TipCardClickListener(activity, 3)));
        }

        // With no tips, the method refreshes the home list and returns before the pager, dots or
        // root visibility are touched.
        if (tipCards.isEmpty()) {
            ((HomeActivity) activity).updateCardList();
            return;
        }

        // pager line
        int line = 1;
        for (TipCard tipCard : tipCards) {
            // Measures an unattached TextView at 14 sp with unspecified specs, which gives the
            // title's single-line width.
            TextView tempTxt = new TextView(activity);
            tempTxt.setText(tipCard.title);
            tempTxt.setTextSize(14f);
            tempTxt.setLineSpacing(4.0f, 0.0f);
            tempTxt.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int textWidth = tempTxt.getMeasuredWidth();
            Log.i("IxsaVio_CardTips", "getLine() widthSize : " + textWidth);
            int tempLine = 1;
            int screenWidth = 0;
            switch (tipCard.iconResId) {
                case -1:
                    // With cardWidth 1068, a 2000 px title without an icon gives 2000 / 1068 = 1,
                    // plus 1 for the remainder, so 2 lines.
                    screenWidth = holder.cardWidth;
                    tempLine = textWidth / screenWidth;
                    if (textWidth % screenWidth > 0) {
                        tempLine++;
                    }
                    break;
                default:
                    // With an icon, the available width is 1068 − 120 = 948, so a 2000 px title
                    // gives 2 plus 1 for the remainder, so 3 lines.
                    screenWidth = holder.cardWidth - holder.iconWidth;
                    tempLine = textWidth / screenWidth;
                    if (textWidth % screenWidth > 0) {
                        tempLine++;
                    }
                    break;
            }
            Log.i("IxsaVio_CardTips", "getLine() line : " + tempLine);
            if (tempLine > line) {
                line = tempLine;
            }
        }

        holder.rootView.setVisibility(View.VISIBLE);

        TipPagerAdapter pagerAdapter = holder.pagerAdapter;
        // The adapter gets the largest count found, which is shared by every page.
        pagerAdapter.lineCount = line;
        ArrayList tipCardList = pagerAdapter.items;
        tipCardList.clear();
        tipCardList.addAll(tipCards);
        int viewCount = tipCards.size();
        // Reads the current selection from the adapter; the dots are rebuilt from scratch, one per
        // tip.
        int selectedIndex = pagerAdapter.selectedPosition;
        TipIndicator indicatorManager = holder.indicator;
        LinearLayout linearIndicator = indicatorManager.indicatorLayout;
        linearIndicator.removeAllViews();
        for (int index = 0; index < viewCount; index++) {

            ImageView imageView = new ImageView(indicatorManager.card.activity);

            Resources resources = indicatorManager.card.activity.getResources();
            // Dot size and side margins come from dimension resources; the dot background comes
            // from the indicator's drawable.
            int indicatorSize = resources.getDimensionPixelSize(2131100031);
            int spaceWidth = resources.getDimensionPixelSize(2131100030);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            lp.setMargins(spaceWidth, 0, spaceWidth, 0);
            imageView.setLayoutParams(lp);
            imageView.setBackgroundResource(indicatorManager.dotDrawable);

            linearIndicator.addView(imageView, index);

            if (index == selectedIndex) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }

        // Applies the selection again over every child of the container.
        for (int index = 0; index < linearIndicator.getChildCount(); index++) {
            if (index == selectedIndex) {
                linearIndicator.getChildAt(index).setSelected(true);
            } else {
                linearIndicator.getChildAt(index).setSelected(false);
            }
        }

        Log.i("IxsaVio_ViewIndicator", "content view: " + linearIndicator.getChildCount());
        // A single page hides the indicator row completely.
        if (viewCount > 1) {
            linearIndicator.setVisibility(View.VISIBLE);
        } else {
            linearIndicator.setVisibility(View.GONE);
        }

        // Notifies the adapter only after its items and line count are replaced.
        pagerAdapter.notifyDataSetChanged();
    }

}
