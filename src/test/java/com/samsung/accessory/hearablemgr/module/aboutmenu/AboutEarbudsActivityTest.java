/*
 * Exercises the About earbuds screen and the Labs screen under Robolectric. setUp connects
 * PhoneWithEarbuds and then builds AboutEarbudsActivity before each test, and tearDown closes the
 * phone. The rename tests open the dialog from the name row, type into the screen's nameEditText,
 * and read its warning text and the state of the positive button; a rename is checked both on the
 * Bluetooth device alias and on the screen's name value. The Labs test clicks the switch row and
 * polls the earbuds object until the setting reaches it.
 */
package com.samsung.accessory.hearablemgr.module.aboutmenu;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import earbuds.PhoneWithEarbuds;

/**
 * About earbuds and the Labs screen, started as the settings screen starts them, with the earbuds
 * stand-in connected.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutEarbudsActivityTest {
    private PhoneWithEarbuds phone;
    /**
     * Built after connect(), so the screen opens with the connected earbuds' serials and name.
     */
    private AboutEarbudsActivity about;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds().connect();
        about = Robolectric.buildActivity(AboutEarbudsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Clicking the name row shows the dialog, and the most recently shown dialog is taken to be
     * it, so no other dialog may appear in between.
     */
    private AlertDialog openRenameDialog() {
        about.findViewById(R.id.about_earbuds_name).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aboutShowsTheEarbudsSerialsAndRenameGivesTheEarbudsTheirNewName() {
        assertEquals(about.getString(R.string.about_earbuds_serial, "R1LEFT00001", "R1RIGHT0001"),
                ((TextView) about.findViewById(R.id.about_earbuds_serial)).getText().toString());
        AlertDialog dialog = openRenameDialog();
        // The field opens holding the current name, Earbuds.
        assertEquals("Earbuds", about.nameEditText.getText().toString());
        about.nameEditText.setText("Running buds");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new name is applied by work posted to the main thread, so the looper has to run
        // before the alias and the name row are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Running buds", phone.device.getAlias());
        assertEquals("Running buds", ((TextView) about.findViewById(R.id.about_earbuds_name_value)).getText().toString());
    }

    @Test
    public void emojiAndOverLongNamesAreRefusedWithAWarning() {
        AlertDialog dialog = openRenameDialog();
        // The appended space and emoji are both rejected, which leaves Earbuds unchanged and makes
        // the warning visible.
        about.nameEditText.append(" \uD83D\uDE00");
        assertEquals("Earbuds", about.nameEditText.getText().toString());
        assertEquals(View.VISIBLE, about.nameWarningText.getVisibility());

        about.nameEditText.setText("");
        // a name of spaces alone can't be given
        about.nameEditText.append("   ");
        // A name made only of spaces keeps the positive button disabled.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // A 40-character input is cut down to maxNameLength, and a name at that limit is still
        // accepted, so the button is enabled.
        about.nameEditText.setText("0123456789012345678901234567890123456789");
        assertEquals(about.maxNameLength, about.nameEditText.length());
        assertEquals(about.getResources().getString(2131820693), about.nameWarningText.getText().toString());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void labsSwitchTurnsTheEarbudsAmbientReliefOn() throws Exception {
        LabsActivity labs = Robolectric.buildActivity(LabsActivity.class).setup().get();
        // The switch starts off; a click on its container sends the setting, and waitFor polls
        // until the earbuds' passThrough flag turns true, after which the switch shows checked.
        assertFalse(labs.gamingModeSwitch.isChecked());
        labs.findViewById(R.id.lab_gaming_mode_switch_container).performClick();
        waitFor(() -> phone.earbuds.passThrough);
        assertTrue(labs.gamingModeSwitch.isChecked());
    }
}
