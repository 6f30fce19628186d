/*
 * Settings content URI with a fixed authority, parsed once when the class loads.
 */
package app.registry;

import android.net.Uri;

public abstract class SettingsUris {
	public static final Uri settingsUri =
			Uri.parse("content://com.samsung.android.uhm.framework.appregistry.BaseContentProvider.provider/Settings");
}
