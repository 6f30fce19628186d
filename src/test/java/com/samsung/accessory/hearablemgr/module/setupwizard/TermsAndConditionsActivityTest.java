/*
 * Checks the setup wizard's terms step for an account whose birthday makes its user ten years old.
 * The test grants the Bluetooth connect permission, adds the account with a birthday user-data
 * field, and installs an empty package under the mobile service name. Continuing then shows an
 * under-age dialog instead of moving on. Confirming the dialog starts a verification web view for
 * a result, and results replayed through the shadow decide whether the wizard moves on.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.samsung.accessory.hearablemgr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The terms step of the setup wizard with an account signed in on the phone. */
@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsActivityTest {

    @Test
    public void anAccountUnder14GoesOnOnlyAfterTheAgeCheck() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Account account = new Account("child@example.com", "com.osp.app.signin");
        shadowOf(AccountManager.get(app)).addAccount(account);
        // The birthday is stored as eight digits in yyyyMMdd form, ten years before today, so the
        // age comes out as 10 whichever day the test runs.
        AccountManager.get(app).setUserData(account, "birthday", LocalDate.now().minusYears(10).format(DateTimeFormatter.BASIC_ISO_DATE));
        PackageInfo mobileService = new PackageInfo();
        mobileService.packageName = "com.samsung.android.mobileservice";
        shadowOf(app.getPackageManager()).installPackage(mobileService);

        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
        terms.findViewById(R.id.button_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is started for a result before the under-age dialog is answered.
        assertNull(shadowOf(terms).getNextStartedActivityForResult());
        AlertDialog underAge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(underAge.isShowing());
        underAge.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivityForResult removes the record it returns, so the later null check
        // sees only starts made after the cancelled result.
        ShadowActivity.IntentForResult verify = shadowOf(terms).getNextStartedActivityForResult();
        assertEquals(AdultVerifyWebViewActivity.class.getName(), verify.intent.getComponent().getClassName());

        // the age check failed: the wizard stays on the terms
        shadowOf(terms).receiveResult(verify.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(terms).getNextStartedActivityForResult());
        // a parent confirmed: the wizard goes on
        shadowOf(terms).receiveResult(verify.intent, Activity.RESULT_OK, null);
        assertEquals(MoreUsefulFeaturesActivity.class.getName(),
                shadowOf(terms).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
