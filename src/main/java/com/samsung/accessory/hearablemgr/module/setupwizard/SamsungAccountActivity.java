/*
 * The account sign-in step of setup. The sign-in button and the create-account button each get a
 * SamsungAccountClickListener, with modes 0 and 1. The layout is then adjusted by device brand,
 * region and screen size. Whenever an activity started through signInLauncher returns, whatever
 * its result, the mode 0 listener runs again with a null view.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import permission.ui.PortraitActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.util.Util;

import seccompat.android.util.Log;

import app.setupwizard.SamsungAccountClickListener;

public class SamsungAccountActivity extends PortraitActivity {
    /**
     * Set to 0 in the static block, the same value as Activity.RESULT_CANCELED.
     */
    public static final int RESULT_NONE;
    /**
     * Registering in a field initializer means this happens before the activity starts, as
     * registerForActivityResult requires. The callback ignores the returned result.
     */
    public final ActivityResultLauncher signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> new SamsungAccountClickListener(this, 0).onClick(null));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SamsungAccountActivity", "onCreate()");
        setContentView(R.layout.activity_setupwizard_samsung_account);
        findViewById(R.id.button_sign_in).setOnClickListener(new SamsungAccountClickListener(this, 0));
        findViewById(R.id.button_create_sign_in).setOnClickListener(new SamsungAccountClickListener(this, 1));
        // Every path in this branch returns, so the non-Samsung setup below runs only on other
        // devices.
        if (Util.isSamsungDevice()) {
            // A mobile country code of "460", or a country that Util.isChina accepts, hides the QR
            // note icon and text.
            if ("460".equals(Util.getMcc()) || Util.isChina(Util.getCountryIso())) {
                Log.d("SamsungAccountActivity", "Setting view for China region/model.");
                ((ImageView) findViewById(R.id.qr_note_q)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.qr_note_text)).setVisibility(View.GONE);
                return;
            }
            // This message is logged for every Samsung device outside that region, phone or
            // tablet. Only a smallest width of 600dp or more swaps in the tablet QR text; phones
            // keep the layout's default.
            Log.d("SamsungAccountActivity", "Setting view for Tablet");
            if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                ((TextView) findViewById(R.id.qr_note_text)).setText(R.string.qr_note_for_tabletype);
                return;
            }
            return;
        }
        // Non-Samsung devices get a centred description, and both the account note and the QR note
        // are hidden.
        Log.d("SamsungAccountActivity", "Setting view for non-Samsung device.");
        TextView ns_des = (TextView) findViewById(R.id.ns_des);
        ns_des.setText(R.string.ns_des);
        ns_des.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        ((ImageView) findViewById(R.id.account_note_icon)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.account_note_text)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.qr_note_q)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.qr_note_text)).setVisibility(View.GONE);
    }

    static {
        RESULT_NONE = 0;
    }
}
