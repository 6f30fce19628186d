package cards;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.module.home.card.CardMenu;
import com.samsung.accessory.hearablemgr.module.mainmenu.FindMyEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;

import fota.util.SmartThingsUtil;
import seccompat.android.util.Log;

/**
 * The three entries of the menu card: 0 finds the earbuds, 1 opens the earbuds settings (where the
 * new-firmware badge leads), 2 opens the tips and user manual.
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
        Activity activity = card.activity;
        switch (entry) {
        case 0:
            // as the search's "find my earbuds" action: the finder app when its service is ready,
            // else this app's own screen while the finder app can't find the earbuds
            SamsungAnalyticsUtil.sendEvent("2307", "102", null);
            if (SmartThingsUtil.checkFmeService(false) && FeatureManager.has(Feature.OFFLINE_FINDING)) {
                SmartThingsUtil.startSmartThingsFind2(activity, null);
            } else if (!SmartThingsUtil.checkFmeService(true)) {
                activity.startActivity(new Intent(activity, FindMyEarbudsActivity.class));
            } else {
                SmartThingsUtil.startSmartThingsFind2(activity, UhmFwUtil.getLastLaunchDeviceId());
            }
            break;
        case 1:
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            break;
        default:
            activity.startActivity(new Intent(activity, TipsAndUserManualActivity.class));
            break;
        }
    }
}
