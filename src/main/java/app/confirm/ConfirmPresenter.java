/*
 * Serves four update screens with one presenter, choosing the behaviour by the kind field as its
 * comment lists. Each override switches on kind, casts view to that kind's screen interface and
 * then to its concrete activity, and fills widgets from that kind's model, from shared state in
 * FotaState and from the texts object held by FotaHelper.INSTANCE. Kinds 0 and 1 guard their
 * bottom buttons with a flag on their model: enableButtons sets it, claimButtonClick consumes it
 * for kind 0, and isActionAllowed reads it for kind 1. The int constructor sets only kind, while
 * the screen constructors also create view and model.
 */
package app.confirm;

import android.view.View;
import widgets.BottomButtons;
import widgets.ButtonClickListener;
import widgets.InstallInfoPanel;

import panels.UpdateInfoPanel;

import notifier.IndicatorController;
import notification.indicator.NotificationId;


import state.FotaState;

import toast.ToastUtils;

import app.fota.ids.StringIds;

import fota.FotaHelper;

import texts.UpdateTexts;

import logging.Log2;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import views.FeatureType;

import views.FragmentRef;

import app.callbacks.Dispatcher;

import install.InstallConfirmModel;
import install.InstallConfirmScreen;
import install.InstallCountdown;

import lastupdate.LastUpdateModel;
import lastupdate.LastUpdateScreen;

import noupdatable.NoUpdatableModel;
import noupdatable.NoUpdatableScreen;

import screen.BackHandler;
import screen.Screen;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.appcompat.widget.AppCompatTextView;

import com.welveza.ui.downloadconfirm.XUIDownloadConfirmActivity;
import com.welveza.ui.installconfirm.XUIInstallConfirmActivity;
import com.welveza.ui.lastupdate.XUILastUpdateActivity;
import com.welveza.ui.noupdatable.XUINoUpdatableVersionActivity;
import com.bumptech.glide.UpdateScreenModel;
import com.bumptech.glide.UpdateScreenPresenter;

import java.util.Date;

public final class ConfirmPresenter extends UpdateScreenPresenter {
    // 0: download confirm, 1: install confirm, 2: last update, otherwise: no updatable version
    public final int kind;
    /**
     * Every override casts this to the kind's screen type and activity class, so a view that does
     * not match kind throws ClassCastException on first use.
     */
    public Screen view;
    /**
     * Each kind expects its own model subclass, and getModel and the fill methods cast to it; the
     * last-update and no-updatable constructors create theirs directly.
     */
    public UpdateScreenModel model;

    /**
     * Leaves view and model null, and every override that reads fields through them needs both
     * assigned before it runs.
     */
    public ConfirmPresenter(int kind) {
        this.kind = kind;
    }

