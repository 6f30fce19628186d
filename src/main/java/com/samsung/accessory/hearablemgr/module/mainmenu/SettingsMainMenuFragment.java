/*
 * Builds the settings main menu screen and keeps it in step with the earbud connection and the
 * equalizer setting. onCreate fills a fixed, ordered array of eight menu item objects, each given
 * this fragment. onCreateView inflates the layout, sets up the hearing enhancement row, and passes
 * that array and view to MenuItemOfSettingsUtil.init, so onCreate must have run first. Each
 * onResume rewrites two description texts, registers a receiver for equalizer-type updates and
 * refreshes every item, and the receiver refreshes them again when that broadcast arrives. The
 * public updateUI enables or dims the whole menu from the core service's connection state.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.gamemode.GameModeManager;
import com.samsung.accessory.hearablemgr.core.searchable.util.JapaneseCharacter;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemEqualizer;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemInEarDetection;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemLabs;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemOfSettings;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemOfSettingsUtil;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemReadNotificationsAloud;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemReset;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemSeamlessEarbudConnection;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemSpatialAudio;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemVoiceWakeUp;

import seccompat.android.util.Log;

public class SettingsMainMenuFragment extends Fragment {

    private final static String TAG = "IxsaVio_SettingsMainMenuFragment";

    private View mView;

    /**
     * Starts as an empty array rather than null, so getMenuItems and the util calls have something
     * to loop over before onCreate replaces it.
     */
    private MenuItemOfSettings[] mMenuItems = new MenuItemOfSettings[] {};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each item is handed this fragment, and this array order is the order in which
        // MenuItemOfSettingsUtil receives the items in init and updateUI.
        mMenuItems = new MenuItemOfSettings[]{
                new MenuItemEqualizer(this),
                new MenuItemReadNotificationsAloud(this),
                new MenuItemVoiceWakeUp(this),
                new MenuItemSeamlessEarbudConnection(this),
                new MenuItemInEarDetection(this),
                new MenuItemSpatialAudio(this),
                new MenuItemLabs(this),
                new MenuItemReset(this)
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.main_menu_contents, container, false);

        initHearingEnhancements(mView);

        // Needs both the inflated mView and the array built in onCreate.
        MenuItemOfSettingsUtil.init(mMenuItems, mView);
        return mView;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // These descriptions are recomputed on every resume rather than once in onCreateView, so
        // they follow the current language checks and feature flags.
        updatedHearingEnhancement(mView);
        updatedLabs(mView);

        // Registered here and unregistered in onStop, so broadcasts reach this fragment only while
        // it is past onResume and before onStop.
        BroadcastReceiverUtil.register(getContext(), mReceiver);

        // Runs after registration, so an equalizer change broadcast after this point triggers
        // another refresh.
        MenuItemOfSettingsUtil.updateUI(mMenuItems);
    }

    @Override
    public void onStop() {
        BroadcastReceiverUtil.unregister(getContext(), mReceiver);
        super.onStop();
    }

    private final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            // The only action this receiver listens for, and it must match the case label in
            // onReceive.
            filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "fragment onReceive : " + intent.getAction());

            String action = intent.getAction();
            switch (action) {
                case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED":
                    MenuItemOfSettingsUtil.updateUI(mMenuItems);
                    break;
                // Any other action is ignored.
                default:
                    break;
            }
        }
    };

    public void updateUI() {
        CoreService coreService = Application.getCoreService();
        // The parent of mView is enabled or disabled as a whole, so mView must already be attached
        // to a parent. For example, when connected every listed icon keeps alpha 1, and when not
        // connected the group is disabled and each icon fades to 0.4.
        UiUtil.setEnabledWithChildren((ViewGroup) mView.getParent(), coreService.isConnected());

        mView.findViewById(R.id.image_icon_equalizer).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        mView.findViewById(R.id.image_icon_notification).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        mView.findViewById(R.id.image_icon_welnetix_wake_up).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        mView.findViewById(R.id.image_icon_seamless_connection).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        mView.findViewById(R.id.image_icon_in_ear_detection).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        mView.findViewById(R.id.image_icon_360_audio).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        mView.findViewById(R.id.image_icon_during_calls).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        mView.findViewById(R.id.image_icon_labs).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        mView.findViewById(R.id.image_icon_reset).setAlpha(coreService.isConnected() ? 1f : 0.4f);
        mView.findViewById(R.id.image_icon_hearing_enhancement).setAlpha(coreService.isConnected() ? 1f : 0.4f);

    }

    /**
     * The parameter hides the mView field, so this works on whatever view is passed in.
     */
    private void initHearingEnhancements(View mView) {
        if(FeatureManager.has(Feature.HEARING_ENHANCEMENT)) {
            mView.findViewById(R.id.layout_visible_hearing_enhancement).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.layout_visible_hearing_enhancement).setVisibility(View.GONE);
        }

        // The click listener is set even when the row is GONE, so it is ready if the feature check
        // later gives a different result.
        mView.findViewById(R.id.layout_item_hearing_enhancement).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The analytics event is sent before the activity starts, so it is recorded for
                // every single click.
                SamsungAnalyticsUtil.sendEvent("2376", "SET001");
                Intent intent = new Intent(getActivity(), HearingEnhancementsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void updatedHearingEnhancement(View mView) {
        String description = "";
        description += Application.getContext().getString(R.string.advanced_sound_balance);

        TextView mHearingEnhancementTextView = (TextView) mView.findViewById(R.id.text_description_hearing_enhancement);
        mHearingEnhancementTextView.setText(description);
    }

    private void updatedLabs(View mView) {
        String description = "";
        // Japanese or Chinese gets the ideographic comma, and other languages get a spaced bullet.
        // English then overrides both with " , ".
        String divider = JapaneseCharacter.isJapaneseOrChineseLanguage() ? "、 " : "  •  ";

        if (JapaneseCharacter.isEnglishLanguage()) {
            divider = " , ";
        }

        // With game mode support and PASS_THROUGH, the text is "game title" + divider + "ambient
        // title". With only one of them, it is that one title. With neither, it stays the empty
        // string.
        if (GameModeManager.isSupportDevice()) {
            description = Application.getContext().getString(R.string.settings_game_mode_title);
            if (FeatureManager.has(Feature.PASS_THROUGH)) {
                description += divider + Application.getContext().getString(R.string.relieve_pressure_ambient_sound_title);
            }
        } else if (FeatureManager.has(Feature.PASS_THROUGH)) {
            description = Application.getContext().getString(R.string.relieve_pressure_ambient_sound_title);
        }

        TextView mLabsTextView = (TextView) mView.findViewById(R.id.text_description_labs);
        mLabsTextView.setText(description);
    }


    /**
     * Returns the field itself, so callers share the same array instance the fragment updates.
     */
    public MenuItemOfSettings[] getMenuItems() {
        return mMenuItems;
    }
}
