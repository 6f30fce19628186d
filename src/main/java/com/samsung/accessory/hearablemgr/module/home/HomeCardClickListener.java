package com.samsung.accessory.hearablemgr.module.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.LaunchActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.WelnetixVoiceWakeUpActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import observer.WelnetixManager;
import seccompat.android.util.Log;
import veltetra.UhmFwUtil;

/**
 * actionId 0 handles the OOBE tip card buttons, 1 closes the activity, and any other value moves
 * to the wake-up or launch screen.
 */
public final class HomeCardClickListener implements View.OnClickListener
{
    public final int actionId;
    public final Activity activity;

    public HomeCardClickListener(Activity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                int id = view.getId();
                Activity activity = this.activity;
                // Both buttons store FALSE under the show-again key for the last device address,
                // then refresh the tip cards. The activity must be a HomeActivity here.
                if (id == 2131231842) {
                    Log.i("IxsaVio_HomeActivityModel", "Click OOBE Tip card cancel image.");
                    SamsungAnalyticsUtil.sendEvent("2312", "102");
                    Preferences.putBoolean("preference_tipcards.oobe_card_show_again", false, UhmFwUtil.getLastBtAddress());
                    ((HomeActivity) activity).updateTipCards();
                } else if (id == 2131231826) {
                    Log.i("IxsaVio_HomeActivityModel", "CardOobeTips Click OOBE Tip card Let's go button.");
                    SamsungAnalyticsUtil.sendEvent("2314", "102");
                    Intent intent = new Intent(activity, TipsAndUserManualActivity.class);
                    activity.startActivity(intent);
                    Preferences.putBoolean("preference_tipcards.oobe_card_show_again", false, UhmFwUtil.getLastBtAddress());
                    ((HomeActivity) activity).updateTipCards();
                }
                break;
            case 1:
                this.activity.finish();
                break;
            default:
                // The destination depends on voice wake-up. Both flag sets include
                // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, and this activity finishes
                // afterwards.
                boolean enabled = WelnetixManager.isSupported();
                Activity activity2 = this.activity;
                if (enabled) {
                    Intent welnetixIntent = new Intent(activity2, WelnetixVoiceWakeUpActivity.class);
                    welnetixIntent.addFlags(0x14008000);
                    activity2.startActivity(welnetixIntent);
                } else {
                    Intent launchIntent = new Intent(activity2, LaunchActivity.class);
                    launchIntent.putExtra("deviceid", UhmFwUtil.getLastBtAddress());
                    launchIntent.addFlags(0x10008000);
                    activity2.startActivity(launchIntent);
                }
                activity2.finish();
                break;
        }
    }
}
