/*
 * Routes taps from several search and device lists through one listener. Its kind decides both how
 * target and data are cast and what action runs. Kinds 0 and 1 pass a chosen suggestion string to
 * the search view model. Kind 2 runs a settings item's action and sends an analytics event, and
 * any other kind opens a device's plug-in. Each creator must pair the kind with matching target
 * and data types, because a mismatch only fails with a ClassCastException when the row is tapped.
 */
package app.home.search;

import android.content.Context;
import android.os.RemoteException;
import seccompat.android.util.Log;
import android.view.View;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import com.samsung.accessory.hearablemgr.module.home.DeviceBar;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.searchable.viewmodel.SearchSuggestionsViewModel;
import com.samsung.accessory.hearablemgr.core.searchable.model.SavedSuggestionItem;
import viewholder.MainSwitchControlItemViewHolder;

public final class SearchClickListener implements View.OnClickListener {
    /**
     * Creators set this to 0 for SuggestionAdapter's suggestion rows, 1 for
     * SearchSuggestionAdapter's tag rows and 3 for SuggestionAdapter's device rows. Kind 2 expects
     * a MainSwitchControlItemViewHolder as target.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    public SearchClickListener(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                AllSuggestionViewHolder holder = (AllSuggestionViewHolder) this.target;
                // Called only so that a null holder fails at once with a NullPointerException,
                // before the item is read.
                holder.getClass();
                SavedSuggestionItem item = (SavedSuggestionItem) this.data;
                seccompat.android.util.Log.d("IxsaVio_AllSearchSuggestionAdapter", "suggestion item selected: " + item.getSuggestionString());
                try {
                    // keeps the RemoteException handler valid
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((SearchSuggestionsViewModel) holder.adapter.host).setSelectedSuggestionQuery(item.getSuggestionString());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    seccompat.android.util.Log.e("IxsaVio_AllSearchSuggestionAdapter", "error: " + e.getLocalizedMessage());
                }
                return;
            }
            case 1: {
                SearchSuggestionAdapter adapter = (SearchSuggestionAdapter) this.target;
                adapter.getClass();
                String text = (String) this.data;
                seccompat.android.util.Log.i("IxsaVio_SearchSuggestionAdapter", text + " suggestion is selected");
                try {
                    // keeps the RemoteException handler valid
                    if (false) {
                        throw (RemoteException) null;
                    }
                    adapter.viewModel.setSelectedSuggestionQuery(text);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
                return;
            }
            case 2: {
                MainSwitchControlItemViewHolder holder2 = (MainSwitchControlItemViewHolder) this.target;
                Context context = holder2.context;
                SettingsItem item2 = (SettingsItem) this.data;
                com.samsung.accessory.hearablemgr.core.searchable.util.ActionUtil.onSettingsItemClick(context, item2);
                // Sends the tapped item's title with the event, so the setting picked from the
                // search results travels with it.
                SamsungAnalyticsUtil.sendEvent("SRCH0203", "SRCH01", item2.getTitle());
                return;
            }
            default: {
                SuggestionAdapter adapter2 = (SuggestionAdapter) this.target;
                adapter2.getClass();
                Log.i("IxsaVio_DeviceBar", "setOnClickListener()");
                DeviceRegistryData registryEntry = (DeviceRegistryData) this.data;
                // Device rows are also bound for a null entry, so a tap on such a row does
                // nothing.
                if (registryEntry != null) {
                    String label = registryEntry.deviceId;
                    String summary = registryEntry.deviceName;
                    DeviceBar deviceBar = (DeviceBar) adapter2.host;
                    // The plugin is opened for the entry's device (label) with its name (summary);
                    // the last launched device goes along as the previous one.
                    UhmFwUtil.handlePluginLaunch(deviceBar.activity, UhmFwUtil.getLastLaunchDeviceId(), label, summary);
                    return;
                }
                return;
            }
        }
    }
}
