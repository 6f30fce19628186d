package com.samsung.accessory.hearablemgr.module.setupwizard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.samsung.accessory.hearablemgr.R;

import permission.ui.PortraitActivity;
import seccompat.android.util.Log;

/**
 * The setup step after the terms: pages about the earbuds (how to wear them), then Next opens the
 * last step. When that returns OK, this one returns OK too.
 */
public class MoreUsefulFeaturesActivity extends PortraitActivity {
    private static final String TAG = "IxsaVio_MoreUsefulFeaturesActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_useful_features);
        ((ViewPager2) findViewById(R.id.view_pager)).setAdapter(new MoreUsefulFeaturesViewPagerAdapter(this));
        findViewById(R.id.button_next).setOnClickListener(v ->
                startActivityForResult(new Intent(this, YouAreAllSetActivity.class), 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() : " + requestCode + ", " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
