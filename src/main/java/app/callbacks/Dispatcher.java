/*
 * Bundles several unrelated callbacks into one class: each instance's kind chooses a role, and
 * target holds the object that role acts on. The role methods cast target to the type they expect,
 * so a method called on an instance built for another role fails with ClassCastException. The
 * install-confirm handlers lock and tear down the confirm screen or open the schedule dialog. The
 * result, popup and connection callbacks push values back into the activity or callback held in
 * target. The Handler-backed methods start, remove and reset delayed messages, and the int
 * constructor builds a nested kind-2 instance for kind 5 or an RSA encryption Cipher for kind 6.
 */
package app.callbacks;

import android.view.View;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.SearchView;

import androidx.fragment.app.FragmentManager;

import app.confirm.ConfirmPresenter;
import app.notification.DetailPopupClickListener;
import app.task.ActionRunnable;

import checks.Intrinsics;

import com.welveza.ui.installconfirm.XUIInstallConfirmActivity;

import controller.AppExecutors;

import dialogs.ScheduleInstallDialog;

import fota.FotaHelper;

import install.InstallConfirmModel;
import install.InstallConfirmScreen;
import install.InstallCountdown;

import installconfirm.InstallConfirmListener;

import installview.InstallSession;

import logging.Log2;

import notification.indicator.NotificationId;

import notifier.IndicatorController;

import widgets.BottomButtons;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.util.ResponseCallback;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearableActivity;
import com.samsung.accessory.hearablemgr.module.home.RuntimeUpdateCallback;
import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NotificationDetailActivity;
import com.samsung.android.sdk.mobileservice.SeMobileServiceSessionImpl;
import com.samsung.android.sdk.mobileservice.profile.ProfileApi;

import device.DeviceRegistry;
import device.DeviceUtils;

import com.samsung.accessory.hearablemgr.core.service.message.MsgSetTouchpadOption;

import app.message.TouchpadMessage;

import image.ImageResolver;

import shared.SharedHandle;

import com.samsung.accessory.hearablemgr.common.ui.SingleSnackbar;

import text.Strings;

import touchpad.TouchpadOptions;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Shared callback object; {@code kind} selects which role an instance plays and
 * {@code target} holds the object that role works on.
 */
