// First-commit code of src/main/java/app/receiver/DispatchReceiver.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package app.receiver;

// imports of the moved blocks, as first written
import android.content.SharedPreferences;
import android.widget.ImageView;
import com.samsung.android.sdk.mobileservice.SeMobileServiceSessionFactory;
import com.samsung.android.sdk.mobileservice.util.SdkLog;
import account.DebugLog;
import account.ProfileCallback;
import account.ProfileSessionHolder;
import account.SaUiUtils;
import account.UserProfile;
import applog.AppLog;
import listeners.AccessibilityActionListener;
import settings.ui.StatusViewUpdater;

            // onSettingsIntent, kind 17 (no app code creates it): the other version's copy of SettingsActivity.refreshSamsungAccountItem (own code on the account helpers and the mobile-service SDK's obfuscated session factory); the build calls the readable method
            DebugLog.debug("IxsaVio_SettingsActivity", "Samsung account profile updated broadcast received");
            int code = SettingsActivity.REQUEST_ID;
            /**
             * The receiver's target is cast to the settings activity, so this branch expects to
             * have been built with that activity; any other target throws ClassCastException here.
             */
            SettingsActivity settingsActivity = (SettingsActivity) this.target;
            /**
             * The handler is created lazily on the main looper and kept on the activity, so later
             * broadcasts reuse the same one, and the signed-in path can clear its queue.
             */
            if (settingsActivity.handler == null) {
                settingsActivity.handler = new Handler(Looper.getMainLooper());
            }
            /**
             * The signed-in check chooses between filling the account row with profile data and
             * resetting the row to its signed-out texts.
             */
            if (SaUiUtils.isSamsungAccountSignedIn(settingsActivity)) {
                DebugLog.debug("IxsaVio_SettingsActivity", "updateSamsungAccountView");
                // Passing null removes every pending callback and message on this handler, so work
                // queued by an earlier refresh does not run after this one.
                settingsActivity.handler.removeCallbacksAndMessages(null);
                TextView nameText = (TextView) settingsActivity.findViewById(2131231610);
                TextView stateText = (TextView) settingsActivity.findViewById(2131231594);
                ImageView stateIcon = (ImageView) settingsActivity.findViewById(2131231597);
                ImageView arrowButton = (ImageView) settingsActivity.findViewById(2131231595);
                // The updater takes the four views of the account row and is the one place profile
                // data lands, whether it comes from a session or from stored preferences.
                StatusViewUpdater updater = new StatusViewUpdater(settingsActivity, nameText, arrowButton, stateIcon, stateText);
                DebugLog.debug("SaUiUtils", "getFormattedDisplayName");
                settingsActivity.getSharedPreferences("samsung_account_prefs", 0);
                // Mode 0 is Context.MODE_PRIVATE; the stored name and picture values are read from
                // these preferences only when the availability check below fails.
                SharedPreferences sharedPrefs = settingsActivity.getSharedPreferences("samsung_account_prefs", 0);
                // With the service available, profile data is fetched through a session whose
                // callback wraps the updater; otherwise the stored values are shown at once.
                if (DeviceFeatures.isSamsungServiceAvailable()) {
                    Context appContext = Application.appContext;
                    AccessibilityActionListener listener = new AccessibilityActionListener(3, updater);
                    // The static session field acts as a guard: a session is built only while none
                    // is stored, so repeated broadcasts during a fetch don't start a second one.
                    if (ProfileSessionHolder.session == null) {
                        DebugLog.debug("SaProfileServiceUtil", "creating new session to get profile data");
                        SeMobileServiceSessionFactory sessionFactory = new SeMobileServiceSessionFactory(appContext, new ProfileCallback(listener));
                        sessionFactory.a("ProfileService");
                        String appId = appContext.getString(2131821369);
                        SdkLog.b("SeMobileServiceSessionFactory", "set " + appId + " in factory");
                        sessionFactory.d = appId;
                        // The built session is stored in the static field before b() is called on
                        // it, so a broadcast that arrives meanwhile takes the already-in-progress
                        // branch.
                        ProfileSessionHolder.session = sessionFactory.b();
                        ProfileSessionHolder.session.b();
                    } else {
                        DebugLog.debug("SaProfileServiceUtil", "A session to get profile data is already in progress");
                    }
                } else {
                    // Missing keys fall back to empty strings, and the full name is joined from
                    // the given and family name values.
                    String fullName = AppLog.joinNames(sharedPrefs.getString("given_name", ""), sharedPrefs.getString("family_name", ""));
                    String photoUrl = sharedPrefs.getString("picture", "");
                    // On this path the row is updated right away from stored values, and no
                    // session is created.
                    updater.update(new UserProfile(fullName, photoUrl));
                }
            } else {
                // Signed-out path: the name and status texts go back to their resource strings,
                // the state index is zeroed, the arrow is shown and the other view is hidden.
                DebugLog.debug("IxsaVio_SettingsActivity", "resetSamsungAccountView");
                TextView nameTextView = (TextView) settingsActivity.findViewById(2131231610);
                nameTextView.setText(settingsActivity.getString(2131821368));
                TextView statusTextView = (TextView) settingsActivity.findViewById(2131231594);
                settingsActivity.accountStateIndex = 0;
                statusTextView.setText(settingsActivity.getString(2131821359));
                // The status style is applied before the explicit text color, so the color set on
                // the next line is the one left in place.
                settingsActivity.applyStatusStyle(statusTextView);
                statusTextView.setTextColor(settingsActivity.getColor(2131034869));
                ((ImageView) settingsActivity.findViewById(2131231595)).setVisibility(0);
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the arrow shows and this
                // view is taken out of the layout.
                settingsActivity.findViewById(2131231596).setVisibility(8);
            }
