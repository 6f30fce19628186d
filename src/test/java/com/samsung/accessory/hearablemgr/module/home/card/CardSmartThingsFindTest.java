package com.samsung.accessory.hearablemgr.module.home.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.FindMyEarbudsActivity;
import com.samsung.android.oneconnect.support.fme.helper.FmeHelperService;

import cards.CardSmartThingsFindHolder;
import earbuds.PhoneWithEarbuds;
import fota.util.SmartThingsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Home's finder card, as the finder app's helper service answers the app's readiness check (on a
 * screen tall enough to show the menu card).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CardSmartThingsFindTest {
    private PhoneWithEarbuds phone;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds();
        // the first-use tips card was dismissed before
        Preferences.putBoolean("preference_tipcards.oobe_card_show_again", false, PhoneWithEarbuds.ADDRESS);
        PackageInfo finder = new PackageInfo();
        finder.packageName = "com.samsung.android.oneconnect";
        finder.versionCode = 177518020;
        shadowOf(phone.app.getPackageManager()).installPackage(finder);
        phone.connect();
    }

    /** The finder's answer and the readiness it leaves are process state. */
    @After
    public void tearDown() {
        phone.close();
        FmeHelperService.findableDevices.clear();
        SmartThingsUtil.fmeServiceReady = false;
    }

    private static CardSmartThingsFindHolder finderCard(HomeActivity home) {
        RecyclerView cards = home.findViewById(R.id.card_list);
        for (int i = 0; i < cards.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = cards.getChildViewHolder(cards.getChildAt(i));
            if (holder instanceof CardSmartThingsFindHolder) {
                return (CardSmartThingsFindHolder) holder;
            }
        }
        return null;
    }

    /** Taps the menu card's find entry; a check of the finder's service runs as the finder would answer it. */
    private Intent tapFind(ActivityController<HomeActivity> home) {
        home.get().findViewById(R.id.layout_menu_find).performClick();
        for (Intent started; (started = shadowOf(phone.app).getNextStartedService()) != null; ) {
            if (FmeHelperService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(FmeHelperService.class, started).create().startCommand(0, 1);
            }
        }
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        // the answer comes on the main thread; Home shows it when it is back in front
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    @Test
    public void theCardShowsOnlyOnceTheFinderAnswersReady() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(finderCard(home.get()));

        // the finder has not set these earbuds up: the app's own ring screen opens, no card
        assertEquals(FindMyEarbudsActivity.class.getName(), tapFind(home).getComponent().getClassName());
        assertNull(finderCard(home.get()));

        FmeHelperService.findableDevices.add(PhoneWithEarbuds.ADDRESS);
        tapFind(home);
        CardSmartThingsFindHolder card = finderCard(home.get());
        assertNotNull(card);
        assertEquals(phone.app.getString(R.string.tip_find_title, phone.app.getString(R.string.tip_find_app_name)),
                card.titleText.getText().toString());

        // ready now: the find entry opens the finder app on the earbuds
        Intent finder = tapFind(home);
        assertEquals(Intent.ACTION_VIEW, finder.getAction());
        assertEquals("scapp://launch?action=service&service_code=FME&target_id=" + PhoneWithEarbuds.ADDRESS, finder.getDataString());
    }
}
