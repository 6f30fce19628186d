// SuggestionAdapter imports that only the block below used (first-commit lines).
import auth.DeviceIdFormatter;
import battery.BatteryCache;
import battery.BatteryLevel;
import com.samsung.accessory.hearablemgr.Application;
import debug.DebugLog;
import java.util.HashMap;

// onBindViewHolder mode 1 (device bar row): own code, an inlined copy of the readable PluginInterface.getBatteryLevel/requestBatteryLevel (battery cache and plug-in request), which the row now calls.
                    HashMap levels = BatteryCache.levels;
                    /**
                     * One clock reading serves both the five-minute cache check and the
                     * three-second request throttle, so both compare against the same instant.
                     */
                    long currentTimeMillis = System.currentTimeMillis();
                    /**
                     * Both BatteryCache maps are keyed by the upper-cased id, so ids that differ
                     * only in letter case share one cached level and one request time.
                     */
                    BatteryLevel resolve = (BatteryLevel) BatteryCache.levels.get(deviceId.toUpperCase());
                    // a cached level older than five minutes is ignored
                    if (resolve != null && resolve.timestamp + 300000L < currentTimeMillis) {
                        // The comparison is strict: a level stamped at 1,000,000 ms is still used
                        // at 1,300,000 ms and dropped at 1,300,001 ms.
                        resolve = null;
                    }
                    /**
                     * Sending a request below never fills resolve, so a missing or stale level is
                     * reported as null for this call.
                     */
                    if (resolve == null) {
                        HashMap requestTimes = BatteryCache.requestTimes;
                        Long lastRequest = (Long) requestTimes.get(deviceId.toUpperCase());
                        // ask the plugin again at most every three seconds
                        if (lastRequest == null || lastRequest + 3000L < currentTimeMillis) {
                            try {
                                DebugLog.log("IxsaVio_PluginInterface", "requestBatteryLevel(" + DeviceIdFormatter.format(deviceId) + ")");
                                String packageName = Application.deviceManager.getDeviceInfo(deviceId).packageName;
                                // A null or empty package name becomes an exception so the catch
                                // skips the put below; no request time is then recorded, and the
                                // next call tries again at once instead of waiting three seconds.
                                if (TextUtils.isEmpty(packageName)) {
                                    throw new Exception("packageName == null");
                                }
                                Intent intent = new Intent("com.samsung.android.watchmanager.ACTION_PLUGIN_REQUEST");
                                intent.setPackage(packageName);
                                intent.putExtra("device_address", deviceId);
                                intent.putExtra("request_action", "action_battery_level");
                                intent.putExtra("request_package_name", Application.context.getPackageName());
                                Application.context.sendBroadcast(intent);
                                // The request time is stored only after sendBroadcast has
                                // returned, using a fresh clock reading.
                                requestTimes.put(deviceId.toUpperCase(), System.currentTimeMillis());
                            } catch (Throwable e) {
                                // Any failure is logged and swallowed so the row still binds; a
                                // null returned by getDeviceInfo raises NullPointerException on
                                // packageName and also ends up here.
                                Log.e("IxsaVio_PluginInterface",
                                        "requestBatteryLevel(" + DeviceIdFormatter.format(deviceId) + ") : Exception : " + e);
                            }
                        }
                    }
                    DebugLog.log("IxsaVio_PluginInterface", "getBatteryLevel(" + DeviceIdFormatter.format(deviceId) + ") : result=" + resolve);
