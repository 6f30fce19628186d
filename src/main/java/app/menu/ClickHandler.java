/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance holds an integer
 * kind and a target object, and onClick switches on the kind and casts the target to the type that
 * branch expects. The branches flip switches on the target screen, push selection flags into a
 * view model, open the search result screen, or run the firmware download confirmation step. Only
 * the caller keeps the kind and the target type in step, so a mismatched pair fails with a
 * ClassCastException when the view is clicked. Any kind without its own case falls into the tips
 * branch.
 */
package app.menu;

import app.home.search.SearchSuggestionAdapter;

import com.samsung.accessory.hearablemgr.core.searchable.viewmodel.SearchSuggestionsViewModel;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;




import auth.DeviceFeatures;








import agent.DmAgent;

import app.notification.NotificationAppViewHolder;
import baseui.ActivityContext;

import switches.SwitchGroup;
import switches.SwitchViewHolder;



import com.samsung.accessory.hearablemgr.common.ui.SingleSnackbar;


import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.CheckHowToTapEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.InEarDetectionActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.SpatialAudioActivity;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.termsandconditions.UsePersonalInformationForActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsUseTouchpadFragment;

import com.bumptech.glide.UpdateAgent;
import com.welveza.ui.downloadandinstallconfirm.DownloadAndInstallConfirmActivity;

import autoupdate.AutoUpdateState;
import dispatch.EventDispatcher;
import downloadconfirm.AccessibilityActionListener;
import downloadconfirm.ConfirmView;
import downloadconfirm.DownloadPresenter;
import events.AccessoryEvent;
import events.XEvent;
import logging.Log2;
import notification.indicator.NotificationId;
import notifier.IndicatorController;
import state.FotaState;

import android.content.Intent;
import seccompat.android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;


