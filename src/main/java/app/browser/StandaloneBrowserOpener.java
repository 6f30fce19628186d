/*
 * Picks a browser package and opens a URL in it as a separate app. findBrowserPackage first takes
 * a package stored under BrowserUtils.SAVED_PACKAGE_KEY. If none is stored, it falls back to the
 * system's default handler for http links. openStandaloneBrowser then sends an ACTION_VIEW intent
 * for the URL held by the base class, pinned to the stored packageName when that package is
 * installed. Both methods reach the context and activity through weak references kept by
 * BrowserOpener.
 */
package app.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class StandaloneBrowserOpener extends BrowserOpener {

  public StandaloneBrowserOpener(Context context, Activity activity, Bundle bundle) {
    super(context, activity, bundle);
  }

  @Override
  public final String findBrowserPackage() {
    Context context = (Context) ((WeakReference) contextRef).get();
    String browserPackage = BrowserUtils.getSavedPackage(
        context,
        BrowserUtils.SAVED_PACKAGE_KEY);

    // The lookup runs only when nothing was saved; resetting to null first makes a failed or
    // unmatched lookup return null rather than an empty string.
    if (TextUtils.isEmpty(browserPackage)) {
      browserPackage = null;
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager()
            .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        com.bumptech.glide.d.x("StandAloneBrowser", "resolve packageName : " + info.activityInfo.packageName);
        // Use the default handler only if it is also among the activities that can view the URL.
        for (ResolveInfo ri : context.getPackageManager()
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
          if (ri.activityInfo.packageName.equalsIgnoreCase(info.activityInfo.packageName)) {
            browserPackage = info.activityInfo.packageName;
            break;
          }
        }
        com.bumptech.glide.d.x("StandAloneBrowser", "findPackageNameToBindBrowser : " + browserPackage);
      } catch (Exception e) {
        com.bumptech.glide.d.o("StandAloneBrowser", "Exception occurred during findPackageNameToBind", e);
      }
    }

    com.bumptech.glide.d.x("StandAloneBrowser", "targetPackageName : " + browserPackage);
    return browserPackage;
  }

  @Override
  public final void openStandaloneBrowser() {
    String packageName = (String) this.packageName;
    com.bumptech.glide.d.x("StandAloneBrowser", "startStandaloneBrowser");

    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) this.url));
      // If the package is not installed, the intent stays unpinned, so any app that handles the
      // URL may take it.
      if (BrowserUtils.isPackageInstalled((Context) ((WeakReference) contextRef).get(), packageName)) {
        intent.setPackage(packageName);
      }

      Bundle bundle = (Bundle) this.extras;
      if (bundle != null) {
        // The extras bundle travels under the "com.android.browser.headers" key; a null bundle
        // adds nothing to the intent.
        intent.putExtra("com.android.browser.headers", bundle);
      }

      com.bumptech.glide.d.x("StandAloneBrowser", "startActivity with ACTION_VIEW");
      ((Activity) ((WeakReference) activityRef).get()).startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // Only ActivityNotFoundException is caught here; the launch is dropped after a log line, and
      // the caller gets no signal of the failure.
      com.bumptech.glide.d.n("StandAloneBrowser", "No browser packages to handle the url !!!");
    }
  }
}
