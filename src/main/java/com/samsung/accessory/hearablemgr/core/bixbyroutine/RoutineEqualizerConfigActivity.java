/*
 * Shows a routine's equalizer picker as a bottom-anchored window and preselects the radio button
 * whose index comes from the "intent_params" extra, or from the stored equalizer type when that
 * extra is absent. Apply and cancel both use EqualizerConfigClickListener, told apart by the codes
 * 0 and 1.
 */
package com.samsung.accessory.hearablemgr.core.bixbyroutine;

import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.R;

import app.routine.ui.EqualizerConfigClickListener;
import app.routine.ui.RoutineBaseActivity;

public class RoutineEqualizerConfigActivity extends RoutineBaseActivity {
    /**
     * Fallback when no equalizer type is stored, which selects the first radio child.
     */
    public static final int DEFAULT_TYPE = 0;
    public RadioGroup radioGroup;

    @Override
    public final void setupContent() {
        setContentView(R.layout.activity_routine_equalizer_config);
        getWindow().setGravity(Gravity.BOTTOM);
        setTitle(R.string.equalizer);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        String stringExtra = getIntent().getStringExtra("intent_params");
        if (stringExtra == null) {
            stringExtra = String.valueOf(Preferences.getInt("preference_equalizer.equalizer_type", DEFAULT_TYPE));
        }
        // A bad index is only logged and leaves nothing checked: parseInt throws on non-numeric
        // text, and an out-of-range index makes getChildAt return null, so setChecked throws.
        try {
            ((RadioButton) radioGroup.getChildAt(Integer.parseInt(stringExtra))).setChecked(true);
        } catch (Exception e) {
            Log.d("IxsaVio_RoutineEqualizerConfigActivity", e.toString());
        }

        findViewById(R.id.apply).setOnClickListener(new EqualizerConfigClickListener(this, 0));
        findViewById(R.id.cancel).setOnClickListener(new EqualizerConfigClickListener(this, 1));
    }
}
