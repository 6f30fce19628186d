/*
 * Reads a UiDialog constant name from the launching intent and shows that dialog's title and
 * message with an OK button. The activity finishes when the dialog is dismissed, whether by OK or
 * otherwise.
 */
package com.welveza.ui.dialog;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.fota.ids.StringIds;
import dialog.UiDialog;

/** Shows one of the agent's dialogs over the app; it closes with the dialog. */
public class XUIDialogActivity extends AppCompatActivity {
    public static final String EXTRA_DIALOG = "xui_dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // valueOf throws if the extra is missing or names no constant.
        UiDialog dialog = UiDialog.valueOf(getIntent().getStringExtra(EXTRA_DIALOG));
        new AlertDialog.Builder(this)
                .setTitle(dialog.titleId)
                .setMessage(dialog.messageId)
                .setPositiveButton(StringIds.STR_BTN_OK, null)
                .setOnDismissListener(d -> finish())
                .show();
    }
}
