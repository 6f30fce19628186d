/*
 * Builds the settings main menu. x creates eight menu item holders, each pointing back at this
 * fragment. y inflates the layout, binds each holder to the root view and wires one click target.
 * onResume fills two summary texts and refreshes every holder. onResume registers refreshCallback
 * with AppLog and H unregisters it, so the two stay paired. onResume reads rootView, which only y
 * sets.
 */
package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.Application;

import java.util.Locale;

import auth.AppLog;
import app.receiver.ActionReceiver;
import app.ui.handlers.MainMenuClickListener;
import debug.TagLog;
import fota.app.Feature;
import fota.app.FeatureChecker;
import config.FeatureCheck;
import util.StateMapper;
import fragments.FragmentRef;
import menu.HomeFragmentHolder;
import menu.MenuItemHolder;
import menu.SettingsFragmentHolder;
import menu.NotificationFragmentHolder;

public class SettingsMainMenuFragment extends Fragment {
    public View rootView;
    /**
     * Stays empty until x fills it, so the loops in y and onResume do nothing before then.
     */
    public MenuItemHolder[] items = new MenuItemHolder[0];
    public final ActionReceiver refreshCallback = new ActionReceiver(3, this);

    @Override
    public final void onResume() {
        TagLog.info("IxsaVio_SettingsMainMenuFragment", "onResume");
        this.K_3 = true;
        // description is reused: its first value goes to the first text view, then it is rebuilt
        // for the second.
        String description = "" + Application.appContext.getString(2131820722);
        ((TextView) this.rootView.findViewById(2131231855)).setText(description);
        String separator;
        // This picks the separator between the two feature names: a spaced bullet by default, and
        // an ideographic comma for Japanese and for Chinese in China.
        if (!Locale.getDefault().getLanguage().equals("ja")
                && !(Locale.getDefault().getLanguage().equals("zh") && Locale.getDefault().getCountry().equals("CN"))) {
            separator = "  \u2022  ";
        } else {
            separator = "\u3001 ";
        }
        // This check runs last, so English always gets " , ". For en-US, the test above first
        // picks the bullet and this line then replaces it.
        if (Locale.getDefault().getLanguage().equals("en")) {
            separator = " , ";
        }
        // There are three outcomes. If FeatureCheck is enabled and pass-through is supported, two
        // strings are joined by the separator. If only one holds, that string shows alone. If
        // neither holds, the text is empty.
        if (FeatureCheck.isEnabled()) {
            description = Application.appContext.getString(2131821512);
            if (FeatureChecker.isSupported(Feature.PASS_THROUGH)) {
                description = StateMapper.newBuilder(description, separator).append(Application.appContext.getString(2131821316)).toString();
            }
        } else if (FeatureChecker.isSupported(Feature.PASS_THROUGH)) {
            description = Application.appContext.getString(2131821316);
        } else {
            description = "";
        }
        ((TextView) this.rootView.findViewById(2131231856)).setText(description);
        // The same final refreshCallback instance is passed here and in H, so the unregister names
        // the object that was registered.
        AppLog.registerReceiver(k(), this.refreshCallback, 4);
        // Each holder refreshes its own row on every resume.
        for (MenuItemHolder accept: this.items) {
            accept.refresh();
        }
    }

    @Override
    public final void H() {
        AppLog.unregisterReceiver(k(), this.refreshCallback);
        this.K_3 = true;
    }

    @Override
    public final void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);

        // Every holder gets this fragment in its fragment field before it goes into the array.
        FeatureChecker featureItem = new FeatureChecker(11, false);
        featureItem.fragment = this;
        NotificationFragmentHolder notificationItem = new NotificationFragmentHolder(0);
        notificationItem.fragment = this;
        FragmentRef fragmentRef = new FragmentRef();
        fragmentRef.fragment = this;
        SettingsFragmentHolder settingsItem = new SettingsFragmentHolder(1);
        settingsItem.fragment = this;
        HomeFragmentHolder homeItem = new HomeFragmentHolder(0);
        homeItem.fragment = this;
        NotificationFragmentHolder otherNotificationItem = new NotificationFragmentHolder(1);
        otherNotificationItem.fragment = this;
        SettingsFragmentHolder otherSettingsItem = new SettingsFragmentHolder(0);
        otherSettingsItem.fragment = this;
        HomeFragmentHolder otherHomeItem = new HomeFragmentHolder(1);
        otherHomeItem.fragment = this;

        // The array order is the order holders are bound in y and refreshed in onResume.
        this.items = new MenuItemHolder[]{
                featureItem,
                notificationItem,
                fragmentRef,
                settingsItem,
                homeItem,
                otherNotificationItem,
                otherSettingsItem,
                otherHomeItem
        };
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(2131427459, container, false);
        View findViewById = this.rootView.findViewById(2131231332);
        // The row shows only when hearing enhancement is supported.
        int visibility = View.GONE;
        if (FeatureChecker.isSupported(Feature.HEARING_ENHANCEMENT)) {
            visibility = View.VISIBLE;
        }
        findViewById.setVisibility(visibility);
        this.rootView.findViewById(2131231277).setOnClickListener(new MainMenuClickListener(6, this));
        MenuItemHolder[] menuItems = this.items;
        View rootView = this.rootView;

        // Holders are bound only after rootView is set, since bind receives it.
        for (MenuItemHolder accept : menuItems) {
            accept.bind(rootView);
        }

        return this.rootView;
    }
}
