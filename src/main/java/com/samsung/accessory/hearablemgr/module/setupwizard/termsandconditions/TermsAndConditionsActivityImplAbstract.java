/*
 * Base for the terms-and-conditions setup step. It binds the description views, builds optional
 * automatic-update check boxes and an agree-all box, and on continue writes the user's choices
 * before opening the next screen. onCreate must run before onClickContinue, since the check-box
 * fields stay null until it creates them and each continue step skips a null item. Toggle
 * analytics events go into a static queue shared by all instances: the constructor empties it,
 * toggles append to it, and continueToNextStep runs and then empties it.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.accessory.fotaprovider.AccessoryEventHandler;
import com.samsung.accessory.fotaprovider.AutoUpdateState;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.SettingsDBProvider;
import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.module.setupwizard.MoreUsefulFeaturesActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivityApis;
import com.samsung.accessory.hearablemgr.module.setupwizard.automaticupdate.ExcludeCountries;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxAllLayout;
import com.samsung.accessory.hearablemgr.module.setupwizard.util.CheckBoxItem;

import java.util.LinkedList;

import seccompat.android.util.Log;

abstract class TermsAndConditionsActivityImplAbstract implements TermsAndConditionsActivityImpl {
    private static final String TAG = "IxsaVio_TermsAndConditionsActivityImplAbstract";

    /**
     * Activity whose layout supplies every view looked up here; it is also the activity that
     * starts the next screen.
     */
    protected final Activity mOwner;
    protected final TermsAndConditionsActivityApis mApis;

    /** Samsung Analytics를 위해 지연된 이벤트를 임시로 보관한다. */
    private static final LinkedList<Runnable> sDelayedSamsungAnalyticsEventQueue = new LinkedList<>();

    protected TextView mTextDescription; // TextView 'R.id.text_description'
    protected TextView mTextDescription2; // TextView 'R.id.text_description_2'
    /**
     * Not assigned in this class; while it is null, the restore task and setCheckedDiagnosticData
     * do nothing, and continue treats diagnostic data as off.
     */
    protected CheckBoxItem mCheckBoxItemDiagnosticData; // 데이터 사용 동의 항목
    protected CheckBoxItem mCheckBoxAutomaticUpdates; // CheckBoxItem 'R.id.checkbox_item_auto_update' 자동 업데이트 항목
    protected CheckBoxItem mCheckBoxAutoGWUpdates; // Galaxy Wearable 자동 업데이트 항목
    protected CheckBoxAllLayout mCheckBoxAllLayout; // 모두 동의 항목
    protected ViewGroup mLayoutTextDescriptionVa; // ViewGroup 'R.id.layout_text_description_1_va'
    protected TextView mTextDescriptionVaLink1; // TextView 'R.id.text_description_1_va_link_1'
    protected TextView mTextDescriptionVaLink2; // TextView 'R.id.text_description_1_va_link_2'

    /**
     * 생성자
     *
     * @param owner Activity instance
     * @param apis TermsAndConditionsActivityApis instance
     */
    public TermsAndConditionsActivityImplAbstract(Activity owner, TermsAndConditionsActivityApis apis) {
        mOwner = owner;
        mApis = apis;
        // Clearing here drops toggles queued by an earlier instance that never reached
        // continueToNextStep, so only this screen's choices are reported.
        clearDelayedSamsungAnalyticsEventQueue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TextView 'R.id.text_description'
        mTextDescription = (TextView) mOwner.findViewById(R.id.text_description);
        // LinkMovementMethod lets clickable spans inside the text receive taps.
        mTextDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // Layout 'R.id.layout_text_description_1_va' and its links
        mLayoutTextDescriptionVa = (ViewGroup) mOwner.findViewById(R.id.layout_text_description_1_va);
        mTextDescriptionVaLink1  = (TextView) mOwner.findViewById(R.id.text_description_1_va_link_1);
        mTextDescriptionVaLink2  = (TextView) mOwner.findViewById(R.id.text_description_1_va_link_2);

        // TextView 'R.id.text_description_2'
        mTextDescription2 = (TextView) mOwner.findViewById(R.id.text_description_2);
        mTextDescription2.setMovementMethod(LinkMovementMethod.getInstance());

        // Restore the saved diagnostic data choice after the views are set up
        new Handler().post(() -> {
            // The read runs in a task posted to this thread's Looper, so it happens after onCreate
            // returns and sees any later assignment of the diagnostic item; the stored choice
            // defaults to false when never saved.
            boolean reportDiagnosticInfo = Preferences.getBoolean("preference_setup_wizard.report_diagnostic_info", false);
            if (mCheckBoxItemDiagnosticData != null) {
                mCheckBoxItemDiagnosticData.setChecked(reportDiagnosticInfo);
            }
        });

        if (Util.isSamsungDevice()) {

            // auto_update_option is read with -1 as the default for an absent setting. Only -1, or
            // the 1001 written when the Galaxy Wearable box is left unchecked, shows that box, so
            // a stored 1002 hides it.
            int currentSetting = SettingsDBProvider.Helper.getInt(Application.getContext().getContentResolver(), "auto_update_option", -1);
            Log.d(TAG, "GW auto update setting value : " + currentSetting);

            if (currentSetting == -1 || currentSetting == 1001) {
                // In the old UI the item has no details click handler, shows the sub text in its
                // description line and hides the details view. In the new UI, details taps go to
                // onClickAUFGalaxyWearableInfor.
                if (!Util.isSupportedNewUIAutoUpdate()) {
                    // Old UI or else
                    mCheckBoxAutoGWUpdates = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_auto_update_gw), R.string.setupwizard_tnc_optional_auto_gw_update_title, true, null, (buttonView, isChecked) -> {
                        // The event is queued rather than sent, capturing isChecked at toggle
                        // time, so every toggle adds one event and all of them are sent in order
                        // on continue; the agree-all box is then refreshed.
                        sDelayedSamsungAnalyticsEventQueue.add(() -> SamsungAnalyticsUtil.sendEvent("5312", "553", isChecked ? 1 : 0));
                        updateAllCheckBoxItem();
                    }, null);

                    TextView main = (TextView) mCheckBoxAutoGWUpdates.getView().findViewById(R.id.text_checkbox_item_description);
                    main.setText(mOwner.getString(R.string.setupwizard_tnc_optional_auto_gw_update_sub_text));
                    main.setVisibility(View.VISIBLE);
                    mCheckBoxAutoGWUpdates.getView().findViewById(R.id.text_details).setVisibility(View.GONE);
                } else {
                    // New UI of Galaxy Buds
                    mCheckBoxAutoGWUpdates = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_auto_update_gw), R.string.automatic_updates, true, null, (buttonView, isChecked) -> {
                        sDelayedSamsungAnalyticsEventQueue.add(() -> SamsungAnalyticsUtil.sendEvent("5312", "553", isChecked ? 1 : 0));
                        updateAllCheckBoxItem();
                    }, new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            mApis.onClickAUFGalaxyWearableInfor();
                        }
                    });
                }
                // Both UI variants end with this formatted title, which overrides the string given
                // to the constructor.
                mCheckBoxAutoGWUpdates.setTitle(mOwner.getString(R.string.setupwizard_tnc_optional_auto_gw_update_title, mOwner.getString(R.string.galaxy_wearable)));
                mCheckBoxAutoGWUpdates.setVisibility(View.VISIBLE);
            }
        }

        // Reset first so the flag reads true only when the Buds update item below was actually
        // built and shown.
        TermsAndConditionsActivity.setWasShownAutomaticUpdateAgree(false);
        if (Util.isSupportedNewUIAutoUpdate()) {
            String countryCode = Util.getCountryIso();
            // Countries in ExcludeCountries never see the Buds automatic-update item, which leaves
            // mCheckBoxAutomaticUpdates null.
            if( !(new ExcludeCountries().contains(countryCode))) {
                try {
                    // Buds
                    mCheckBoxAutomaticUpdates = new CheckBoxItem(mOwner.findViewById(R.id.checkbox_item_auto_update), R.string.automatic_updates, true, null, (buttonView, isChecked) -> {
                        // Same queued pattern as the Galaxy Wearable item, with its own event id.
                        sDelayedSamsungAnalyticsEventQueue.add(() -> SamsungAnalyticsUtil.sendEvent("5311", "553", isChecked ? 1 : 0));
                        updateAllCheckBoxItem();
                    }, new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            mApis.onClickAUFGalaxyBudsInfor();
                        }
                    });
                    mCheckBoxAutomaticUpdates.setTitle(mOwner.getString(R.string.software_updates_automatically, mOwner.getString(R.string.device_name)));
                    mCheckBoxAutomaticUpdates.setVisibility(View.VISIBLE);
                    TermsAndConditionsActivity.setWasShownAutomaticUpdateAgree(true);

                    // Reached only after the item is shown. An exception before this point is
                    // logged and skips the flag and this preference, and onCreate carries on.
                    Preferences.putBoolean("preference_first_background_fota_support", false);
                } catch (Throwable throwable) {
                    Log.e(TAG, "onCreate() : Exception : " + throwable);
                }
            }
        }

        try {
            // The agree-all box groups only the update items that were created; the diagnostic
            // item is not added here.
            mCheckBoxAllLayout = new CheckBoxAllLayout(mOwner.findViewById(R.id.layout_checkbox_item_all), R.string.diagnostic_for_china_All);
            if (mCheckBoxAutomaticUpdates != null) {
                mCheckBoxAllLayout.addCheckBoxItem(mCheckBoxAutomaticUpdates);
            }
            if (mCheckBoxAutoGWUpdates != null) {
                mCheckBoxAllLayout.addCheckBoxItem(mCheckBoxAutoGWUpdates);
            }
            // With the new UI outside China, the agree-all title becomes the generic
            // optional-items text; otherwise the constructor's title stays.
            if (Util.isSupportedNewUIAutoUpdate() && !Util.isChina(Util.getCountryIso())) { // except China Buds fota
                mCheckBoxAllLayout.getCheckBoxItem().setTitle(R.string.i_agree_to_all_optional);
            }
        } catch (Throwable throwable) {
            // On failure mCheckBoxAllLayout may stay null, which updateAllCheckBoxItem tolerates.
            Log.e(TAG, "onCreate() : Exception : " + throwable);
        }
    }

    /**
     * Called from each update item's toggle so the agree-all box can redraw its state; it does
     * nothing before or without the layout.
     */
    protected void updateAllCheckBoxItem() {
        if (mCheckBoxAllLayout != null) mCheckBoxAllLayout.updateUI();
    }

    @Override
    public void setCheckedDiagnosticData(boolean isChecked) {
        if (mCheckBoxItemDiagnosticData != null) {
            mCheckBoxItemDiagnosticData.setChecked(isChecked);
        }
    }

    @Override
    public void onClickContinue() {
        Log.d(TAG, "onClickContinue()");
        // Both update settings are written before the next screen starts, and the diagnostic value
        // passed on is false when the item is absent.
        onClickContinueAutomaticUpdates();
        onClickContinueAutoSWUpdates();
        continueToNextStep(mOwner, (mCheckBoxItemDiagnosticData != null && mCheckBoxItemDiagnosticData.isChecked()));
    }

    /**
     * Samsung Buds Fota Check Update
     */
    protected void onClickContinueAutomaticUpdates() {
        // Checked maps to WIFI_ONLY with 1 stored in preferences, and unchecked maps to NEVER with
        // 0. With no item, nothing is written and earlier values stay.
        if (mCheckBoxAutomaticUpdates != null) {
            if (mCheckBoxAutomaticUpdates.isChecked()) {
                Log.d(TAG, "onClickContinueAutomaticUpdates() : setAutoUpdateState(AutoUpdateState.WIFI_ONLY)");
                AccessoryEventHandler.getInstance().setAutoUpdateState(AutoUpdateState.WIFI_ONLY);
                Preferences.putInt("preference_fota_process.auto_update_state", 1);
            } else {
                Log.d(TAG, "onClickContinueAutomaticUpdates() : setAutoUpdateState(AutoUpdateState.NEVER)");
                AccessoryEventHandler.getInstance().setAutoUpdateState(AutoUpdateState.NEVER);
                Preferences.putInt("preference_fota_process.auto_update_state", 0);
            }
        } else {
            Log.d(TAG, "mCheckBoxAutomaticUpdates is null");
        }
    }

    /**
     * Galaxy Wearable auto update setting
     */
    protected void onClickContinueAutoSWUpdates() {
        // Checked stores 1002 and unchecked stores 1001 in auto_update_option. Since onCreate
        // shows this box only for -1 or 1001, a 1002 written here keeps the box hidden on later
        // runs.
        if (mCheckBoxAutoGWUpdates != null) {
            if (mCheckBoxAutoGWUpdates.isChecked()) {
                // allow auto update
                Log.d(TAG, "mCheckBoxAutoGWUpdates() : isChecked");
                SettingsDBProvider.Helper.putInt(Application.getContext().getContentResolver(), "auto_update_option", 1002);
            } else {
                // block auto update
                Log.d(TAG, "mCheckBoxAutoGWUpdates() : notChecked");
                SettingsDBProvider.Helper.putInt(Application.getContext().getContentResolver(), "auto_update_option", 1001);
            }
        } else {
            Log.d(TAG, "mCheckBoxAutoGWUpdates is null");
        }
    }

    /**
     * 다음 단계로 이동한다.
     *
     * @param activity Activity instance
     * @param reportDiagnosticData 진단 정보 전송 여부
     */
    public static void continueToNextStep(Activity activity, boolean reportDiagnosticData) {
        Log.d(TAG, "continueToNextStep() : " + reportDiagnosticData);

        Intent intent = new Intent(activity, MoreUsefulFeaturesActivity.class);
        // Request code 0 is used for the result, and the transition override comes after the start
        // call so it applies to this launch.
        activity.startActivityForResult(intent, 0);

        // The diagnostic choice reaches SamsungAnalyticsUtil before the page and events are sent.
        // The queued toggle events run after the diagnostic event, and the queue is then emptied
        // so they are not sent twice.
        SamsungAnalyticsUtil.setReportDiagnosticInfo(reportDiagnosticData);
        SamsungAnalyticsUtil.sendPage("553");
        SamsungAnalyticsUtil.sendEvent("5310", "553", (reportDiagnosticData ? "1" : "0"));
        sendDelayedSamsungAnalyticsEvent();
        clearDelayedSamsungAnalyticsEventQueue();

        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    private static void sendDelayedSamsungAnalyticsEvent() {
        // Runs the queued sends in insertion order; the runnables only send events and never touch
        // the queue while it is iterated.
        for (Runnable runnable : sDelayedSamsungAnalyticsEventQueue) {
            runnable.run();
        }
    }

    private static void clearDelayedSamsungAnalyticsEventQueue() {
        sDelayedSamsungAnalyticsEventQueue.clear();
    }
}
