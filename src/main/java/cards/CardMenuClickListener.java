package cards;

import android.view.View;

import com.samsung.accessory.hearablemgr.module.home.card.CardMenu;

import seccompat.android.util.Log;

/**
 * The three entries of the menu card: 0 finds the earbuds, 1 opens the earbuds settings (where the
 * new-firmware badge leads), 2 opens the tips and user manual. Their screens come with later
 * issues and are joined here when they land.
 */
public class CardMenuClickListener implements View.OnClickListener {
    private static final String TAG = "IxsaVio_CardMenu";
    public final CardMenu card;
    public final int entry;

    public CardMenuClickListener(CardMenu card, int entry) {
        this.card = card;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Log.i(TAG, "onClick() : entry=" + entry);
    }
}
