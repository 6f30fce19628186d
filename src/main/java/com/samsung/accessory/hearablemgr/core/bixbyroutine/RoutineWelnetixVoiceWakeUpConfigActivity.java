package com.samsung.accessory.hearablemgr.core.bixbyroutine;

import observer.WelnetixManager;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import app.routine.ui.RoutineOptionActivity;

public class RoutineWelnetixVoiceWakeUpConfigActivity extends RoutineOptionActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        Application.getAomManager().getClass();
        // When Welnetix is not enabled, the launch intent is replaced with one holding only option
        // 101, before super.onCreate reads it. All original extras are dropped.
        if (!WelnetixManager.isSupported()) {
            setIntent(new Intent().putExtra("routine_extra_option", 101));
        }

        // Set before super.onCreate. Moving it after would leave it unset while the base onCreate
        // runs.
        titleRes = R.string.dm_voice_wake_up;
        super.onCreate(bundle);
    }

}
