package app.home.search;

import auth.DeviceFeatures;
import auth.DeviceIdFormatter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.registry.RegistryEntry;
import app.ui2.DrawerPresenter;
import app.ui2.HomeFragmentRef;

import battery.BatteryCache;
import battery.BatteryLevel;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.DeviceBar;
import com.samsung.accessory.hearablemgr.module.home.DeviceHolder;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import recycler.Adapter;
import recycler.ViewHolder;
import strings.StateMapper;
import suggestions.SuggestionItem;

/**
 * Serves two lists, and the constructor used fixes the mode. Mode 0 shows search suggestions in
 * AllSuggestionViewHolder rows; mode 1 shows registered devices in DeviceHolder rows hosted by a
 * DeviceBar.
 */
public final class SuggestionAdapter extends Adapter {
    public Object host;
    public final int mode;
    public ArrayList items;

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                AllSuggestionViewHolder viewHolder = (AllSuggestionViewHolder) holder;
                SuggestionItem item = (SuggestionItem) this.items.get(position);
                util.ImageResolver.error("IxsaVio_AllSearchSuggestionAdapter", "bindView");
                StringBuilder tag = new StringBuilder();
                tag.append("#");
                tag.append(item.text);
                viewHolder.tagText.setText(tag.toString());
                if (position == viewHolder.lastIndex) {
                    viewHolder.divider.setVisibility(8);
                } else {
                    viewHolder.divider.setVisibility(0);
                }
                viewHolder.itemLayout.setOnClickListener(new SearchClickListener(viewHolder, 0, item));
                return;
            }
            default: {
                String str;
                DeviceHolder viewHolder2 = (DeviceHolder) holder;
                // A null entry skips the icon, name and battery text.
                RegistryEntry registryEntry = (RegistryEntry) this.items.get(position);
                int viewType = DeviceHolder.VIEW_TYPE;
                DebugLog.log("IxsaVio_DeviceBar", "updateUIIteam()");
                DeviceBar deviceBar = viewHolder2.adapter;
                if (registryEntry != null) {
                    String fixedName = registryEntry.type;
                    String deviceId = registryEntry.label;
                    Log.i("IxsaVio_DeviceBar", "mTargetDevice.deviceFixedName " + fixedName + "- deviceId" + deviceId);
                    viewHolder2.icon.setImageResource(HomeFragmentRef.getIconRes(fixedName));
                    String str2 = DrawerPresenter.getDrawerName(registryEntry, null);
                    Log.i("IxsaVio_DeviceBar", "drawerListName ".concat(str2));
                    // Falls back to the entry's summary when no drawer name is found.
                    if (TextUtils.isEmpty(str2)) {
                        str2 = registryEntry.summary;
                    }
                    viewHolder2.title.setText(str2);
                    HashMap levels = BatteryCache.levels;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Cache lookups use the upper-cased id, so ids that differ only in case share
                    // one entry.
                    BatteryLevel resolve = (BatteryLevel) BatteryCache.levels.get(deviceId.toUpperCase());
                    // a cached level older than five minutes is ignored
                    if (resolve != null && resolve.timestamp + 300000L < currentTimeMillis) {
                        // Example: a level stamped at 1,000,000 ms is dropped once the clock
                        // passes 1,300,000 ms, and the row then reads as disconnected.
                        resolve = null;
                    }
                    if (resolve == null) {
                        HashMap requestTimes = BatteryCache.requestTimes;
                        Long lastRequest = (Long) requestTimes.get(deviceId.toUpperCase());
                        // ask the plugin again at most every three seconds
                        if (lastRequest == null || lastRequest + 3000L < currentTimeMillis) {
                            // Broadcasts a battery request to the device's plugin package. The
                            // answer is not awaited, so this bind still shows the row as
                            // disconnected.
                            try {
                                DebugLog.log("IxsaVio_PluginInterface", "requestBatteryLevel(" + DeviceIdFormatter.format(deviceId) + ")");
                                String packageName = Application.deviceManager.getDeviceInfo(deviceId).packageName;
                                // A missing package name counts as a failure. This and any other
                                // error are only logged and no request time is stored, so the next
                                // bind tries again.
                                if (TextUtils.isEmpty(packageName)) {
                                    throw new Exception("packageName == null");
                                }
                                Intent intent = new Intent("com.samsung.android.watchmanager.ACTION_PLUGIN_REQUEST");
                                intent.setPackage(packageName);
                                intent.putExtra("device_address", deviceId);
                                intent.putExtra("request_action", "action_battery_level");
                                intent.putExtra("request_package_name", Application.context.getPackageName());
                                Application.context.sendBroadcast(intent);
                                requestTimes.put(deviceId, System.currentTimeMillis());
                            } catch (Throwable e) {
                                Log.e("IxsaVio_PluginInterface",
                                        "requestBatteryLevel(" + DeviceIdFormatter.format(deviceId) + ") : Exception : " + e);
                            }
                        }
                    }
                    DebugLog.log("IxsaVio_PluginInterface", "getBatteryLevel(" + DeviceIdFormatter.format(deviceId) + ") : result=" + resolve);
                    Log.i("IxsaVio_DeviceBar", "level " + resolve);
                    TextView textView = viewHolder2.summary;
                    ImageView imageView = viewHolder2.arrow;
                    if (resolve != null) {
                        imageView.setVisibility(0);
                        Locale l = DeviceFeatures.getLocale();
                        Integer num = resolve.batteryLevel;
                        // An overall level wins. Otherwise the sides are shown, e.g. "L 80% • R
                        // 75%", "L 80%" or "R 75%", and the text is empty when neither side is
                        // known.
                        if (num != null) {
                            str = String.format(l, "%d%%", num);
                        } else {
                            String leftInfo = "";
                            Integer num2 = resolve.leftLevel;
                            if (num2 != null) {
                                leftInfo = String.format(l, "L %d%%", num2);
                            }
                            Integer num3 = resolve.rightLevel;
                            if (num3 != null) {
                                String rightLevel = String.format(l, "R %d%%", num3);
                                if (leftInfo.length() > 0) {
                                    // 8226 is the bullet character placed between the two sides.
                                    leftInfo = leftInfo + " " + ((char) 8226) + " ";
                                }
                                StringBuilder sb = StateMapper.builderOf(leftInfo);
                                sb.append(rightLevel);
                                str = sb.toString();
                            } else {
                                str = leftInfo;
                            }
                        }
                        textView.setText(str);
                    } else {
                        // With no usable level the arrow is hidden and the text reads
                        // disconnected.
                        imageView.setVisibility(8);
                        textView.setText(R.string.DREAM_WS_BODY_DISCONNECTED);
                    }
                    deviceBar.setDeviceBarVisibility(0);
                } else {
                    deviceBar.setDeviceBarVisibility(8);
                }
                deviceBar.setDeviceBarVisibility(0);
                // Kind 3 reaches the listener's default branch, which launches the device plugin.
                viewHolder2.itemView.setOnClickListener(new SearchClickListener(this, 3, registryEntry));
                return;
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(RecyclerView recyclerView, int position) {
        switch (this.mode) {
            case 0:
                View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.disc_all_suggestion_item, recyclerView, false);
                return new AllSuggestionViewHolder(this, view);
            default:
                DeviceBar deviceBar = (DeviceBar) this.host;
                LayoutInflater mInflater = LayoutInflater.from(deviceBar.frameParent.getContext());
                // A single device gets the small item layout. The choice is made when the holder
                // is created, so it follows the list size at that moment.
                if (this.items.size() == 1) {
                    View view6 = mInflater.inflate(R.layout.item_iot_main_small, recyclerView, false);
                    return new DeviceHolder(deviceBar, view6);
                }
                View view7 = mInflater.inflate(R.layout.item_iot_main, recyclerView, false);
                return new DeviceHolder(deviceBar, view7);
        }
    }

    /**
     * Mode 0 leaves host and items unset here.
     */
    public SuggestionAdapter() {
        this.mode = 0;
    }

    public SuggestionAdapter(DeviceBar deviceBar, ArrayList arrayList) {
        this.mode = 1;
        this.host = deviceBar;
        this.items = arrayList;
    }
}
