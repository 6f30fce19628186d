/*
 * Builds the "About earbuds" screen and its rename dialog. onCreate attaches a row listener with
 * indices 0, 1 and 2 to the legal, battery and name rows, registers one receiver for core-service
 * and alias-change broadcasts, then fills the rows once through refreshInfo. onDestroy unregisters
 * that same receiver. onEditNameClick builds the rename dialog and stores its views and positive
 * button in this activity's public fields, so the text watcher, filters and dialog listeners,
 * which are all built with the activity, reach the dialog through them.
 */
package com.samsung.accessory.hearablemgr.module.aboutmenu;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

import app.receiver.DispatchReceiver;
import app.ui.handlers.AboutMenuClickListener;
import app.ui.handlers.ByteLengthFilter;
import app.ui.handlers.DialogClickListener;
import app.ui.handlers.DialogDismissListener;
import app.ui.handlers.EmojiBlockingFilter;
import app.ui.handlers.LengthLimitFilter;
import app.ui.handlers.RenameTextWatcher;
import auth.DeviceFeatures;
import permission.ui.BaseActivity;
import veltetra.UhmFwUtil;

/**
 * "About earbuds": the earbuds' name, serial numbers and software version, links to the legal
 * and battery information, and renaming. DispatchReceiver kind 3 refreshes it on status,
 * connection and name broadcasts.
 */
public class AboutEarbudsActivity extends BaseActivity {
    /** The rename dialog's state; 0 while none is shown. */
    public static int sState = 0;

    /**
     * One instance is registered in onCreate and unregistered in onDestroy, so the field must keep
     * this same object for the whole life of the activity.
     */
    public final DispatchReceiver mReceiver = new DispatchReceiver(3, this);
    public EditText nameEditText;
    public TextView nameWarningText;
    public View nameInputView;
    public Button renameButton;
    /**
     * onEditNameClick passes this one limit to whichever length filter it picks, so the name is
     * capped at 32 bytes or at 32 characters.
     */
    public int maxNameLength = 32;
    public boolean isInputFilter = true;
    public String newDeviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_earbuds);
        findViewById(R.id.about_earbuds_legal).setOnClickListener(new AboutMenuClickListener(this, 0));
        findViewById(R.id.about_earbuds_battery).setOnClickListener(new AboutMenuClickListener(this, 1));
        findViewById(R.id.about_earbuds_name).setOnClickListener(new AboutMenuClickListener(this, 2));
        IntentFilter filter = new IntentFilter();
        filter.addAction(CoreService.ACTION_MSG_ID_STATUS_UPDATED);
        filter.addAction(CoreService.ACTION_DEVICE_CONNECTED);
        filter.addAction(CoreService.ACTION_DEVICE_DISCONNECTED);
        filter.addAction(CoreService.ACTION_MSG_ID_DEBUG_GET_ALL_DATA);
        filter.addAction(CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT);
        filter.addAction(CoreService.ACTION_MSG_ID_DEBUG_SERIAL_NUMBER);
        filter.addAction("android.bluetooth.device.action.ALIAS_CHANGED");
        // Other apps cannot deliver these actions because the receiver is not exported, while
        // system broadcasts such as the alias change still arrive.
        registerReceiver(mReceiver, filter, RECEIVER_NOT_EXPORTED);
        // This runs after registration, so the rows show current values before the first broadcast
        // and no update is lost in between.
        refreshInfo();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /** Shows the earbuds' current name, serial numbers and software version. */
    public void refreshInfo() {
        // The shown name is the Bluetooth alias of the last used address, and it is blank when
        // there is no alias.
        String name = BluetoothUtil.getAlias(UhmFwUtil.getLastBtAddress());
        ((TextView) findViewById(R.id.about_earbuds_name_value)).setText(name == null ? "" : name);
        // The serial numbers are shown from the stored info whether or not the earbuds are
        // connected. The software version needs a connection: when disconnected it shows "-".
        EarBudsInfo info = Application.getCoreService().getEarBudsInfo();
        boolean connected = Application.getCoreService().isConnected();
        ((TextView) findViewById(R.id.about_earbuds_serial)).setText(getString(R.string.about_earbuds_serial,
                text(info.serialNumber_left), text(info.serialNumber_right)));
        ((TextView) findViewById(R.id.about_earbuds_version)).setText(getString(R.string.about_earbuds_version,
                connected ? text(info.deviceSWVer) : "-"));
    }

    /**
     * This maps a missing value to "-". For example, a null right serial with left serial "R1"
     * shows "R1" and "-".
     */
    private static String text(String value) {
        return value == null ? "-" : value;
    }

    /** After a rename, shows the new name at once. */
    public void applyDeviceName() {
        ((TextView) findViewById(R.id.about_earbuds_name_value)).setText(newDeviceName);
    }

    /** Opens the rename dialog for the earbuds. */
    public static void onEditNameClick(AboutEarbudsActivity activity, View view) {
        // The parent is null because setView on the dialog attaches the view later.
        View input = activity.getLayoutInflater().inflate(R.layout.dialog_rename_earbuds, null);
        // These fields let the watcher and the listeners, which only hold the activity, find the
        // dialog's views.
        activity.nameInputView = input;
        activity.nameEditText = input.findViewById(R.id.rename_edit_text);
        activity.nameWarningText = input.findViewById(R.id.rename_warning_text);
        // The field starts from the name currently displayed, not a fresh alias lookup.
        activity.nameEditText.setText(((TextView) activity.findViewById(R.id.about_earbuds_name_value)).getText());
        // the name is limited in bytes where RenameTextWatcher counts bytes, else in characters
        BluetoothDevice device = BluetoothUtil.getBondedDevice(UhmFwUtil.getLastBtAddress());
        // The emoji filter runs first, then the length filter. If the address is not bonded,
        // device is null and the character-count filter is used.
        activity.nameEditText.setFilters(new InputFilter[]{new EmojiBlockingFilter(activity),
                device != null && DeviceFeatures.isFashionEarbuds(device) ? new ByteLengthFilter(activity, activity.maxNameLength)
                        : new LengthLimitFilter(activity, activity.maxNameLength)});
        activity.nameEditText.addTextChangedListener(new RenameTextWatcher(activity, 0));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.about_earbuds_rename)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.about_earbuds_rename_button, new DialogClickListener(0, activity))
                .create();
        // The dismiss listener is attached after create() and before show(), so every way of
        // closing the dialog reaches it.
        dialog.setOnDismissListener(new DialogDismissListener(0, activity));
        dialog.show();
        // AlertDialog creates its buttons only when it is shown, so this lookup must come after
        // show(); called earlier, it would return null.
        activity.renameButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    }
}
