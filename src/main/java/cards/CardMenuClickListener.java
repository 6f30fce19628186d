package cards;

import android.content.Intent;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.home.card.CardMenu;
import com.samsung.accessory.hearablemgr.module.mainmenu.FindMyEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;

import seccompat.android.util.Log;

/**
 * The three entries of the menu card: 0 finds the earbuds, 1 opens the earbuds settings (where the
 * new-firmware badge leads), 2 opens the tips and user manual. The settings screen comes with a
 * later issue and is joined here when it lands.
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
        if (entry == 0) {
            card.activity.startActivity(new Intent(card.activity, FindMyEarbudsActivity.class));
        } else if (entry == 2) {
            card.activity.startActivity(new Intent(card.activity, TipsAndUserManualActivity.class));
        }
    }
}
