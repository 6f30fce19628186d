/*
 * Lets the user pick one of six equalizer presets. onCreate builds one radio row per entry in
 * PRESET_NAME_RES_IDS, tags each row with its index and checks the row matching the earbuds'
 * current equalizerType. It then registers a receiver for equalizer-type updates, which is
 * unregistered in onDestroy. getPresetName turns an index into a label. sendSppMessageOption
 * stores a type and sends it to the earbuds, and sendPresetEvent reports the choice to analytics.
 */
package com.samsung.accessory.hearablemgr.module.mainmenu;







import app.receiver.DispatchReceiver;

import permission.ui.BaseActivity;

import app.listeners.EqualizerClickListener;





import android.content.IntentFilter;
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
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

public class EqualizerActivity extends BaseActivity {
    /**
     * Array position is the equalizer type. The same index 0 to 5 is used as the row tag, the
     * value sent to the earbuds and the analytics key.
     */
    public static final int[] PRESET_NAME_RES_IDS = new int[]{R.string.equalizer_open_menu_normal_mode,
            R.string.equalizer_open_menu_clearer_mode, R.string.equalizer_open_menu_deep_clarity_mode,
            R.string.equalizer_open_menu_bright_mode, R.string.equalizer_open_menu_warm_mode,
            R.string.equalizer_open_menu_punchy_mode};
    /**
     * Children are the preset rows, each tagged with its Integer index so selectPreset can find
     * it.
     */
    public LinearLayout presetContainer;

    public final DispatchReceiver equalizerReceiver = new DispatchReceiver(9, this);

    public static String getPresetName(int i10) {
        String str;
        // Side effect: an out-of-range index resets the shared equalizerType to 0, stores it and
        // sends it to the earbuds. For example, getPresetName(7) does this and returns the normal
        // label. The onCreate loop only passes indices in range.
        if (i10 < 0 || i10 >= PRESET_NAME_RES_IDS.length) {
            Log.i("IxsaVio_EqualizerActivity", "out of bound index : " + i10 + ", set to default equalizer (normal)");
            Application.getCoreService().getEarBudsInfo().equalizerType = 0;
            sendSppMessageOption(0);

            str = Application.getContext().getString(R.string.equalizer_open_menu_normal_mode);
        } else {
            str = Application.getContext().getString(PRESET_NAME_RES_IDS[i10]);
        }
        return str;
    }

    /**
     * Sends the preset to the earbuds (id 0x86) and keeps it as the stored equalizer type.
     */
    public static void sendSppMessageOption(int equalizerType) {
        Preferences.putInt("preference_equalizer.equalizer_type", equalizerType);
        // The int is narrowed to a byte; preset values 0 to 5 fit unchanged.
        Application.getCoreService().sendSppMessage(new MsgSimple((byte) -122, (byte) equalizerType));
    }

    public static void sendPresetEvent(int i10) {
        try {
            String str;
            // Index 0 maps to "2333" and 1 to 5 map to "2301" through "2305". Any other value
            // throws, and the catch below only logs it, so neither the event nor the status string
            // is sent.
            if (i10 != 0) {
                if (i10 != 1) {
                    if (i10 != 2) {
                        if (i10 != 3) {
                            if (i10 != 4) {
                                if (i10 != 5) {
                                    throw new Exception("index error");
                                }
                                str = "2305";
                            } else {
                                str = "2304";
                            }
                        } else {
                            str = "2303";
                        }
                    } else {
                        str = "2302";
                    }
                } else {
                    str = "2301";
                }
            } else {
                str = "2333";
            }
            SamsungAnalyticsUtil.sendEvent(str, "103", null);
            SamsungAnalyticsUtil.setStatusString("2329", SamsungAnalyticsUtil.equalizerTypeToDetail(i10));
        } catch (Throwable th) {
            th.printStackTrace();
            Log.i("IxsaVio_EqualizerActivity", "sendSAEvent() : Exception : " + th);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        SamsungAnalyticsUtil.sendEvent("1000", "103", null);
        finish();
        return super.onSupportNavigateUp();
    }

    public final void selectPreset(int i10) {
        LinearLayout linearLayout = this.presetContainer;
        // Every row is unchecked first, so at most one row ends up checked.
        for (int i11 = 0; i11 < linearLayout.getChildCount(); i11++) {
            ((RadioButton) linearLayout.getChildAt(i11).findViewById(R.id.preset_title_radio_button))
                    .setChecked(false);
            updateContentDescription(linearLayout.getChildAt(i11), false);
        }
        LinearLayout linearLayout2 = this.presetContainer;
        Integer tag = Integer.valueOf(i10);
        View valid = null;
        for (int j = 0; j < linearLayout2.getChildCount(); j++) {
            View child = linearLayout2.getChildAt(j);
            // Integer.equals matches only a tag that is an Integer with the same value.
            if (tag.equals(child.getTag())) {
                valid = child;
                break;
            }
        }
        // No row has this tag, for example an equalizerType outside 0 to 5, so every row stays
        // unchecked.
        if (valid == null) {
            Log.w("IxsaVio_EqualizerActivity", "can't find index : " + i10);
            return;
        }
        ((RadioButton) valid.findViewById(R.id.preset_title_radio_button)).setChecked(true);
        updateContentDescription(valid, true);
    }

    public final void updateContentDescription(View view, boolean z8) {
        TextView textView = (TextView) view.findViewById(R.id.preset_title_text_view);
        // Joins the selected or not-selected string, the row title and the radio-button string,
        // separated by spaces.
        view.setContentDescription(getString(z8 ? R.string.talkback_selected : R.string.talkback_not_selected) + " "
                + ((Object) textView.getText()) + " " + getString(R.string.str_ps_radio_button));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Log.i("IxsaVio_EqualizerActivity", "onCreate()");
        super.onCreate(bundle);
        setContentView(R.layout.activity_equalizer);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_layout));
        this.presetContainer = (LinearLayout) findViewById(R.id.container);
        this.presetContainer.removeAllViews();
        for (int i10 = 0; i10 < PRESET_NAME_RES_IDS.length; i10++) {
            String presetName = getPresetName(i10);
            LinearLayout linearLayout = this.presetContainer;
            LayoutInflater from = LayoutInflater.from(this);
            // Inflated with no parent, so the layout attributes on the item's root are not
            // applied.
            View inflate = (LinearLayout) from.inflate(R.layout.music_settings_preset_item_border_radius_dialog, null);
            ((TextView) inflate.findViewById(R.id.preset_title_text_view)).setText(presetName);
            // Only the first row hides its divider.
            if (i10 == 0) {
                inflate.findViewById(R.id.preset_divider).setVisibility(View.GONE);
            }
            // Each listener carries its row's index.
            inflate.setOnClickListener(new EqualizerClickListener(this, i10, 0));
            inflate.setTag(Integer.valueOf(i10));
            linearLayout.addView(inflate);
        }
        // Must run after the rows are added, because selectPreset looks rows up by tag.
        selectPreset(Application.getCoreService().getEarBudsInfo().equalizerType);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED");
        // Registered after the rows exist, so an update can find its row. Flag 4 is
        // Context.RECEIVER_NOT_EXPORTED.
        registerReceiver(this.equalizerReceiver, intentFilter, null, null, 4);
    }

    @Override
    public final void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        unregisterReceiver(this.equalizerReceiver);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