    /**
     * Writes version, size and details into the current kind's info panel; a kind whose activity
     * has no panel yet is left untouched.
     */
    @Override
    public final void fillInfoPanel() {
        switch (this.kind) {
            case 0:
                ConfirmScreen confirmScreen = (ConfirmScreen) this.view;
                // A null panel makes this kind a no-op, so calling before the panel exists does
                // nothing rather than failing.
                if (((XUIDownloadConfirmActivity) confirmScreen).infoPanel != null) {
                    UpdateInfoPanel downloadInfoPanel = ((XUIDownloadConfirmActivity) confirmScreen).infoPanel;
                    DownloadConfirmModel enabledState = (DownloadConfirmModel) this.model;
                    downloadInfoPanel.setVersionInfo(enabledState.getVersionText(), enabledState.getSizeText());
                    ((XUIDownloadConfirmActivity) confirmScreen).infoPanel.setDetails(FotaState.getDetails());
                    break;
                }
                break;
            case 1:
                InstallConfirmScreen installConfirmScreen = (InstallConfirmScreen) this.view;
                XUIInstallConfirmActivity xUIInstallConfirmActivity = (XUIInstallConfirmActivity) installConfirmScreen;
                if (xUIInstallConfirmActivity.infoPanel != null) {
                    InstallConfirmModel installConfirmModel = (InstallConfirmModel) this.model;
                    xUIInstallConfirmActivity.infoPanel.setVersionInfo(installConfirmModel.getVersionText(), installConfirmModel.getSizeText());
                    xUIInstallConfirmActivity.infoPanel.setDetails(FotaState.getDetails());
                    InstallInfoPanel installInfoPanel = xUIInstallConfirmActivity.infoPanel;
                    if (FotaState.getInstallType() == 3) {
                        FotaState.getScheduledTime();
                        System.currentTimeMillis();
                    } else {
                        InstallConfirmModel.isScheduledInstall();
                    }
                    // The install message is the base string followed by each configured note on
                    // its own line; for example, base "A", first note "B" and a second id of -1
                    // give "A\nB".
                    String message = ToastUtils.context.getString(((UpdateTexts) FotaHelper.INSTANCE.texts).getMessageId());
                    CharSequence messageText = message;
                    int firstNoteId = ((UpdateTexts) FotaHelper.INSTANCE.texts).getFirstNoteId();
                    int secondNoteId = ((UpdateTexts) FotaHelper.INSTANCE.texts).getSecondNoteId();
                    // An id of -1 means no note, and that note is skipped without adding a
                    // newline.
                    if (firstNoteId != -1) {
                        message = message + "\n" + ToastUtils.context.getString(firstNoteId);
                        messageText = message;
                    }
                    if (secondNoteId != -1) {
                        message = message + "\n" + ToastUtils.context.getString(secondNoteId);
                        messageText = message;
                    }
                    // Any newline, whether from a note or already in the base string, sends the
                    // text through formatMultiline; otherwise the plain string is set as it is.
                    boolean multiline = message.contains("\n");
                    AppCompatTextView messageView = installInfoPanel.messageView;
                    messageView.setText(multiline ? UpdateInfoPanel.formatMultiline(messageView, message) : messageText);
                }
                break;
            case 2:
                LastUpdateScreen lastUpdateScreen = (LastUpdateScreen) this.view;
                if (((XUILastUpdateActivity) lastUpdateScreen).infoPanel != null) {
                    LastUpdateModel lastUpdateModel = (LastUpdateModel) this.model;
                    UpdateInfoPanel lastUpdateInfoPanel = ((XUILastUpdateActivity) lastUpdateScreen).infoPanel;
                    lastUpdateInfoPanel.setVersionInfo(lastUpdateModel.getVersionText(), lastUpdateModel.getSizeText());
                    ((XUILastUpdateActivity) lastUpdateScreen).infoPanel.setDetails(lastUpdateModel.details);
                    break;
                }
                break;
            default:
                NoUpdatableScreen noUpdatableScreen = (NoUpdatableScreen) this.view;
                if (((XUINoUpdatableVersionActivity) noUpdatableScreen).infoPanel != null) {
                    NoUpdatableModel noUpdatableModel = (NoUpdatableModel) this.model;
                    UpdateInfoPanel noUpdatableInfoPanel = ((XUINoUpdatableVersionActivity) noUpdatableScreen).infoPanel;
                    // The no-updatable panel shows only the version: null size text and null
                    // details.
                    noUpdatableInfoPanel.setVersionInfo(noUpdatableModel.getVersionText(), null);
                    ((XUINoUpdatableVersionActivity) noUpdatableScreen).infoPanel.setDetails(null);
                    break;
                }
                break;
        }
    }

