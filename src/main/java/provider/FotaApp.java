package provider;

import app.fota.ids.StringIds;

/**
 * The update agent's app entries: the package each serves, with its application id and API key
 * resources; TORRITIX is the agent's own, for any other package.
 */
public enum FotaApp {
    TORRITIX("", StringIds.google_app_id_torritix, StringIds.google_api_key_torritix),
    NEATPLUGIN("com.samsung.android.neatplugin", StringIds.google_app_id_neatplugin, StringIds.google_api_key_neatplugin),
    NEOBEANMGR(com.samsung.accessory.hearablemgr.BuildConfig.APPLICATION_ID, StringIds.google_app_id_neobeanmgr, StringIds.google_api_key_neobeanmgr);

    public final String packageName;
    public final int appIdRes;
    public final int apiKeyRes;

    FotaApp(String packageName, int appIdRes, int apiKeyRes) {
        this.packageName = packageName;
        this.appIdRes = appIdRes;
        this.apiKeyRes = apiKeyRes;
    }
}
