/*
 * Handles replies of the plug-in info service on the main thread and turns them into one stored
 * flag per device, saying whether a newer plug-in or manager app exists. A plug-in list reply sets
 * the flag from the matching earbud entry. An update-check reply records whether the check
 * succeeded and sets the flag from its package list. It then runs and clears the callback that
 * PluginInfoManager left waiting.
 */
package messaging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.module.home.PluginInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import seccompat.android.util.Log;

/**
 * Replies of the wearable manager app's plug-in info service: the plug-in list (2001) and the
 * runtime update check (2003). Both store whether a newer version of this app or of the wearable
 * manager app is available, per device.
 */
public class ServiceReplyHandler extends Handler {
    private static final String TAG = "IxsaVio_UhmInformation";
    private static final String KEY_NEW_VERSION = "preference_about_galaxy_wearable.existed_new_version_plugin";
    private static final String PACKAGE = "com.samsung.accessory.neobeanmgr";

    public ServiceReplyHandler() {
        // Bound to the main looper, so handleMessage and the pending callback run on the main
        // thread whatever thread sent the reply.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        try {
            switch (msg.what) {
            case 2001:
                Log.d(TAG, "Received MSG_WHAT_GETTING_WATCH_PLUGIN_LIST_INFO_RESULT message from service");
                JSONArray plugins = new JSONArray(bundle.getString("result"));
                for (int i = 0; i < plugins.length(); i++) {
                    JSONObject plugin = plugins.getJSONObject(i);
                    if ("earbud".equals(plugin.getString("pluginType"))
                            && Util.equalsIgnoreCase(plugin.getString("packageName"), PACKAGE)) {
                        // Keyed by the last launched device; if several entries match, the last
                        // one's value is the one kept.
                        Preferences.putBoolean(KEY_NEW_VERSION, plugin.getBoolean("updateAvailable"),
                                UhmFwUtil.getLastLaunchDeviceId());
                    }
                }
                break;
            case 2003:
                Log.d(TAG, "Received MSG_WHAT_GETTING_RUNTIME_UPDATE_CHECK_RESPONSE message from service");
                // Any result but "success" lets the next request skip the five-minute limit.
                PluginInfoManager.hasRecentUpdateCheck = Util.equalsIgnoreCase(bundle.getString("result"), "success");
                String data = bundle.getString("data");
                // On a failed check or absent data, the stored flag is left as it was.
                if (PluginInfoManager.hasRecentUpdateCheck && data != null) {
                    boolean newVersion = false;
                    JSONArray packages = new JSONArray(data);
                    for (int i = 0; i < packages.length(); i++) {
                        JSONObject item = packages.getJSONObject(i);
                        String packageName = item.getString("package_name");
                        // Only "2" means a newer version is available.
                        if ("2".equals(item.getString("update_available"))
                                && (packageName.contains(PACKAGE) || packageName.contains(UhmFwUtil.getUhmPackageName()))) {
                            newVersion = true;
                        }
                    }
                    // Written even when false, so an earlier true is cleared: a list whose only
                    // match has update_available "1" stores false.
                    Preferences.putBoolean(KEY_NEW_VERSION, newVersion, UhmFwUtil.getLastLaunchDeviceId());
                }
                // Runs once per reply and is then cleared; a JSON error above skips this, and the
                // callback stays pending.
                if (PluginInfoManager.pendingCallback != null) {
                    PluginInfoManager.pendingCallback.onFinished();
                    PluginInfoManager.pendingCallback = null;
                }
                break;
            default:
                break;
            }
        } catch (JSONException | RuntimeException e) {
            // Parse errors are only logged; values stored before the error stay.
            Log.e(TAG, "handleMessage() : " + e);
        }
    }
}
