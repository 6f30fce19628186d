/*
 * Keeps the spatial audio settings in one Bundle: a fixed version number plus the main and
 * head-tracking switches, filled from the earbuds info at construction. The internal setters
 * overwrite values silently. setHeadTracking compares the new value with the stored one and calls
 * onChanged to broadcast the whole bundle only when the value differs or was missing.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.Util;

import java.util.Set;

import seccompat.android.util.Log;

class SpatialSettingBundle{
    private static final String TAG = "IxsaVio_SpatialSettingBundle";
    private final Bundle mBundle;

    public static final String ACTION_SPATIAL_AUDIO_SETTING_BUNDLE_UPDATED = "com.samsung.accessory.hearablemgr.core.service.SpatialSettingBundle.ACTION_SPATIAL_AUDIO_SETTING_BUNDLE_UPDATED";
    public static final String EXTRA_BUNDLE = "extra_bundle";


    private static final String EXTRA_MANAGER_VERSION = "extra_manager_version";
    private static final String EXTRA_MAIN_SETTING = "extra_main_setting";
    private static final int EFFECT_VERSION = 2024012551;
    private static final String EXTRA_HEAD_TRACKING = "extra_head_tracking";

    SpatialSettingBundle(CoreService coreService) {
        mBundle = new Bundle();
        mBundle.putInt(EXTRA_MANAGER_VERSION, EFFECT_VERSION);

        // Uses the silent setters, so construction itself sends no broadcast.
        setMainSettingInternal(coreService.getEarBudsInfo().spatialAudio);
        setHeadTrackingInternal(coreService.getEarBudsInfo().spatialAudioHeadTracking);
    }

    Bundle get(){
        return mBundle;
    }

    void setMainSettingInternal(boolean isMainOn){
        mBundle.putBoolean(EXTRA_MAIN_SETTING, isMainOn);
    }

    void setHeadTrackingInternal(boolean isHeadTrackingOn){
        mBundle.putBoolean(EXTRA_HEAD_TRACKING, isHeadTrackingOn);
    }

    void setHeadTracking(boolean isHeadTrackingOn){
        // Read before the put so the old value is what gets compared; the constructor always
        // writes this key, so last is non-null here.
        Boolean last = getNullableBoolean(mBundle, EXTRA_HEAD_TRACKING);
        mBundle.putBoolean(EXTRA_HEAD_TRACKING, isHeadTrackingOn);
        checkIsOnChanged(last, isHeadTrackingOn);
    }

    private<T> void checkIsOnChanged(T last, T isOn) {
        // Comparing by reference works for Boolean because valueOf and autoboxing both return the
        // shared TRUE and FALSE objects; for example, stored true and new false broadcasts, while
        // new true again does not.
        if ((last == null) || (last != isOn)) {
            onChanged();
        }
    }

    void onChanged(){
        Log.d(TAG, "onChanged()");
        final Intent intent = new Intent(ACTION_SPATIAL_AUDIO_SETTING_BUNDLE_UPDATED);
        // Sends the full bundle, so receivers also get the version and the unchanged main setting.
        intent.putExtra(EXTRA_BUNDLE, mBundle);
        Util.sendPermissionBroadcast(com.samsung.accessory.hearablemgr.Application.getContext(), intent);
    }

    private static Boolean getNullableBoolean(Bundle b, String key) {
        return b.containsKey(key) ? Boolean.valueOf(b.getBoolean(key, false)) : null;
    }

    void printToLog(){
        printBundle(mBundle);
    }


    protected static void printBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Set<String> keySet = bundle.keySet();
        for (String key : keySet) {
            Log.d(TAG, "printBundle() : " + key + " = " + bundle.get(key));
        }
    }
}