    /**
     * Sets the header title and description for the current kind, and skips the kind when its
     * activity has no header.
     */
    @Override
    public final void fillHeader() {
        switch (this.kind) {
            case 0:
                ConfirmScreen confirmScreen = (ConfirmScreen) this.view;
                XUIDownloadConfirmActivity xUIDownloadConfirmActivity = (XUIDownloadConfirmActivity) confirmScreen;
                FragmentRef fragmentRef = xUIDownloadConfirmActivity.header;
                if (fragmentRef != null) {
                    ((DownloadConfirmModel) this.model).getClass();
                    // The download title id comes from the shared texts object, not from a fixed
                    // string id.
                    fragmentRef.setTitle(ToastUtils.context.getString(((UpdateTexts) FotaHelper.INSTANCE.texts).getDownloadTitleId()));
                    // Empty on Wi-Fi when the sales code is empty or not a substring of "ANY/KOO";
                    // otherwise the Wi-Fi settings hint. This is a substring test, so "ANY", "KOO"
                    // and "Y/K" all match.
                    xUIDownloadConfirmActivity.header.setDescription(UpdateScreenModel.isWifiConnected(ToastUtils.context) && (TextUtils.isEmpty(UpdateScreenPresenter.getSalesCode()) || !"ANY/KOO".contains(UpdateScreenPresenter.getSalesCode())) ? "" : UpdateScreenPresenter.getString(StringIds.STR_ACCESSORY_DOWNLOAD_CONFIRM_WIFI_SETTINGS_DETAILS));
                    break;
                }
                break;
            case 1:
                InstallConfirmScreen installConfirmScreen = (InstallConfirmScreen) this.view;
                XUIInstallConfirmActivity xUIInstallConfirmActivity = (XUIInstallConfirmActivity) installConfirmScreen;
                FragmentRef fragmentRef2 = xUIInstallConfirmActivity.header;
                if (fragmentRef2 != null) {
                    InstallConfirmModel installConfirmModel = (InstallConfirmModel) this.model;
                    installConfirmModel.getClass();
                    String title;
                    // The title depends only on whether the install is scheduled; install type 3
                    // on its own does not change it.
                    if (InstallConfirmModel.isScheduledInstall()) {
                        Context context = ToastUtils.context;
                        ((UpdateTexts) FotaHelper.INSTANCE.texts).getClass();
                        title = context.getString(StringIds.STR_NOTIFICATION_INSTALL_CONFIRM_SCHEDULED);
                    } else {
                        Context context2 = ToastUtils.context;
                        ((UpdateTexts) FotaHelper.INSTANCE.texts).getClass();
                        title = context2.getString(StringIds.STR_NOTIFICATION_INSTALL_CONFIRM);
                    }
                    fragmentRef2.setTitle(title);
                    // Install type 3 or a scheduled install shows the scheduled time; otherwise
                    // the description is hidden.
                    if (FotaState.getInstallType() == 3 || InstallConfirmModel.isScheduledInstall()) {
                        // The scheduled time is treated as epoch milliseconds and is formatted
                        // with the device's locale settings, time first and long date second, to
                        // match the template's argument order.
                        Date date = new Date(FotaState.getScheduledTime());
                        xUIInstallConfirmActivity.header.setDescription(String.format(ToastUtils.context.getString(StringIds.STR_ACCESSORY_INSTALL_CONFIRM_SCHEDULED), DateFormat.getTimeFormat(ToastUtils.context).format(date), DateFormat.getLongDateFormat(ToastUtils.context).format(date)));
                    } else {
                        // With no schedule, the description view is hidden rather than set to an
                        // empty string.
                        xUIInstallConfirmActivity.header.descriptionView.setVisibility(View.GONE);
                    }
                    break;
                }
                break;
            case 2:
                LastUpdateScreen lastUpdateScreen = (LastUpdateScreen) this.view;
                XUILastUpdateActivity xUILastUpdateActivity = (XUILastUpdateActivity) lastUpdateScreen;
                FragmentRef fragmentRef3 = xUILastUpdateActivity.header;
                if (fragmentRef3 != null) {
                    LastUpdateModel lastUpdateModel = (LastUpdateModel) this.model;
                    long lastUpdateTime = lastUpdateModel.lastUpdateTime;
                    lastUpdateModel.getClass();
                    String lastUpdateTitle;
                    // Whether the no-updatable flow opened this screen decides both the title and,
                    // below, the day and time template.
                    if (FotaHelper.INSTANCE.isCalledByNoUpdatable()) {
                        lastUpdateTitle = ToastUtils.context.getString(StringIds.STR_ACCESSORY_NO_UPDATABLE_VERSION);
                    } else {
                        lastUpdateTitle = ToastUtils.context.getString(StringIds.STR_ACCESSORY_LAST_SUCCESSFUL_UPDATE);
                    }
                    fragmentRef3.setTitle(lastUpdateTitle);
                    FragmentRef fragmentRef4 = xUILastUpdateActivity.header;
                    String lastUpdateText;
                    // A zero timestamp means no update is recorded, so the description is set to
                    // null instead of a formatted date.
                    if (lastUpdateTime == 0) {
                        lastUpdateText = null;
                    } else {
                        // Day and time are formatted separately and passed to either template in
                        // that order, day then time.
                        String dayText = DateFormat.getLongDateFormat(ToastUtils.context).format(Long.valueOf(lastUpdateTime));
                        String timeText = DateFormat.getTimeFormat(ToastUtils.context).format(Long.valueOf(lastUpdateTime));
                        if (FotaHelper.INSTANCE.isCalledByNoUpdatable()) {
                            lastUpdateText = String.format(ToastUtils.context.getString(StringIds.STR_ACCESSORY_LAST_UPDATE_DAY_TIME_IF_CALLED_BY_NO_UPDATABLE), dayText, timeText);
                        } else {
                            lastUpdateText = String.format(ToastUtils.context.getString(StringIds.STR_ACCESSORY_LAST_UPDATE_DAY_TIME), dayText, timeText);
                        }
                    }
                    fragmentRef4.setDescription(lastUpdateText);
                    break;
                }
                break;
            default:
                NoUpdatableScreen noUpdatableScreen = (NoUpdatableScreen) this.view;
                XUINoUpdatableVersionActivity xUINoUpdatableVersionActivity = (XUINoUpdatableVersionActivity) noUpdatableScreen;
                FragmentRef fragmentRef5 = xUINoUpdatableVersionActivity.header;
                if (fragmentRef5 != null) {
                    ((NoUpdatableModel) this.model).getClass();
                    // Uses the same title as the last-update kind when that kind is opened from
                    // the no-updatable flow, and hides the description.
                    fragmentRef5.setTitle(ToastUtils.context.getString(StringIds.STR_ACCESSORY_NO_UPDATABLE_VERSION));
                    xUINoUpdatableVersionActivity.header.descriptionView.setVisibility(View.GONE);
                    break;
                }
                break;
        }
    }