public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and must agree with the runtime type of target.
     */
    public final int kind;
    /**
     * Object that the chosen branch casts to its own type and acts on. It is read on every click.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        Object obj = this.target;
        // Each case ends in a return, so exactly one branch runs per click.
        switch (this.kind) {
            case 1:
                SearchSuggestionAdapter suggestionAdapter = (SearchSuggestionAdapter) obj;
                Log.i("IxsaVio_SearchSuggestionAdapter", "Footer view selected for all tags");
                SearchSuggestionsViewModel viewModel = suggestionAdapter.viewModel;
                Log.i("SearchSuggestionsViewModel", "isFooterViewSelected: inside");
                // After this click the footer flag is true and the query flag is false, so the two
                // flags never both report a selection.
                viewModel.footerSelected.setValue(Boolean.TRUE);
                viewModel.queryIsSelected.setValue(Boolean.FALSE);
                return;
            case 3:
                InEarDetectionActivity inEarActivity = (InEarDetectionActivity) obj;
                // The logged value is the state the switch is about to take, because it negates
                // the state read before the flip.
                Log.i("IxsaVio_InEarDetectionActivity",
                        "initInEarForMedia() setOnClickListener : " + !inEarActivity.autoPauseSwitch.isChecked());
                SwitchCompat mediaSwitch = inEarActivity.autoPauseSwitch;
                // A click on the row inverts the switch: checked becomes unchecked and the
                // reverse.
                mediaSwitch.setChecked(!mediaSwitch.isChecked());
                return;
            case 4:
                SwitchCompat spatialSwitch = ((SpatialAudioActivity) obj).headTrackingSwitch;
                // This is the one branch that guards against a missing switch. When
                // headTrackingSwitch is null the click does nothing.
                if (spatialSwitch != null) {
                    spatialSwitch.toggle();
                }
                return;
            case 5:
                // The target is an accessibility listener whose activity must be a
                // DownloadAndInstallConfirmActivity; the presenter is read from that activity.
                DownloadPresenter presenter =
                        ((DownloadAndInstallConfirmActivity) ((AccessibilityActionListener) obj).activity).presenter;
                // When the accessory is not coupled, nothing is started. A failure event goes to
                // the UI, and the screen stays open with its button still enabled.
                if (!AutoUpdateState.isCoupled()) {
                    Log2.debug("cannot start download because uncoupled");
                    EventDispatcher.sendUiEvent(AccessoryEvent.XUI_DM_ACCESSORY_FAILED_ACCESSORY_UNCOUPLED, null);
                } else {
                    ConfirmView confirmView = presenter.view;
                    ((DownloadAndInstallConfirmActivity) confirmView).binding.downloadButton.setEnabled(false);
                    // Clears the primary notification before the next step is chosen.
                    IndicatorController.cancel(NotificationId.XDM_NOTIFICATION_ID_PRIMARY);
                    Log2.debug("");
                    SamsungAnalyticsUtil.sendEvent("701", "7004");
                    Log2.debug("");
                    // The stored update status picks the next step. 40 and 250 copy to the
                    // earbuds, and 200 resumes the download. Any other value, for example 0, fails
                    // all three checks and sends the download connect event.
                    int status = FotaState.getUpdateStatus();
                    if (status != 40) {
                        if (status == 200) {
                            UpdateAgent.resumeDownload();
                        } else if (status != 250) {
                            EventDispatcher.sendEvent(XEvent.XEVENT_DL_CONNECT, null);
                        } else {
                            DmAgent.copyToEarbuds();
                        }
                    } else {
                        DmAgent.copyToEarbuds();
                    }
                    // The confirmation screen is finished only on the coupled path, after the
                    // chosen step has been started.
                    confirmView.finish();
                }
                return;
            case 6:
                NotificationAppViewHolder listAdapter = (NotificationAppViewHolder) obj;
                SwitchCompat headerSwitch = listAdapter.headerSwitch;
                headerSwitch.setChecked(!headerSwitch.isChecked());
                return;
            case 10:
                SettingsActivity settingsActivity = (SettingsActivity) obj;
                // Both search branches use request code 77, so the result returns to the calling
                // activity's onActivityResult with that code.
                settingsActivity.startActivityForResult(new Intent(settingsActivity, SearchResultActivity.class), 77);
                return;
            case 11:
                HomeActivity homeActivity = (HomeActivity) obj;
                homeActivity.startActivityForResult(new Intent(homeActivity, SearchResultActivity.class), 77);
                return;
            case 12:
                UsePersonalInformationForActivity infoActivity = (UsePersonalInformationForActivity) obj;
                // The new state is the inverse of the consent row's switch.
                boolean checked = !infoActivity.consentItem.switchView.isChecked();
                // The new value is applied through the row object, not the switch view that was
                // read above.
                infoActivity.consentItem.setChecked(checked);
                return;
            case 13:
                SwitchGroup group = (SwitchGroup) obj;
                // The new value is the inverse of the master switch, and every holder in the group
                // gets it. With the master on, one click turns them all off.
                boolean curr = !group.masterHolder.switchView.isChecked();
                for (SwitchViewHolder switchHolder : group.holders) {
                    switchHolder.setChecked(curr);
                }
                return;
            default:
                // Any kind without its own case lands here, including kinds not listed above, and
                // the target is then cast to TipsUseTouchpadFragment.
                TipsUseTouchpadFragment frag = (TipsUseTouchpadFragment) obj;
                Log.d("IxsaVio_TipsBasicFragment", "mCheckHowToTapButton is clicked");
                SamsungAnalyticsUtil.sendEvent("2369", "263");
                // The guide opens only when the core service reports a connection and the device
                // is not busy. Otherwise a snackbar gives the reason, and the disconnected message
                // takes priority over the not-ready one.
                if (!Application.getCoreService().isConnected()) {
                    ActivityContext ctx = frag.getActivityContext();
                    SingleSnackbar.show(ctx, ctx.getString(R.string.welnetix_tips_guide_failed_device_disconnected), 0);
                } else if (DeviceFeatures.isBusy()) {
                    ActivityContext ctx = frag.getActivityContext();
                    SingleSnackbar.show(ctx, ctx.getString(R.string.common_device_not_ready), 0);
                } else {
                    frag.launch(new Intent(frag.context, CheckHowToTapEarbudsActivity.class));
                    return;
                }
                return;
        }
    }
}
