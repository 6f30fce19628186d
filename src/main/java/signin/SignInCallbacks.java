package signin;

import com.samsung.accessory.hearablemgr.module.setupwizard.Under14YearsOldProcess;

/**
 * The state of one under-14 check in setup: the screen, the profile-lookup callback, the step that
 * follows the check, and the step that runs when the lookup fails or the user is 14 or older.
 */
public final class SignInCallbacks {
    public Object profileCallback;
    public Object activity;
    public Object mainTask;
    public Object fallbackTask;

    /** Full years from a "yyyyMMdd" birthday to today. */
    public static int calculateAge(String yyyyMMdd) {
        return Under14YearsOldProcess.calcAmericanAge(yyyyMMdd);
    }
}