    /**
     * The per-kind cast makes a model of the wrong subclass fail here with ClassCastException
     * instead of later in a fill method; getScreen below does the same for the view.
     */
    @Override
    public final UpdateScreenModel getModel() {
        switch (this.kind) {
            case 0:
                return (DownloadConfirmModel) this.model;
            case 1:
                return (InstallConfirmModel) this.model;
            case 2:
                return (LastUpdateModel) this.model;
            default:
                return (NoUpdatableModel) this.model;
        }
    }

    @Override
    public final Screen getScreen() {
        switch (this.kind) {
            case 0:
                return (ConfirmScreen) this.view;
            case 1:
                return (InstallConfirmScreen) this.view;
            case 2:
                return (LastUpdateScreen) this.view;
            default:
                return (NoUpdatableScreen) this.view;
        }
    }

    /**
     * Re-arms the click guard for kinds 0 and 1; every other kind only logs.
     */
    @Override
    public final void enableButtons() {
        switch (this.kind) {
            case 0:
                Log2.info("");
                ((DownloadConfirmModel) this.model).enabled = true;
                break;
            case 1:
                Log2.info("");
                ((InstallConfirmModel) this.model).buttonsEnabled = true;
                break;
            case 2:
                Log2.debug("");
                break;
            default:
                Log2.debug("");
                break;
        }
    }

