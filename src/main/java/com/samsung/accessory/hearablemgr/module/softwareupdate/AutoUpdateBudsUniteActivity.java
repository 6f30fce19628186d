/*
 * Lets the user pick one of three auto-update modes from a radio-button list: 1001 (never), 1002
 * (Wi-Fi only) and 1003 (Wi-Fi or mobile data). initOption rebuilds the rows in optionContainer
 * and tags each row with its code. It then loads the stored code through SmartThingsUtil and
 * passes it to selectOption. selectOption unchecks every row, checks the row whose tag matches,
 * rewrites each affected row's accessibility description and saves the code back through
 * SmartThingsUtil. Row taps are handed to EqualizerClickListener along with the row's code.
 */
package com.samsung.accessory.hearablemgr.module.softwareupdate;

import permission.ui.BaseActivity;

import app.listeners.EqualizerClickListener;


import fota.util.SmartThingsUtil;

import android.os.Bundle;
import seccompat.android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

public class AutoUpdateBudsUniteActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;

    public LinearLayout optionContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("IxsaVio_AutoUpdateActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_auto_update);
        Toolbar toolbar = this.findViewById(R.id.common_toolbar_id);
        this.setSupportActionBar(toolbar);

        this.optionContainer = this.findViewById(R.id.col_auto_update_option_options);
        LinearLayout auLayout = this.findViewById(R.id.col_auto_update_option_info);
        this.initOption();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    private void initOption() {
        Log.i("IxsaVio_AutoUpdateActivity", "initOption start...");

        // Clearing first keeps the list at exactly three rows if initOption runs again.
        this.optionContainer.removeAllViews();

        this.addOptionRow(this.optionContainer, this.getString(R.string.software_update_never), 1001);
        this.addOptionRow(this.optionContainer, this.getString(R.string.software_update_wifi_only), 1002);
        this.addOptionRow(this.optionContainer, this.getString(R.string.software_update_wi_fi_or_mobile_data), 1003);

        int mOption = SmartThingsUtil.loadAutoUpdateOption(Application.getContext().getContentResolver(), 1001);

        // Any stored value at or below 1001, including 0 or a negative number, selects never. 1002
        // selects Wi-Fi only. Anything else, such as 1003 or 1500, falls through to Wi-Fi or
        // mobile data.
        if (mOption <= 1001) {
            this.selectOption(1001);
            return;
        }

        if (mOption == 1002) {
            this.selectOption(1002);
            return;
        }

        // selectOption also saves, so a stored 1500 loaded here is written back as 1003.
        this.selectOption(1003);
    }

    public final void addOptionRow(LinearLayout opt, String label, int option) {
        // The row is inflated with a null parent, so it is attached only by the addView call at
        // the end of this method.
        LinearLayout mRow = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_item_radio_button, null);
        ((TextView) mRow.findViewById(R.id.col_list_divider_text_view_id)).setText(label);

        // initOption adds 1003 last, so this hides the divider under the final row only.
        if (option == 1003) {
            mRow.findViewById(R.id.divider_bottom).setVisibility(View.GONE);
        }

        mRow.setOnClickListener(new EqualizerClickListener(this, option, 1));
        // The boxed code stored as the tag is what selectOption compares against to find the row.
        mRow.setTag(option);
        opt.addView(mRow);
    }

    public final void selectOption(int option) {
        Log.d("IxsaVio_AutoUpdateActivity", "setRadioButton : " + option);
        LinearLayout mOptLayout = this.optionContainer;

        // This first pass unchecks every row and marks its description as unchecked, so at most
        // one row ends up checked.
        for (int i = 0; i < mOptLayout.getChildCount(); i++) {
            ((RadioButton) mOptLayout.getChildAt(i)
                    .findViewById(R.id.col_list_radio_button_id)).setChecked(false);
            this.updateRowDescription(mOptLayout.getChildAt(i), false);
        }

        View mOptRowToFocus = null;

        for (int i = 0; i < mOptLayout.getChildCount(); i++) {
            View view = mOptLayout.getChildAt(i);

            // Integer.valueOf boxes the code so that equals can compare it with the Integer tag.
            // The first matching row wins.
            if (Integer.valueOf(option).equals(view.getTag())) {
                mOptRowToFocus = view;
                break;
            }
        }

        // An unknown code, such as 1004, checks no row. It still reaches the switch below, matches
        // no case there, and nothing is saved.
        if (mOptRowToFocus == null) {
            Log.d("IxsaVio_AutoUpdateActivity", "can't find index : " + option);
        } else {
            ((RadioButton) mOptRowToFocus.findViewById(R.id.col_list_radio_button_id))
                    .setChecked(true);
            this.updateRowDescription(mOptRowToFocus, true);
        }

        Log.d("IxsaVio_AutoUpdateActivity", "setAutoUpdateOption : " + option);

        switch (option) {
            case 1001:
                Log.i("IxsaVio_AutoUpdateActivity", "setAutoUpdateOption : BaseContentProvider.AUTO_UPDATE_OPTION_NEVER");
                SmartThingsUtil.saveAutoUpdateOption(Application.getContext().getContentResolver(), 1001);
                break;

            case 1002:
                Log.i("IxsaVio_AutoUpdateActivity", "setAutoUpdateOption : BaseContentProvider.AUTO_UPDATE_OPTION_WIFI_ONLY");
                SmartThingsUtil.saveAutoUpdateOption(Application.getContext().getContentResolver(), 1002);
                break;

            case 1003:
                Log.i("IxsaVio_AutoUpdateActivity", "setAutoUpdateOption : BaseContentProvider.AUTO_UPDATE_OPTION_WIFI_OR_DATA");
                SmartThingsUtil.saveAutoUpdateOption(Application.getContext().getContentResolver(), 1003);
                break;
        }

        Log.i("IxsaVio_AutoUpdateActivity", "setAutoUpdateOption : done....");
    }

    public final void updateRowDescription(View row, boolean selected) {
        TextView text = row.findViewById(R.id.col_list_divider_text_view_id);
        // Builds a description of the form "<checked or unchecked> <label> <hint>". For example,
        // the selected Wi-Fi only row starts with the button_checked string followed by its label.
        row.setContentDescription((this.getString(selected ? R.string.button_checked : R.string.button_unchecked)) + " " + text.getText() + " " +
                this.getString(R.string.button_hint));
    }
}