public final class Dispatcher implements androidx.activity.result.ActivityResultCallback, RuntimeUpdateCallback,
        SharedHandle.SelectListener, SeMobileServiceSessionImpl.ConnectionListener, InstallConfirmListener {
    /**
     * Only onActivityResult, onPopupItemClick and the int constructor branch on this value; every
     * other method acts on target whatever the kind is.
     */
    public final int kind;
    /**
     * Public and non-final: the int constructor leaves it null for kinds other than 5 and 6, and
     * code outside the class can replace it at any time.
     */
    public Object target;

    /**
     * Pairs a role with its target without checks; the caller must pass a target whose type
     * matches what that role's methods cast it to.
     */
    public Dispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 16 holds an accessibility collection item built from these values, passed to obtain()
     * in its own parameter order, with booleanValue as the selected flag.
     */
    public static Dispatcher ofCollectionItem(final boolean booleanValue, final int rowIndex, final int columnIndex, final int rowSpan, final int columnSpan, final boolean heading) {
        return new Dispatcher(16, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, booleanValue));
    }

    /**
     * Install-now tap: does nothing unless presenter.isActionAllowed() is true; otherwise it locks
     * the screen, cancels the primary indicator notification, resets the install session, stops
     * the countdown, releases the FotaHelper and finishes the screen, in that order.
     */
    @Override
    public void onInstallNow() {
        final ConfirmPresenter presenter = ((XUIInstallConfirmActivity) target).presenter;
        if (presenter.isActionAllowed()) {
            ((InstallConfirmModel) presenter.model).buttonsEnabled = false;
            // The model flag above and both bottom buttons are switched off before any teardown
            // step, so the screen offers no live action while it closes.
            final InstallConfirmScreen view = (InstallConfirmScreen) presenter.view;
            final BottomButtons views = ((XUIInstallConfirmActivity) view).bottomButtons;
            views.positiveButton.setEnabled(false);
            views.negativeButton.setEnabled(false);
            Log2.debug("");
            SamsungAnalyticsUtil.sendEvent("702", "7006");
            final IndicatorController notifier = IndicatorController.INSTANCE;
            final NotificationId notificationType = NotificationId.XDM_NOTIFICATION_ID_PRIMARY;
            notifier.getClass();
            // Only XDM_NOTIFICATION_ID_PRIMARY is cancelled; any other notification id stays as it
            // is.
            IndicatorController.cancel(notificationType);
            AppExecutors.controller.getClass();
            Log2.debug("");
            // Session reset, countdown flag and helper release all run before finish(), so their
            // state is already cleared when the activity starts closing.
            InstallSession.current.reset();
            InstallCountdown.INSTANCE.counting = false;
            FotaHelper.INSTANCE.release();
            view.finish();
        }
    }

    @Override
    public void onActivityResult(final Object o) {
        // Kind 0 delivers a search activity result. Any other kind routes the result to the
        // fragment that launched it; that is FragmentManager's own code, which is left out.
        switch (kind) {
            case 0: {
                final androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) o;
                // A result without a data Intent is ignored whatever its result code.
                if (result.getData() != null) {
                    final int resultCode = result.getResultCode();
                    ImageResolver.debug("IxsaVio_SearchResultActivity", "onActivityResult::getResultCode: " + resultCode);
                    // -1 is Activity.RESULT_OK; any other code is only logged.
                    if (resultCode == -1) {
                        final Intent data = result.getData();
                        if (data != null) {
                            final String stringExtra = data.getStringExtra("query");
                            if (stringExtra != null) {
                                final SearchView searchView = ((SearchResultActivity) target).searchView;
                                if (searchView != null) {
                                    // Passing true submits the query as well as showing its text
                                    // in the search view.
                                    searchView.setQuery(stringExtra, true);
                                    ImageResolver.debug("IxsaVio_SearchResultActivity", "query : ".concat(stringExtra));
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Acts only while the NewNotificationActivity in target is neither finishing nor destroyed, so
     * a call that arrives after the screen closes changes nothing.
     */
    public void onRetrieveComplete() {
        final NewNotificationActivity activity = (NewNotificationActivity) target;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.isRetrieving = false;
            // runOnUiThread runs the ActionRunnable at once when already on the UI thread and
            // posts it otherwise.
            activity.runOnUiThread(new ActionRunnable(6, activity));
            final Dialog dialog = activity.retrieveDialog;
            // The dialog is dismissed only if it exists and is showing; the field is read again
            // before dismiss, and checkNotNull fails on that second read if the field was cleared
            // in between.
            if (dialog != null && dialog.isShowing()) {
                Log.i("IxsaVio_NotificationActivity", "retrieveDialog = isShowing() && not null -> dismiss");
                final Dialog shownDialog = activity.retrieveDialog;
                Intrinsics.checkNotNull(shownDialog);
                shownDialog.dismiss();
            }
            // Last step: the listener field of the registry entry for this activity's device id is
            // set to null.
            DeviceRegistry.get(activity.deviceId).listener = null;
        }
    }

    @Override
    public void onFinished() {
        final AboutGalaxyWearableActivity activity = (AboutGalaxyWearableActivity) target;
        // Invisible, the view keeps its space while the version info is refreshed.
        activity.findViewById(2131231524).setVisibility(View.INVISIBLE);
        AboutGalaxyWearableActivity.updateVersionInfo(activity);
    }

    @Override
    public void onInstallLater() {
        final ConfirmPresenter presenter = ((XUIInstallConfirmActivity) target).presenter;
        // Acts only while the presenter is active. The schedule dialog is shown under its tag only
        // when the fragment manager holds none under that tag.
        if (presenter.isActionAllowed()) {
            Log2.debug("");
            SamsungAnalyticsUtil.sendEvent("702", "7007");
            // presenter.view is cast to XUIInstallConfirmActivity to reach the support fragment
            // manager that hosts the dialog.
            final FragmentManager manager = ((XUIInstallConfirmActivity) (InstallConfirmScreen) presenter.view).getSupportFragmentManager();
            if (manager.findFragmentByTag("DIALOG_FOR_SCHEDULE_INSTALL") == null) {
                new ScheduleInstallDialog().show(manager, "DIALOG_FOR_SCHEDULE_INSTALL");
            }
        }
    }

    /**
     * Kind 20: the mobile-service session of the age check connected, so the profile API goes to
     * the profile callback (target), as SeMobileServiceUtil.getProfileApi hands it.
     */
    @Override
    public void onConnected(final SeMobileServiceSessionImpl session) {
        final ResponseCallback callback = (ResponseCallback) target;
        // The ProfileApi is attached before onResponse(null), so it is already in place when the
        // callback runs; a null response marks success here, while onFailure passes a message
        // string. The session argument is not used.
        callback.setExtraObject(new ProfileApi(Application.getContext()));
        callback.onResponse(null);
    }

    /** Kind 20: the session did not connect; the profile callback takes its fallback. */
    @Override
    public void onFailure(final int errorCode) {
        ((ResponseCallback) target).onResponse("session connect failed : " + errorCode);
    }

    /**
     * Handles a tap at a zero-based position in a popup list: kind 15 updates one touchpad side in
     * the TouchpadActivity held in target, and any other kind sets the call-repeat choice through
     * the DetailPopupClickListener held in target.
     */
    public void onPopupItemClick(final SharedHandle popup, final int position) {
        switch (kind) {
            case 15: {
                final TouchpadActivity touchpadActivity = (TouchpadActivity) target;
                // selectedSide 0 edits the left side; any other value takes the right-side branch
                // below, which mirrors this one with resolveConflict(1), rightOption and a
                // different snackbar text.
                if (touchpadActivity.selectedSide == 0) {
                    // Positions become 1-based options; options 5 and up, and option 4 when the
                    // extra option is unsupported, go to applyLeftOption.
                    final int option = position + 1;
                    seccompat.android.util.Log.d("IxsaVio_TouchpadActivity", "onLeftOptionPopupClickListener():: " + option);
                    if (option != 1) {
                        if (option != 2) {
                            if (option != 3) {
                                if (option != 4) {
                                    touchpadActivity.applyLeftOption(option);
                                } else if (TouchpadActivity.isExtraOptionSupported()) {
                                    if (touchpadActivity.hasConflict()) {
                                        touchpadActivity.resolveConflict(0);
                                    }
                                    // Option 4 is stored as is, after any conflict has been
                                    // resolved for the left side.
                                    touchpadActivity.options.leftOption = 4;
                                    touchpadActivity.leftSummary.setText(2131821539);
                                } else {
                                    touchpadActivity.applyLeftOption(option);
                                }
                            } else {
                                // Option 3 sets both sides to 3 and both summaries; the snackbar
                                // appears only when hasConflict() is false, and this branch makes
                                // no resolveConflict call.
                                if (!touchpadActivity.hasConflict()) {
                                    SingleSnackbar.show(touchpadActivity, touchpadActivity.getString(2131821534), 0);
                                }
                                final TouchpadOptions options = touchpadActivity.options;
                                options.leftOption = 3;
                                options.rightOption = 3;
                                touchpadActivity.leftSummary.setText(2131821537);
                                touchpadActivity.rightSummary.setText(2131821538);
                            }
                        } else {
                            if (touchpadActivity.hasConflict()) {
                                touchpadActivity.resolveConflict(0);
                            }
                            // List position and stored value differ here: position 1 (option 2)
                            // stores leftOption 1, while position 0 (option 1, below) stores
                            // leftOption 2.
                            touchpadActivity.options.leftOption = 1;
                            touchpadActivity.leftSummary.setText(touchpadActivity.getOptionLabel());
                        }
                    } else {
                        if (touchpadActivity.hasConflict()) {
                            touchpadActivity.resolveConflict(0);
                        }
                        touchpadActivity.options.leftOption = 2;
                        touchpadActivity.leftSummary.setText(2131821516);
                    }
                    final TouchpadOptions current = touchpadActivity.options;
                    // Every left-side tap ends by sending both current options, each narrowed to a
                    // byte, whichever branch ran, so the message also carries the unchanged right
                    // side or whatever applyLeftOption left in options.
                    Application.getCoreService().sendSppMessage(new MsgSetTouchpadOption((byte) current.leftOption, (byte) current.rightOption));
                    final SharedHandle optionPopup = touchpadActivity.optionPopup;
                    // The reference is set to null after dismissing, so the next pass through this
                    // check finds nothing to dismiss.
                    if (optionPopup != null) {
                        optionPopup.dismiss();
                        touchpadActivity.optionPopup = null;
                    }
                } else {
                    // Same mapping as the left side: position 0 stores rightOption 2, position 1
                    // stores 1, position 2 sets both sides to 3, and position 3 stores 4 when the
                    // extra option is supported.
                    final int option = position + 1;
                    seccompat.android.util.Log.d("IxsaVio_TouchpadActivity", "onOptionPopupClickListener():: " + option);
                    if (option != 1) {
                        if (option != 2) {
                            if (option != 3) {
                                if (option != 4) {
                                    touchpadActivity.applyRightOption(option);
                                } else if (TouchpadActivity.isExtraOptionSupported()) {
                                    if (touchpadActivity.hasConflict()) {
                                        touchpadActivity.resolveConflict(1);
                                    }
                                    touchpadActivity.options.rightOption = 4;
                                    touchpadActivity.rightSummary.setText(2131821539);
                                } else {
                                    touchpadActivity.applyRightOption(option);
                                }
                            } else {
                                if (!touchpadActivity.hasConflict()) {
                                    SingleSnackbar.show(touchpadActivity, touchpadActivity.getString(2131821529), 0);
                                }
                                final TouchpadOptions options = touchpadActivity.options;
                                options.leftOption = 3;
                                options.rightOption = 3;
                                touchpadActivity.leftSummary.setText(2131821537);
                                touchpadActivity.rightSummary.setText(2131821538);
                            }
                        } else {
                            if (touchpadActivity.hasConflict()) {
                                touchpadActivity.resolveConflict(1);
                            }
                            touchpadActivity.options.rightOption = 1;
                            touchpadActivity.rightSummary.setText(touchpadActivity.getOptionLabel());
                        }
                    } else {
                        if (touchpadActivity.hasConflict()) {
                            touchpadActivity.resolveConflict(1);
                        }
                        touchpadActivity.options.rightOption = 2;
                        touchpadActivity.rightSummary.setText(2131821516);
                    }
                    final TouchpadOptions current = touchpadActivity.options;
                    // As on the left, both options are sent after every right-side tap.
                    Application.getCoreService().sendSppMessage(new MsgSetTouchpadOption((byte) current.leftOption, (byte) current.rightOption));
                    final SharedHandle optionPopup = touchpadActivity.optionPopup;
                    if (optionPopup != null) {
                        optionPopup.dismiss();
                        touchpadActivity.optionPopup = null;
                    }
                }
                return;
            }
            default: {
                final DetailPopupClickListener detailPopupClickListener = (DetailPopupClickListener) target;
                // Position 0 turns call repeat on and position 1 turns it off; any other position
                // changes nothing and leaves the popup open.
                if (position != 0) {
                    if (position == 1) {
                        // Analytics go out only for a valid app package, but the summary text and
                        // the stored preference change either way.
                        final boolean valid = DeviceUtils.isValidPackage(detailPopupClickListener.activity.appPackage);
                        final NotificationDetailActivity activity = detailPopupClickListener.activity;
                        if (valid) {
                            // Position 1 tags the package with ";a" and sets status "B"; position
                            // 0 below uses ";b" and "A".
                            SamsungAnalyticsUtil.sendEvent("6657", "670", Strings.concat(new StringBuilder(), activity.appPackage, ";a"));
                            SamsungAnalyticsUtil.setStatusString("6660", "B");
                        }
                        activity.repeatSummary.setText(2131820923);
                        Preferences.putBoolean("preference_notification.call_repeat", false);
                        popup.dismiss();
                    }
                } else {
                    final boolean valid = DeviceUtils.isValidPackage(detailPopupClickListener.activity.appPackage);
                    final NotificationDetailActivity activity = detailPopupClickListener.activity;
                    if (valid) {
                        SamsungAnalyticsUtil.sendEvent("6657", "670", Strings.concat(new StringBuilder(), activity.appPackage, ";b"));
                        SamsungAnalyticsUtil.setStatusString("6660", "A");
                    }
                    activity.repeatSummary.setText(2131821320);
                    Preferences.putBoolean("preference_notification.call_repeat", true);
                    popup.dismiss();
                }
                return;
            }
        }
    }

    /**
     * Drops pending messages with this what code from the Handler in target; only the low byte is
     * logged in hex, so what 0x1A5 is logged as a5.
     */
    public void remove(final int what) {
        seccompat.android.util.Log.i("IxsaVio_WaitTimer", "remove() : " + Integer.toHexString(what & 0xff));
        ((Handler) target).removeMessages(what);
    }

    /**
     * A null token makes removeCallbacksAndMessages drop every pending message and posted Runnable
     * on the handler, not only those queued by start.
     */
    public void reset() {
        seccompat.android.util.Log.i("IxsaVio_WaitTimer", "reset() : " + this);
        ((Handler) target).removeCallbacksAndMessages(null);
    }

    /**
     * Queues a message with this what code after delayMillis; an earlier message with the same
     * code is not removed, so two start calls queue two messages, and remove(what) clears both.
     */
    public void start(final int what, final long delayMillis) {
        seccompat.android.util.Log.i("IxsaVio_WaitTimer", "start() : " + Integer.toHexString(what & 0xff));
        final Handler handler = (Handler) target;
        handler.sendMessageDelayed(handler.obtainMessage(what), delayMillis);
    }

    /**
     * Kind 21 wraps the given Handler, which start, remove and reset cast target to.
     */
    public Dispatcher(final Handler handler) {
        kind = 21;
        new Handler();
        target = handler;
    }

    /**
     * Kind 5 gets a nested kind-2 Dispatcher as target, whose own target stays null; kind 6 gets
     * an initialised RSA Cipher; kind 24 and every other kind leave target null.
     */
    public Dispatcher(final int kind) {
        try {
            this.kind = kind;
            switch (kind) {
                case 5:
                    target = new Dispatcher(2);
                    return;
                case 6: {
                    // RSA encryptor initialised with the bundled public key
                    final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    // Flag 2 is Base64.NO_WRAP; the decoded bytes are read below as an X.509
                    // SubjectPublicKeyInfo encoding.
                    final byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4hCCVWWB2/kpBfkG/hhaHT/TeyND99Fj4owwfEk+vNKmP6WAmq5QA32ctQY4MvXDHDRssjQ9Y+Bxg1c4ciaQ9StgpMAnn4epuO+p6q+aHnRNHeMLOkqDHwfMfyzMq57cK/Az/yfVDjNwZrDxZ4lsE+RtTX8QUtvbdwU8O4H+KoT352mlC1kgrNTK8aJEwaEVnpD5LFG9gvWx/insJO7dr7cjk2fyj1d/aYRe2+mjSkaQX9QlYVW+COnAcRnIg9XDIOyW5tGtepFYX6w/621dQT6eoferwegH54glfIf78/GJMUUBwN/FPmOgN3siHZIZH4iv51XfOXyAb0KHlb3UswIDAQAB",
                            2);
                    // A null decode result becomes InvalidKeyException, which the catch below
                    // rethrows unchanged.
                    if (keyBytes == null) {
                        throw new InvalidKeyException("Key BASE64 decoding failed");
                    }
                    final PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
                    final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    target = cipher;
                    // Mode 1 is Cipher.ENCRYPT_MODE, so the cipher in target encrypts with the
                    // public key and cannot decrypt.
                    cipher.init(1, key);
                    return;
                }
                case 24:
                    return;
                default:
                    return;
            }
        } catch (Throwable thrown) {
            // Every Throwable, including the checked ones from KeyFactory and Cipher, leaves the
            // constructor as itself rather than wrapped, though the constructor declares none.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
