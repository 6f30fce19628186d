package app.registry;

import auth.DeviceFeatures;

import android.net.Uri;

/**
 * Content URIs for the registry provider. The authority prefix is picked by
 * DeviceFeatures.isGaltetoManager() once, at class load, and never re-read.
 */
public abstract class RegistryUris {
	// The apps URI is parsed but not kept.
	static {
		Uri.parse("content://com.samsung.android.uhm.framework.appregistry.BaseContentProvider.provider/Apps");
	}

	public static final Uri deviceUri = Uri.parse("content://"
			+ (DeviceFeatures.isGaltetoManager() ? "com.samsung.accessory.hearablemgr" : "com.samsung.android.uhm")
			+ ".framework.appregistry.BaseContentProvider.provider/Device");
	public static final Uri settingsUri = Uri.parse("content://"
			+ (DeviceFeatures.isGaltetoManager() ? "com.samsung.accessory.hearablemgr" : "com.samsung.android.uhm")
			+ ".framework.appregistry.BaseContentProvider.provider/Settings");
}
