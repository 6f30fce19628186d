/*
 * Shows a home card with three menu entries. createViewHolder builds a CardMenuHolder, bind stores
 * it, and updateUI refreshes it. The first entry is usable while the core service reports a
 * connection. It is also usable when the process is in the foreground, Feature.OFFLINE_FINDING is
 * present and SmartThingsUtil.checkFmeService(false) returns true. A "new" badge follows
 * FotaUtil.getCheckFotaUpdate().
 */
package com.samsung.accessory.hearablemgr.module.home.card;

import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;

import cards.Card;
import cards.CardHolder;
import cards.CardMenuClickListener;
import cards.CardMenuHolder;

import seccompat.android.util.Log;

import android.app.Activity;
import android.app.ActivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.CoreService;


import com.samsung.accessory.hearablemgr.core.fota.util.FotaUtil;

import fota.util.SmartThingsUtil;


public class CardMenu extends Card {

    public final Activity activity;

    public CardMenu(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final CardHolder createViewHolder(RecyclerView parent) {
        // Inflates the card layout and stores its sub-views on the holder; updateUI reads these
        // fields later, so each lookup must succeed.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427397, parent, false);
        CardMenuHolder holder = new CardMenuHolder(view);
        holder.findMenu = view.findViewById(2131231275);
        holder.secondMenu = view.findViewById(2131231283);
        holder.thirdMenu = view.findViewById(2131231285);
        holder.findMenuIcon = (ImageView) view.findViewById(2131231146);
        ImageView statusIcon = (ImageView) view.findViewById(2131231153);
        holder.newBadge = (TextView) view.findViewById(2131230833);
        return holder;
    }

    /**
     * Stays null until bind runs; updateUI returns early while it is null.
     */
    public CardMenuHolder holder;

    /**
     * The three listeners are created once per card with indexes 0, 1 and 2, then reattached to
     * whichever holder is bound.
     */
    public final CardMenuClickListener firstClickListener = new CardMenuClickListener(this, 0);
    public final CardMenuClickListener secondClickListener = new CardMenuClickListener(this, 1);
    public final CardMenuClickListener thirdClickListener = new CardMenuClickListener(this, 2);

    @Override
    public final void bind(CardHolder holder) {
        this.holder = (CardMenuHolder) holder;
        updateUI();
    }

    @Override
    public final void updateUI() {
        Log.d("IxsaVio_CardMenu", "updateUI()");
        if (holder == null) {
            return;
        }
        CoreService service = Application.getCoreService();

        // Listeners are set on every refresh, so a holder passed to a later bind also gets them.
        holder.findMenu.setOnClickListener(firstClickListener);
        holder.secondMenu.setOnClickListener(secondClickListener);
        holder.thirdMenu.setOnClickListener(thirdClickListener);

        holder.findMenu.setEnabled(service.isConnected());

        // While disconnected, the entry is disabled and dimmed to 0.4 alpha; this can be
        // overridden below.
        holder.findMenuIcon.setAlpha(service.isConnected() ? 1.0f : 0.4f);

        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        // getMyMemoryState fills the info for this process; any importance other than
        // IMPORTANCE_FOREGROUND counts as background.
        Boolean isInBackground = (runningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Log.d("isInBackground", runningAppProcessInfo.processName + " " + runningAppProcessInfo.importance + " " + isInBackground);
        // Overrides the connection state. For example, when disconnected, in the foreground and
        // with both checks true, the entry ends enabled at alpha 1.0.
        if (!isInBackground && SmartThingsUtil.checkFmeService(false) && FeatureManager.has(Feature.OFFLINE_FINDING)) {
            holder.findMenu.setEnabled(true);
            holder.findMenuIcon.setAlpha(1.0f);
        }

        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        holder.newBadge.setVisibility(!FotaUtil.getCheckFotaUpdate() ? View.INVISIBLE : View.VISIBLE);
    }
}
