/*
 * Handles clicks on a row's switch. It acts only while Application.getCoreService() reports a
 * connection. Then it makes the switch clickable and reports the title to the optional
 * FragmentRef. If the item has a controller, it also makes sure SearchResultActivity.instance
 * exists, calls doAction2 with the switch state and stored position, and sends an analytics event.
 */
package viewholder;

import app.callbacks.SearchItem;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;

import app.ixsavio.control.IxsaVioController;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import fragment.FragmentRef;

public final class SwitchClickListener implements View.OnClickListener {
    public final FragmentRef callback;
    public final SearchItem item;
    public final MainSwitchControlItemViewHolder holder;
    public final int position;

    public SwitchClickListener(@NonNull MainSwitchControlItemViewHolder holder,
                        @Nullable FragmentRef callback,
                        @NonNull SearchItem item,
                        int pose) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
        position = pose;
    }

    @Override
    public void onClick(View v) {
        if (Application.getCoreService().isConnected()) {
            holder.switchControl.setClickable(true);
            if (callback != null) {
                callback.onItemClicked(item.title);
            }
            // CompoundButton toggles itself before calling its click listener, so this reads the
            // state the click just produced.
            final boolean isChecked = holder.switchControl.isChecked();
            IxsaVioController action = item.action;
            if (action != null) {
                // make sure the search result singleton exists
                synchronized (SearchResultActivity.class) {
                    if (SearchResultActivity.instance == null) {
                        SearchResultActivity.instance = new SearchResultActivity();
                    }
                }
                action.doAction2(isChecked, position);
                SamsungAnalyticsUtil.sendEvent("SRCH0204", "SRCH01", item.title);
            }
        } else {
            // With no connection, toggling again undoes the toggle the click already made, so the
            // switch returns to its previous state.
            holder.switchControl.toggle();
        }
    }
}
