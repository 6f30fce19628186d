package cards;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.module.home.card.CardMenu;
import com.samsung.accessory.hearablemgr.module.mainmenu.FindMyEarbudsActivity;

import fota.util.SmartThingsUtil;
import seccompat.android.util.Log;
import veltetra.UhmFwUtil;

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
        if (entry == 0) {
            findMyEarbuds(card.activity);
        }
    }

    /**
     * The finder app where its service is ready for the earbuds; else the app's own ring screen,
     * while the finder is asked again (its answer serves the next tap).
     */
    private static void findMyEarbuds(Activity activity) {
        SamsungAnalyticsUtil.sendEvent("2307", "102");
        if (SmartThingsUtil.checkFmeService(false) && FeatureManager.has(Feature.OFFLINE_FINDING)) {
            SmartThingsUtil.startSmartThingsFind2(activity, null);
        } else if (!SmartThingsUtil.checkFmeService(true)) {
            activity.startActivity(new Intent(activity, FindMyEarbudsActivity.class));
        } else {
            SmartThingsUtil.startSmartThingsFind2(activity, UhmFwUtil.getLastBtAddress());
        }
    }
}
