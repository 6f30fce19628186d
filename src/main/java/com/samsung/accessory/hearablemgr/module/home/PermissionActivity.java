/*
 * Screen that shows the permission layout, uses its toolbar as the action bar, and attaches
 * PermissionClickListener instances with codes 0 and 1 to the divider_1 and divider_2 views. Up
 * navigation only finishes the screen and always reports the event as handled.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.R;

public class PermissionActivity extends AppCompatActivity {
    public View firstOption;
    public View secondOption;

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.i("IxsaVio_PermissionActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_permission);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        firstOption = findViewById(R.id.divider_1);
        secondOption = findViewById(R.id.divider_2);
        firstOption.setOnClickListener(new PermissionClickListener(this, 0));
        secondOption.setOnClickListener(new PermissionClickListener(this, 1));
    }

}