    /**
     * Only kinds 0 and 1 have bottom buttons; any other kind matches no case and leaves the screen
     * unchanged.
     */
    @Override
    public final void setButtonLabels() {
        switch (this.kind) {
            case 0:
                XUIDownloadConfirmActivity xUIDownloadConfirmActivity = (XUIDownloadConfirmActivity) ((ConfirmScreen) this.view);
                BottomButtons bottomButtons = xUIDownloadConfirmActivity.bottomButtons;
                if (bottomButtons != null) {
                    ((DownloadConfirmModel) this.model).getClass();
                    // The download kind's negative button reads Later and its positive button
                    // reads Download.
                    bottomButtons.negativeButton.setText(ToastUtils.context.getString(StringIds.STR_BTN_LATER));
                    xUIDownloadConfirmActivity.bottomButtons.positiveButton.setText(ToastUtils.context.getString(StringIds.STR_BTN_DOWNLOAD));
                    break;
                }
                break;
            case 1:
                XUIInstallConfirmActivity xUIInstallConfirmActivity = (XUIInstallConfirmActivity) ((InstallConfirmScreen) this.view);
                BottomButtons bottomButtons2 = xUIInstallConfirmActivity.bottomButtons;
                if (bottomButtons2 != null) {
                    ((InstallConfirmModel) this.model).getClass();
                    // The install kind's negative button offers scheduling and its positive button
                    // installs now.
                    bottomButtons2.negativeButton.setText(ToastUtils.context.getString(StringIds.STR_BTN_SCHEDULE_INSTALL));
                    xUIInstallConfirmActivity.bottomButtons.positiveButton.setText(ToastUtils.context.getString(StringIds.STR_BTN_INSTALL_NOW));
                    break;
                }
                break;
        }
    }

    /**
     * Both buttons of a kind share one handler built around the activity, and each listener also
     * gets 0 for the negative button or 1 for the positive one. There is no null check here,
     * unlike setButtonLabels, so the bottom buttons must already exist when this runs.
     */
    @Override
    public final void setButtonClicks() {
        switch (this.kind) {
            case 0:
                XUIDownloadConfirmActivity xUIDownloadConfirmActivity = (XUIDownloadConfirmActivity) ((ConfirmScreen) this.view);
                BottomButtons bottomButtons = xUIDownloadConfirmActivity.bottomButtons;
                FeatureType featureType = new FeatureType(16, xUIDownloadConfirmActivity);
                bottomButtons.getClass();
                bottomButtons.negativeButton.setOnClickListener(new ButtonClickListener(featureType, 0));
                bottomButtons.positiveButton.setOnClickListener(new ButtonClickListener(featureType, 1));
                break;
            case 1:
                XUIInstallConfirmActivity xUIInstallConfirmActivity = (XUIInstallConfirmActivity) ((InstallConfirmScreen) this.view);
                BottomButtons bottomButtons2 = xUIInstallConfirmActivity.bottomButtons;
                Dispatcher dispatcher = new Dispatcher(19, xUIInstallConfirmActivity);
                bottomButtons2.getClass();
                bottomButtons2.negativeButton.setOnClickListener(new ButtonClickListener(dispatcher, 0));
                bottomButtons2.positiveButton.setOnClickListener(new ButtonClickListener(dispatcher, 1));
                break;
        }
    }

    /**
     * Last-update kind (2), with a fresh model that fillHeader and fillInfoPanel read from.
     */
    public ConfirmPresenter(LastUpdateScreen lastUpdateScreen) {
        this.kind = 2;
        this.view = lastUpdateScreen;
        this.model = new LastUpdateModel();
    }

