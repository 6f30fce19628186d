/*
 * Fills a static battery information screen from resource values and fixed numbers, with no live
 * device data. onCreate reads four integers and one float from resources, then formats them into
 * five text views. It uses three format strings, and the case-value and case-usage formats are
 * each used twice, once for the case row and once for the earbud row.
 */
package com.samsung.accessory.hearablemgr.module.aboutmenu;

import permission.ui.BaseActivity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.R;

public class BatteryInformationActivity extends BaseActivity {
    /**
     * Set to this activity at the start of onCreate and used there only to fetch the toolbar title
     * string.
     */
    public BatteryInformationActivity self;

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.self = this;
        setContentView(R.layout.app_battery_status_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(self.getString(R.string.str_battery));

        int fullCaseBatteryMin = getResources().getInteger(R.integer.demo_battery_full_charge);
        int fullBatteryTime = getResources().getInteger(R.integer.demo_battery_earbud_usage_min);
        int wearRangeLow = getResources().getInteger(R.integer.demo_battery_wear_range_low);
        int wearRangeHigh = getResources().getInteger(R.integer.demo_battery_wear_range_high);
        TypedValue tv = new TypedValue();
        // Read through TypedValue, resolving references, so the value can be taken as a float;
        // getInteger would only return an int.
        getResources().getValue(R.integer.demo_battery_threshold, tv, true);
        float originalBatteryRemaining = tv.getFloat();

        TextView tv2 = (TextView) findViewById(R.id.text_view2);
        TextView tv3 = (TextView) findViewById(R.id.text_view3);
        TextView tv4 = (TextView) findViewById(R.id.text_view4);
        TextView tv5 = (TextView) findViewById(R.id.text_view5);
        TextView tvWear = (TextView) findViewById(R.id.demo_battery_wear_range);
        // This row uses the fixed arguments 5 and 0.2, while the row set on tv4 uses the same
        // format with 5 and the threshold read above.
        tv2.setText(getString(R.string.status_battery_case_value, new Object[] {
                Integer.valueOf(5), Float.valueOf(0.2f)
        }));
        Object[] objArr2 = new Object[1];
        objArr2[0] = Integer.valueOf(fullCaseBatteryMin);
        // The usage format serves both this row, with the full-charge value, and the tv5 row, with
        // the earbud usage minutes.
        tv3.setText(getString(R.string.status_battery_case_usage, objArr2));
        tv4.setText(getString(R.string.status_battery_case_value, Integer.valueOf(5), Float.valueOf(originalBatteryRemaining)));
        tv5.setText(getString(R.string.status_battery_case_usage, Integer.valueOf(fullBatteryTime)));
        tvWear.setText(getString(R.string.status_battery_wear_range, Integer.valueOf(wearRangeLow), Integer.valueOf(wearRangeHigh)));
    }
}
