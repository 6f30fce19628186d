package common;

import android.content.Intent;
import android.speech.RecognizerIntent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import calibration.CalibrationCallback;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;

import permission.PermissionDialog;

import seccompat.android.util.Log;

/**
 * A screen's callback; kind 18: the gyro calibrator's reports to the calibration screen, turned
 * into its state messages (6 success, 7 failure, 4 paused, 5 resumed). Kind 1: the speech
 * recogniser's answer to the search screen, whose first text becomes the search query. Kind 20:
 * the permission dialog of the notification screen's "all apps" switch.
 */
public final class FeatureType implements CalibrationCallback, ActivityResultCallback<ActivityResult>, PermissionDialog {
    public final int kind;
    public final Object activity;

    public FeatureType(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    private GyroCalibrationActivity gyro(String event) {
        Log.d("IxsaVio_GyroCalibrationActivity", event);
        return (GyroCalibrationActivity) this.activity;
    }

    @Override
    public void onSuccess() {
        GyroCalibrationActivity activity = gyro("onSuccess()");
        activity.calibrating = false;
        activity.sendStateMessage(6);
    }

    @Override
    public void onFailure() {
        GyroCalibrationActivity activity = gyro("onFailure()");
        activity.calibrating = false;
        activity.sendStateMessage(7);
    }

    @Override
    public void onGyroPaused() {
        GyroCalibrationActivity activity = gyro("onGyroPaused()");
        activity.calibrating = false;
        activity.sendStateMessage(4);
    }

    @Override
    public void onGyroResumed() {
        gyro("onGyroResumed()").sendStateMessage(5);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // Only RESULT_OK (-1) with at least one recognised text sets the query.
        if (result.getResultCode() != -1 || data == null) {
            return;
        }
        java.util.ArrayList<String> texts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        SearchResultActivity activity = (SearchResultActivity) this.activity;
        if (texts != null && !texts.isEmpty() && activity.searchView != null) {
            Log.d("IxsaVio_SearchResultActivity", "voice query : " + texts.get(0));
            activity.searchView.setQuery(texts.get(0), true);
        }
    }

    /** "Close": the permissions stay refused, so "all apps" goes back off. */
    @Override
    public void onDialogConfirm() {
        NewNotificationActivity activity = (NewNotificationActivity) this.activity;
        if (activity.permissionDialog != null) {
            activity.permissionDialog.dismiss();
        }
        activity.setSelectAllChecked(false);
    }

    /** "Settings": the app's screen in the system settings, where the permissions are given. */
    @Override
    public void openAppSettings() {
        NewNotificationActivity activity = (NewNotificationActivity) this.activity;
        Preferences.putBoolean("request_permission_from_setting", true);
        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                android.net.Uri.parse("package:" + activity.getPackageName())));
    }
}