    /**
     * No-updatable kind (3), which reaches the default branch of every switch.
     */
    public ConfirmPresenter(NoUpdatableScreen noUpdatableScreen) {
        this.kind = 3;
        this.view = noUpdatableScreen;
        this.model = new NoUpdatableModel();
    }

    /**
     * Later path for the install-confirm kind. It sets an alarm to ask again only when no
     * countdown is running, the install type is not 3 and the update status is not 60, and then
     * closes the screen through the view in every case.
     */
    public void onLaterPressed() {
        ((InstallConfirmModel) this.model).getClass();
        InstallCountdown countdown = InstallCountdown.INSTANCE;
        boolean counting;
        // Reads counting while holding the countdown's monitor, so a value written under the same
        // lock is visible here.
        synchronized (countdown) {
            counting = countdown.counting;
        }
        if (counting) {
            Log2.info("Do nothing if countdown");
        } else if (FotaState.getInstallType() == 3) {
            Log2.info("Do nothing if schedule install");
        } else if (FotaState.getUpdateStatus() == 60) {
            Log2.info("Do nothing if update in progress");
        } else {
            // Ask again one day later
            ToastUtils.scheduleAlarm(2, System.currentTimeMillis() + 86400000L);
        }
        ((BackHandler) ((InstallConfirmScreen) this.view)).onBackPressed();
    }

    /**
     * Kind 0 one-shot guard. The first call clears enabled, disables both buttons, cancels the
     * primary notification and returns true. Later calls return false until the enableButtons() override sets
     * enabled again.
     */
    public boolean claimButtonClick() {
        DownloadConfirmModel enabledState = (DownloadConfirmModel) this.model;
        Log2.debug("Enabled Bottom Buttons: " + enabledState.enabled);
        if (enabledState.enabled) {
            enabledState.enabled = false;
            XUIDownloadConfirmActivity xUIDownloadConfirmActivity = (XUIDownloadConfirmActivity) ((ConfirmScreen) this.view);
            BottomButtons bottomButtons = xUIDownloadConfirmActivity.bottomButtons;
            bottomButtons.negativeButton.setEnabled(false);
            bottomButtons.positiveButton.setEnabled(false);
            IndicatorController notificationController = IndicatorController.INSTANCE;
            NotificationId notificationId = NotificationId.XDM_NOTIFICATION_ID_PRIMARY;
            notificationController.getClass();
            IndicatorController.cancel(notificationId);
            return true;
        }
        Log2.debug("already clicked and disabled buttons, not allowed duplication");
        return false;
    }

    /**
     * Unlike claimButtonClick, this only reads the flag and clears nothing, so every call returns
     * true once enableButtons has run for kind 1.
     */
    public boolean isActionAllowed() {
        InstallConfirmModel installConfirmModel = (InstallConfirmModel) this.model;
        Log2.debug("Enabled Bottom Buttons: " + installConfirmModel.buttonsEnabled);
        if (installConfirmModel.buttonsEnabled) {
            return true;
        }
        Log2.debug("already clicked and disabled buttons, not allowed duplication");
        return false;
    }

    /**
     * For the install kind, Back behaves like Later, including the one-day re-prompt alarm; every
     * other kind uses the base behaviour.
     */
    @Override
    public void onBackPressed() {
        switch (this.kind) {
            case 1:
                Log2.info("");
                onLaterPressed();
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    /**
     * The download kind records an analytics event and closes without setting any alarm; the
     * install kind records its own event and then follows the Later path.
     */
    @Override
    public void onNegativeButton() {
        switch (this.kind) {
            case 0:
                Log2.info("");
                SamsungAnalyticsUtil.sendEvent("701", "1000");
                ((BackHandler) ((ConfirmScreen) this.view)).onBackPressed();
                break;
            case 1:
                Log2.info("");
                SamsungAnalyticsUtil.sendEvent("702", "1000");
                onLaterPressed();
                break;
            default:
                super.onNegativeButton();
                break;
        }
    }
}
