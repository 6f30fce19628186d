/*
 * Reuses the shared routine option screen for the block touches setting, giving it only its title
 * resource before super.onCreate runs.
 */
package com.samsung.accessory.hearablemgr.core.bixbyroutine;

import android.os.Bundle;

import com.samsung.accessory.hearablemgr.R;

import app.routine.ui.RoutineOptionActivity;

public class RoutineLockTouchpadConfigActivity extends RoutineOptionActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        titleRes = R.string.button_block_touches;
        super.onCreate(bundle);
    }

}
