/*
 * Reveals a list of setting search results in steps, keeping a separate list of the rows currently
 * shown plus a footer row of type 1004 that expands or collapses them. The full list's last entry
 * is never copied into the shown list; the adapter appends its own footer instead.
 * addItemsInShowList rebuilds the shown list from how many rows it held before: three results at
 * first, then ten more per footer click until everything fits, and a click when fully expanded
 * collapses back to three. Lists of four or fewer entries are shown without a footer. Regular rows
 * are bound through SettingItemViewHolder with the query and listener, and footers through
 * FooterViewHolder with the expanded state.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchViewsHelperInterface;
import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;
import com.samsung.accessory.hearablemgr.core.searchable.view.viewholder.FooterViewHolder;
import com.samsung.accessory.hearablemgr.core.searchable.view.viewholder.MainItemViewHolder;
import com.samsung.accessory.hearablemgr.core.searchable.view.viewholder.MainSwitchControlItemViewHolder;
import com.samsung.accessory.hearablemgr.core.searchable.view.viewholder.SettingItemViewHolder;

import java.util.ArrayList;
import java.util.List;

class SettingItemsRecyclerAdapter extends RecyclerView.Adapter {
    private static final int MAX_EXPANDBLE_ITEMS = 10;
    private static final int MAX_ITEM_TO_SHOW_WITHOUT_FOOTER = 3;
    private static final int MAX_ITEM_TO_SHOW_WITH_FOOTER = 4;
    private static final String TAG = "IxsaVio_SettingItemsRecyclerAdapter";

    private final Context mContext;
    private String mDeviceId;

    /**
     * Rows currently displayed, rebuilt by addItemsInShowList. Its size before each rebuild,
     * footer included, decides how many rows come next.
     */
    private List<SettingsItem> mAlreadyShownSettingsItems;
    /**
     * Full result list as passed in, never modified here.
     */
    private List<SettingsItem> mSettingsItemList;

    private final SearchViewsHelperInterface saveSearchListener;
    private final String query;
    /**
     * Cleared only for lists of four or fewer entries. Once false, the footer is never added again
     * for this adapter.
     */
    private boolean showExpandIcon;
    /**
     * True when the shown list, footer included, is as long as the full list; the next footer
     * click then collapses it.
     */
    private boolean isExpandedCompletely;

    public SettingItemsRecyclerAdapter(List<SettingsItem> settingsItemList, SearchViewsHelperInterface searchViewsHelperInterface, String query, Context context) {
        this.mContext = context;
        this.query = query;
        this.isExpandedCompletely = false;
        this.showExpandIcon = true;
        this.mAlreadyShownSettingsItems = new ArrayList();
        this.mSettingsItemList = settingsItemList;
        this.saveSearchListener = searchViewsHelperInterface;
        addItemsInShowList();
        SearchLog.i(this.TAG, "SettingItemsRecyclerAdapter ");
    }

    /**
     * With 20 entries, the first call adds 3 items plus the footer (4 rows). A click gives size 4,
     * and 14 < 20, so 13 items plus the footer make 14 rows. The next click gives size 14; 24 is
     * not below 20, so 19 items plus the footer make 20 rows. That equals the full size, so the
     * list is marked fully expanded.
     */
    private void addItemsInShowList() {
        int size = this.mAlreadyShownSettingsItems.size();
        int size2 = this.mSettingsItemList.size();
        SearchLog.i(this.TAG, "addItemsInShowList: count: " + size + " Total count: " + size2 + " showExpandIcon: " + this.showExpandIcon + " isExpandedCompletely: " + this.isExpandedCompletely);
        this.mAlreadyShownSettingsItems.clear();
        // With 4 or fewer entries, all but the last entry are shown and the footer is turned off;
        // with 3 entries, 2 rows appear.
        if (size == 0) {
            if (size2 <= 4) {
                this.mAlreadyShownSettingsItems.addAll(this.mSettingsItemList);
                List<SettingsItem> list = this.mAlreadyShownSettingsItems;
                if (!list.isEmpty()) {
                    list.remove(list.size() - 1);
                }
                this.showExpandIcon = false;
            } else {
                for (int i = 0; i < 3; i++) {
                    this.mAlreadyShownSettingsItems.add(this.mSettingsItemList.get(i));
                }
            }
        } else if (size + 10 < size2) {
            for (int i2 = 0; i2 < size + 9; i2++) {
                this.mAlreadyShownSettingsItems.add(this.mSettingsItemList.get(i2));
            }
        } else {
            for (int i3 = 0; i3 < size2 - 1; i3++) {
                this.mAlreadyShownSettingsItems.add(this.mSettingsItemList.get(i3));
            }
        }
        // The footer is a fresh placeholder with no controller, marked 1004 so it binds as the
        // footer.
        if (this.showExpandIcon) {
            SettingsItem settingsItem = new SettingsItem("Title", "Subtitle", "Path", "0", "", null, true, 0, 0, 0, "dummy", 0, "");
            settingsItem.setActionController(null);
            settingsItem.setViewType(1004);
            this.mAlreadyShownSettingsItems.add(settingsItem);
        }
        // An empty full list also counts as fully expanded, since 0 rows equals 0 entries.
        if (this.mAlreadyShownSettingsItems.size() == size2) {
            SearchLog.i(this.TAG, "addItemsInShowList: Expanded to the fullest");
            this.isExpandedCompletely = true;
        }
    }

    /**
     * Only 1001 and 1002 pass through unchanged; every other stored type, including the footer's
     * 1004, is reported as 1004.
     */
    @Override
    public int getItemViewType(int i) {
        int viewType = this.mAlreadyShownSettingsItems.get(i).getViewType();
        if (viewType == 1001) {
            return 1001;
        }
        if (viewType != 1002) {
            return 1004;
        }
        return 1002;
    }

    /**
     * Picks the layout and holder per view type: a plain menu item for 1001, a switch-control item
     * for 1002, and the footer for every other value.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (i == 1001) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.searchable_menus_item, viewGroup, false);
        } else {
            if (i == 1002) {
                return new MainSwitchControlItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.searchable_menu_item_with_switch_control, viewGroup, false));
            }
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.searchable_menus_item_footer, viewGroup, false);
            return new FooterViewHolder(view);
        }
        return new MainItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SearchLog.i(this.TAG, "onBindViewHolder: position: " + i);
        SettingsItem settingsItem = this.mAlreadyShownSettingsItems.get(i);
        // Every holder that is not a footer is treated as a SettingItemViewHolder and bound with
        // the item, the query and the listener.
        if (getHolderType(viewHolder) != 1004) {
            ((SettingItemViewHolder) viewHolder).updateStatus(settingsItem, this.query, this.saveSearchListener);
            return;
        }
        FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
        footerViewHolder.updateStatus(this.mContext, this.isExpandedCompletely);
        // A click when fully expanded clears the shown list so the rebuild restarts at the first
        // three. Otherwise the rebuild extends the list. The analytics value is 1 for collapse and
        // 0 for expand.
        footerViewHolder.parentLayout.setOnClickListener(view -> {
            SearchLog.i(this.TAG, "Footer arrow item clicked.");
            if (this.isExpandedCompletely) {
                this.mAlreadyShownSettingsItems.clear();
                this.isExpandedCompletely = false;
                SamsungAnalyticsUtil.sendEvent("SRCH0207", "SRCH01", 1);
            } else {
                SamsungAnalyticsUtil.sendEvent("SRCH0207", "SRCH01", 0);
            }
            addItemsInShowList();
            notifyDataSetChanged();
        });

        // Returns false so the touch is reported to the listener without consuming the event,
        // leaving the click listener to run.
        footerViewHolder.parentLayout.setOnTouchListener((view, motionEvent) -> {
            if (this.saveSearchListener != null) {
                this.saveSearchListener.onTouchListener();
            }
            return false;
        });
    }

    /**
     * Maps a holder back to its view type by its class, or -1 when no class matches.
     */
    private int getHolderType(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof MainItemViewHolder) {
            return 1001;
        }
        if (viewHolder instanceof MainSwitchControlItemViewHolder) {
            return 1002;
        }
        if (viewHolder instanceof FooterViewHolder) {
            return 1004;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return this.mAlreadyShownSettingsItems.size();
    }
}
