/*
 * Shows a left/right balance seek bar for the earbuds, starting from EarBudsInfo.balance, with
 * changes handled by a ContextDelegate listener and accessibility actions by an
 * AccessibilityActionListener. A DelayedExecutor wraps a ProgressRunnable with a 200 ms delay.
 * buildAccessibilityDescription turns the bar position into two percentages. onResume resyncs the
 * bar and prepares a looping ringtone MediaPlayer. onPause abandons audio focus and releases that
 * player, so the player exists only while the screen is resumed.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;

import android.content.Context;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import progress.ProgressRunnable;


import listener.AccessibilityActionListener;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import app.wrapper.ContextDelegate;

import permission.ui.BaseActivity;

import app.listeners.HearingFocusListener;

import auth.DelayedExecutor;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import seccompat.android.util.Log;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.ui.AccessibilitySeekBarLayout;

import java.io.IOException;

public class HearingEnhancementsActivity extends BaseActivity {
    public static final int DEFAULT_VOLUME = 0;
    public AudioManager audioManager;
    public EarBudsInfo settings;
    public AccessibilitySeekBarLayout seekBarLayout;
    public SeslSeekBar volumeSeekBar;
    public MediaPlayer ringtonePlayer;
    public int pendingProgress;
    public DelayedExecutor delayedUpdater;
    /**
     * One final instance, because AudioManager matches abandonAudioFocus calls by listener.
     * onPause passes this same object.
     */
    public final HearingFocusListener audioFocusListener = new HearingFocusListener(this);

    @Override
    public final boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", "271", null);
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * percent is progress/max*100, truncated. The first string gets (100-percent)*2 and the second
     * gets percent*2, so each side spans 0 to 200 and a centered bar reads 100 and 100. Example:
     * progress 3 of max 4 gives 75, which reads 50 and 150.
     */
    public final String buildAccessibilityDescription() {
        int percent = (int) ((float) this.volumeSeekBar.getProgress() / this.volumeSeekBar.getMax() * 100.0f);
        return getString(2131821403, new Object[]{Integer.valueOf((100 - percent) * 2)}) + ", " + getString(2131821404, new Object[]{Integer.valueOf(percent * 2)});
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("IxsaVio_HearingEnhancementsActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(2131427356);
        this.settings = Application.getCoreService().getEarBudsInfo();
        setToolbar((Toolbar) findViewById(2131232010));
        this.delayedUpdater = new DelayedExecutor(new ProgressRunnable(8, this), 200L);
        this.settings = Application.getCoreService().getEarBudsInfo();
        this.volumeSeekBar = (SeslSeekBar) findViewById(2131231746);
        // Set before the change listener is attached, so the initial value triggers no callback.
        this.volumeSeekBar.setProgress(this.settings.balance);
        this.volumeSeekBar.setMode(8);
        // Alpha 0 hides the tick marks.
        this.volumeSeekBar.getTickMark().setAlpha(0);
        this.volumeSeekBar.setOnSeekBarChangeListener(new ContextDelegate(13, this));
        this.seekBarLayout = (AccessibilitySeekBarLayout) findViewById(2131231316);
        // Built once from the initial position.
        this.seekBarLayout.setContentDescription(buildAccessibilityDescription());
        this.seekBarLayout.setOnPerformAccessibilityActionListener(new AccessibilityActionListener(1, this));
        this.audioManager = (AudioManager) Application.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Called whether or not focus was requested.
        this.audioManager.abandonAudioFocus(this.audioFocusListener);
        MediaPlayer mediaPlayer = this.ringtonePlayer;
        if (mediaPlayer != null) {
            // Released and set to null so the next onResume builds a fresh player.
            mediaPlayer.release();
            this.ringtonePlayer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resyncs the bar in case the stored balance changed while the screen was paused.
        this.volumeSeekBar.setProgress(this.settings.balance);
        try {
            this.ringtonePlayer = new MediaPlayer();
            // Type 1 is RingtoneManager.TYPE_RINGTONE. When no default ringtone is set, playback
            // falls back to Settings.System.DEFAULT_RINGTONE_URI.
            Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, 1);
            if (actualDefaultRingtoneUri != null) {
                this.ringtonePlayer.setDataSource(this, actualDefaultRingtoneUri);
            } else {
                this.ringtonePlayer.setDataSource(this, Settings.System.DEFAULT_RINGTONE_URI);
            }
            this.ringtonePlayer.setLooping(true);
            // Prepares synchronously. An IOException is only printed, and ringtonePlayer stays
            // non-null for onPause to release.
            this.ringtonePlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SamsungAnalyticsUtil.sendPage("271");
    }

}
