// First-commit code of src/main/java/app/widget/WidgetTask.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package app.widget;

// imports of the moved blocks, as first written
import localelist.LocaleListHolder;
import localelist.LocaleListWrapper;
import android.content.ComponentName;
import com.bumptech.glide.e_2;
import locales.LocaleDelegate;
import locales.LocaleLists;
import locales.LocaleManagerAccess;

import theme.ThemeAttrs;

// WidgetTask.run() kinds 3 and default: a copy of androidx.appcompat's AppCompatDelegate app-locale sync (AppLocalesMetadataHolderService, stored-locale migration), which no app code starts
            case 3:
                Context context3 = this.context;
                ComponentName componentName = new ComponentName(context3, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                // 1 is the enabled state. While the component is not enabled, the stored locales
                // are migrated, and enabling it below makes this run only once.
                if (context3.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                    LocaleDelegate.appContext = context3;
                    LocaleListWrapper localeListCompat;
                    if (e_2.w()) {
                        Object localeManager = LocaleDelegate.getLocaleManager();
                        localeListCompat = localeManager != null ? new LocaleListWrapper(new LocaleListHolder(LocaleManagerAccess.getApplicationLocales(localeManager))) : LocaleListWrapper.EMPTY;
                    } else {
                        localeListCompat = LocaleDelegate.requestedLocales;
                        if (localeListCompat == null) {
                            localeListCompat = LocaleListWrapper.EMPTY;
                        }
                    }
                    // Stored language tags are applied only when no app locales are currently set.
                    if (localeListCompat.holder.localeList.isEmpty()) {
                        LocaleListWrapper requestedDelegateLocales = LocaleListWrapper.forLanguageTags(ThemeAttrs.readStoredLocales(context3));
                        requestedDelegateLocales.getClass();
                        if (e_2.w()) {
                            Object localeManager = LocaleDelegate.getLocaleManager();
                            if (localeManager != null) {
                                LocaleManagerAccess.setApplicationLocales(localeManager, LocaleLists.forLanguageTags(requestedDelegateLocales.holder.localeList.toLanguageTags()));
                            }
                        } else if (!requestedDelegateLocales.equals(LocaleDelegate.requestedLocales)) {
                            // The lock keeps the assignment and applyLocales together as one step.
                            synchronized (LocaleDelegate.localesLock) {
                                LocaleDelegate.requestedLocales = requestedDelegateLocales;
                                LocaleDelegate.applyLocales();
                            }
                        }
                    }
                    // The flag value 1 keeps the app process running while the component state
                    // changes.
                    context3.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                }
                // Set whether or not the migration ran.
                LocaleDelegate.syncChecked = true;
                return;
            default:
                LocaleDelegate.syncLocales(this.context);
                return;
