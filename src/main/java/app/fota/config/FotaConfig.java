/*
 * Holds firmware-update settings as public mutable fields with defaults: two server base URLs, a
 * check interval given as unit plus count, retry limits, and check and heartbeat bookkeeping.
 */
package app.fota.config;

public final class FotaConfig {
    public String orgServerUrl = "http://fota-origin.example/firmware/";
    public String cloudServerUrl = "http://fota-cloud.example/firmware/";
    public String intervalUnit = "day";
    public int intervalCount = 7;
    public int retryLimit = 15;
    public int maxRetries = 3;
    public long lastCheckTime = 0;

    public String versionFileName = "version.xml";
    public String heartbeatPath = "/device/fumo/deviceheartbeat";

    public int failureCount = 0;
    public long lastHeartbeatTime = 0;

}
