package app.home.search;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import analytics.Analytics;
import app.callbacks.SearchItem;
import app.registry.RegistryEntry;
import com.samsung.accessory.hearablemgr.module.home.DeviceBar;
import veltetra.UhmFwUtil;
import presenter.SearchPresenter;
import suggestions.SuggestionItem;
import viewholder.MainSwitchControlItemViewHolder;

/**
 * One click handler shared by the search screens. The kind picks how target and data are cast, so
 * each caller's kind must match the types cast below.
 */
public final class SearchClickListener implements View.OnClickListener {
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
        // Kinds: 0 is an all-suggestions row, 1 a main suggestion row, 2 a switch-control item,
        // and any other value a device bar row.
        switch (this.kind) {
            case 0: {
                AllSuggestionViewHolder holder = (AllSuggestionViewHolder) this.target;
                // Throws NullPointerException at once if no holder was given.
                holder.getClass();
                SuggestionItem item = (SuggestionItem) this.data;
                util.ImageResolver.debug("IxsaVio_AllSearchSuggestionAdapter", "suggestion item selected: " + item.text);
                try {
                    // keeps the RemoteException handler valid
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((SearchPresenter) holder.adapter.host).search(item.text);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    util.ImageResolver.error("IxsaVio_AllSearchSuggestionAdapter", "error: " + e.getLocalizedMessage());
                }
                return;
            }
            case 1: {
                SearchSuggestionAdapter adapter = (SearchSuggestionAdapter) this.target;
                adapter.getClass();
                String text = (String) this.data;
                util.ImageResolver.info("IxsaVio_SearchSuggestionAdapter", text + " suggestion is selected");
                try {
                    // keeps the RemoteException handler valid
                    if (false) {
                        throw (RemoteException) null;
                    }
                    adapter.presenter.search(text);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
                return;
            }
            case 2: {
                MainSwitchControlItemViewHolder holder2 = (MainSwitchControlItemViewHolder) this.target;
                Context context = holder2.context;
                SearchItem item2 = (SearchItem) this.data;
                com.bumptech.glide.c_2.t(context, item2);
                Analytics.sendEvent("SRCH0203", "SRCH01", null, item2.title);
                return;
            }
            default: {
                SuggestionAdapter adapter2 = (SuggestionAdapter) this.target;
                adapter2.getClass();
                Log.i("IxsaVio_DeviceBar", "setOnClickListener()");
                RegistryEntry registryEntry = (RegistryEntry) this.data;
                // A null entry makes the click do nothing.
                if (registryEntry != null) {
                    String label = registryEntry.label;
                    String summary = registryEntry.summary;
                    DeviceBar deviceBar = (DeviceBar) adapter2.host;
                    // The plugin is opened for the address from getLastBtAddress(), together with
                    // the entry's label and summary.
                    UhmFwUtil.launchPlugin(deviceBar.activity, UhmFwUtil.getLastBtAddress(), label, summary);
                    return;
                }
                return;
            }
        }
    }
}
