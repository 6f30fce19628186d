/*
 * Drives two different lists, chosen by mode. Mode 0, set by the no-argument constructor, lists
 * every saved search suggestion; mode 1 lists registered devices in a device bar. In mode 0 the
 * caller must assign items before rows are counted, and must set host to the search view model
 * before any row is tapped. Mode 1 receives both through its constructor. Each bound row gets a
 * SearchClickListener whose kind (0 or 3) tells it which mode's data and host to cast.
 */
package app.home.search;

import auth.DeviceFeatures;

import android.content.Intent;
import android.text.TextUtils;
import seccompat.android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;


import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import com.samsung.accessory.hearablemgr.core.plugininterface.PluginInterface;
import com.samsung.accessory.hearablemgr.core.searchable.model.SavedSuggestionItem;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.DeviceBar;
import com.samsung.accessory.hearablemgr.module.home.DeviceHolder;
import com.samsung.accessory.hearablemgr.module.home.drawer.Drawer;


import java.util.ArrayList;
import java.util.Locale;


public final class SuggestionAdapter extends Adapter {
    /**
     * Holds a SearchSuggestionsViewModel in mode 0 and a DeviceBar in mode 1; every reader casts
     * it according to the mode.
     */
    public Object host;
    /**
     * Fixed by the constructor that was used. Every switch in this class treats any value other
     * than 0 the same as 1.
     */
    public final int mode;
    public ArrayList items;

    @Override
    public final int getItemCount() {
        // Both modes count every item. In mode 0 the suggestion observer refills this same list in
        // place.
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
                SavedSuggestionItem item = (SavedSuggestionItem) this.items.get(position);
                Log.e("IxsaVio_AllSearchSuggestionAdapter", "bindView");
                StringBuilder tag = new StringBuilder();
                tag.append("#");
                tag.append(item.getSuggestionString());
                viewHolder.tagText.setText(tag.toString());
                // The last row hides its divider, so the list ends without a trailing line. Both
                // branches set the visibility because a recycled holder keeps its old state. With
                // four items, rows 0 to 2 show a divider and row 3 does not.
                if (position == this.items.size() - 1) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
                viewHolder.itemLayout.setOnClickListener(new SearchClickListener(viewHolder, 0, item));
                return;
            }
            default: {
                String str;
                DeviceHolder viewHolder2 = (DeviceHolder) holder;
                DeviceRegistryData registryEntry = (DeviceRegistryData) this.items.get(position);
                int viewType = DeviceHolder.DEFAULT_TYPE;
                Log.d("IxsaVio_DeviceBar", "updateUIIteam()");
                DeviceBar deviceBar = viewHolder2.adapter;
                // A null entry leaves the row's texts as they were and passes 8 (the value of
                // View.GONE) to the device bar instead of 0 (the value of View.VISIBLE).
                if (registryEntry != null) {
                    String fixedName = registryEntry.deviceFixedName;
                    String deviceId = registryEntry.deviceId;
                    Log.i("IxsaVio_DeviceBar", "mTargetDevice.deviceFixedName " + fixedName + "- deviceId" + deviceId);
                    viewHolder2.icon.setImageResource(R.drawable.device_bar_icon);
                    String str2 = Drawer.getDrawerListName(registryEntry, null);
                    Log.i("IxsaVio_DeviceBar", "drawerListName ".concat(str2));
                    // Falls back to the device's registered name when the drawer label is empty.
                    if (TextUtils.isEmpty(str2)) {
                        str2 = registryEntry.deviceName;
                    }
                    viewHolder2.title.setText(str2);
                    // The level is cached for five minutes; a missing one is asked of the device's plug-in
                    // at most every three seconds, and the row reads disconnected until it answers.
                    PluginInterface.BatteryLevel resolve = PluginInterface.getBatteryLevel(deviceId);
                    Log.i("IxsaVio_DeviceBar", "level " + resolve);
                    TextView textView = viewHolder2.summary;
                    ImageView imageView = viewHolder2.arrow;
                    // With a known level the arrow shows and the summary holds the percentages.
                    // Without one the arrow is hidden.
                    if (resolve != null) {
                        imageView.setVisibility(View.VISIBLE);
                        Locale l = DeviceFeatures.getLocale();
                        Integer num = resolve.total;
                        // A combined total wins over the per-side levels: a total of 85 gives
                        // "85%", whatever the sides hold.
                        if (num != null) {
                            str = String.format(l, "%d%%", num);
                        } else {
                            // Per-side text: left 80 and right 75 give "L 80%", a separator
                            // character, then "R 75%". Only left gives "L 80%", only right gives
                            // "R 75%", and neither gives an empty summary. The separator is added
                            // only when a left part exists.
                            String leftInfo = "";
                            Integer num2 = resolve.left;
                            if (num2 != null) {
                                leftInfo = String.format(l, "L %d%%", num2);
                            }
                            Integer num3 = resolve.right;
                            if (num3 != null) {
                                String rightLevel = String.format(l, "R %d%%", num3);
                                if (leftInfo.length() > 0) {
                                    leftInfo = leftInfo + " " + ((char) 8226) + " ";
                                }
                                StringBuilder sb = new StringBuilder(leftInfo);
                                sb.append(rightLevel);
                                str = sb.toString();
                            } else {
                                str = leftInfo;
                            }
                        }
                        textView.setText(str);
                    } else {
                        imageView.setVisibility(View.GONE);
                        textView.setText(R.string.DREAM_WS_BODY_DISCONNECTED);
                    }
                    deviceBar.setDeviceBarVisibility(0);
                } else {
                    deviceBar.setDeviceBarVisibility(8);
                }
                // The listener is attached even for a null entry; SearchClickListener checks for
                // null and then does nothing.
                viewHolder2.itemView.setOnClickListener(new SearchClickListener(this, 3, registryEntry));
                return;
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int position) {
        switch (this.mode) {
            case 0:
                View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.disc_all_suggestion_item, recyclerView, false);
                return new AllSuggestionViewHolder(this, view);
            default:
                DeviceBar deviceBar = (DeviceBar) this.host;
                LayoutInflater mInflater = LayoutInflater.from(deviceBar.frameParent.getContext());
                // The layout is chosen once per holder, from the list size when the holder is
                // created. One device gets the small item layout; two or more get the regular one.
                if (this.items.size() == 1) {
                    View view6 = mInflater.inflate(R.layout.item_iot_main_small, recyclerView, false);
                    return new DeviceHolder(deviceBar, view6);
                }
                View view7 = mInflater.inflate(R.layout.item_iot_main, recyclerView, false);
                return new DeviceHolder(deviceBar, view7);
        }
    }

    /**
     * Leaves items and host unset, so the creator must assign both before the list is shown or
     * tapped.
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
