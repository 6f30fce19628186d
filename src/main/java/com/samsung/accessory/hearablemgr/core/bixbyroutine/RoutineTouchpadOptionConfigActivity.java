package com.samsung.accessory.hearablemgr.core.bixbyroutine;

import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

import app.routine.ui.RoutineBaseActivity;
import app.routine.ui.TouchpadOptionClickListener;
import seccompat.android.util.Log;

/**
 * The touch and hold routine action: the default on both earbuds, or an option for each side. The
 * routines app hands the current value in intent_params as the JSON this screen returns
 * (ImageResolver.buildTouchpadJson); each side button carries its option and app as tags.
 */
public class RoutineTouchpadOptionConfigActivity extends RoutineBaseActivity {
    public static final int DEFAULT_TYPE = 0;
    /** The option both earbuds get with the default choice. */
    static final int DEFAULT_OPTION = 3;
    /** Touch and hold options a side can be given, as the earbuds take them, and their labels. */
    private static final int[] OPTIONS = {2, 1, 3};
    private static final int[] OPTION_LABELS = {R.string.touchpad_option_noise_controls,
            R.string.touchpad_option_voice, R.string.touchpad_option_volume};

    public RadioButton defaultButton;
    public RadioButton customButton;
    public RadioGroup leftGroup;
    public RadioGroup rightGroup;

    @Override
    public final void setupContent() {
        setContentView(R.layout.activity_routine_touchpad_option_config);
        getWindow().setGravity(Gravity.BOTTOM);
        setTitle(R.string.touchpad_option_title);
        defaultButton = findViewById(R.id.radio_default);
        customButton = findViewById(R.id.radio_custom);
        leftGroup = findViewById(R.id.left_group);
        rightGroup = findViewById(R.id.right_group);
        int left = DEFAULT_OPTION;
        int right = DEFAULT_OPTION;
        String current = getIntent().getStringExtra("intent_params");
        try {
            if (current != null) {
                JsonObject json = JsonParser.parseString(current).getAsJsonObject();
                left = json.get("touchpad_option_left").getAsInt();
                right = json.get("touchpad_option_right").getAsInt();
            }
        } catch (RuntimeException e) {
            Log.d("IxsaVio_RoutineTouchpadOptionConfigActivity", e.toString());
        }
        addOptions(leftGroup, left);
        addOptions(rightGroup, right);
        boolean custom = left != DEFAULT_OPTION || right != DEFAULT_OPTION;
        defaultButton.setChecked(!custom);
        customButton.setChecked(custom);
        UiUtil.setEnabledWithChildren(leftGroup, custom);
        UiUtil.setEnabledWithChildren(rightGroup, custom);
        defaultButton.setOnClickListener(new TouchpadOptionClickListener(this, 0));
        customButton.setOnClickListener(new TouchpadOptionClickListener(this, 1));
        findViewById(R.id.text_confirm).setOnClickListener(new TouchpadOptionClickListener(this, 2));
        findViewById(R.id.text_cancel).setOnClickListener(new TouchpadOptionClickListener(this, 3));
    }

    /** One button per option, its option and (no) app as tags; the current option is checked. */
    private void addOptions(RadioGroup group, int checked) {
        for (int i = 0; i < OPTIONS.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(android.view.View.generateViewId());
            button.setText(OPTION_LABELS[i]);
            button.setTag(749736501, OPTIONS[i]);
            button.setTag(811366742, null);
            group.addView(button);
            if (OPTIONS[i] == checked) {
                group.check(button.getId());
            }
        }
        if (group.getCheckedRadioButtonId() == -1) {
            group.check(group.getChildAt(0).getId());
        }
    }
}
