/*
 * Routine option screen that sets its title resource ID first, so the value is already in place
 * when the parent's onCreate runs.
 */
package com.samsung.accessory.hearablemgr.core.bixbyroutine;

import android.os.Bundle;

import app.routine.ui.RoutineOptionActivity;

public class RoutineNotificationConfigActivity extends RoutineOptionActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        this.titleRes = 2131821310;
        super.onCreate(bundle);
    }
}
