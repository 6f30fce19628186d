/*
 * Builds the tips section of search results, using the same menu layout as the settings section
 * but titled with the tips string. setData stores raw results. createData then marks each result
 * with a view type and action controller, appends a footer placeholder and sends message 4 to the
 * handler. createView wraps the prepared list in a SettingItemsRecyclerAdapter and writes the
 * result count. createData must come first, since the adapter constructor reads the prepared
 * list's size.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view.settings;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.command.ControllerFactory;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchView;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchViewsHelperInterface;
import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;

import java.util.ArrayList;
import java.util.List;

public class TipsView implements SearchView {
    private static final String TAG = "IxsaVio_TipsView";
    private final Context mContext;
    private final Handler mHandler;

    private SettingItemsRecyclerAdapter menusRecyclerAdapter;

    private RecyclerView menusRecyclerView;
    private TextView titleText;
    private TextView titleNumber;
    private View menuView;
    private List<SettingsItem> searchResultList;
    /**
     * Prepared list for the adapter: the results in order, then one placeholder entry.
     */
    private List<SettingsItem> settingsViewData;
    private final SearchViewsHelperInterface saveSearchListener;
    private String query;

    public TipsView(Context context, SearchViewsHelperInterface searchViewsHelperInterface, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        this.saveSearchListener = searchViewsHelperInterface;
        init();
    }

    private void init() {
        SearchLog.d(TAG, "init");
        // Inflated with no parent. The title text is fixed to the tips title here, while the count
        // is filled in by createView.
        this.menuView = LayoutInflater.from(this.mContext).inflate(R.layout.searchable_menus, null);
        this.titleText = (TextView) this.menuView.findViewById(R.id.title_setting_text);
        this.titleNumber = (TextView) this.menuView.findViewById(R.id.title_setting_number);
        this.menusRecyclerView = (RecyclerView) this.menuView.findViewById(R.id.recycler_view);

        this.titleText.setText(R.string.tips_title);
    }

    @Override
    public void setData(List list) {
        this.searchResultList = list;
    }

    @Override
    public void createData(String query) {
        SearchLog.i(this.TAG, "createData: inside query: " + query);
        this.query = query;
        this.settingsViewData = new ArrayList();
        // With a null result list nothing is prepared, so there are no rows and no footer, though
        // message 4 is still sent.
        if (this.searchResultList != null) {
            for (SettingsItem settingsItem : this.searchResultList) {
                SearchLog.i(this.TAG, "createData: found the menu");
                SearchLog.i(this.TAG, "searchResultList size : " + this.searchResultList.size());
                SearchLog.i(this.TAG, "item getTitle : " + settingsItem.getTitle());
                // Rows take their type from the control state and a controller built from the
                // click id; the result items are updated in place.
                settingsItem.setViewType(getViewTypeForSettingItems(settingsItem.getControlState()));
                settingsItem.setActionController(ControllerFactory.create(this.mContext, settingsItem.getClickId()));
                this.settingsViewData.add(settingsItem);
                // Only logged; an item without an icon stays in the list.
                if (settingsItem.getIcon() == null) {
                    SearchLog.w(this.TAG, "createData: image data is null so cannot add the data");
                }
            }
            // Placeholder entry at the end; the adapter never copies the last entry into its shown
            // rows and supplies its own footer.
            SettingsItem settingsItem2 = new SettingsItem("Title", "Subtitle", "Path", "0", "", null, true, 0, 0, 0, "dummy", 0, "");
            settingsItem2.setActionController(null);
            settingsItem2.setViewType(1004);
            this.settingsViewData.add(settingsItem2);
        } else {
            SearchLog.w(this.TAG, "createData: appsSetupList is NULL");
        }
        this.mHandler.sendEmptyMessage(4);
    }

    @Override
    public View createView() {
        SearchLog.d(this.TAG, "createView: inside");
        this.menusRecyclerAdapter = new SettingItemsRecyclerAdapter(this.settingsViewData, this.saveSearchListener, this.query, this.mContext);

        this.menusRecyclerView.setAdapter(this.menusRecyclerAdapter);
        this.menusRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        try {
            // The placeholder is subtracted, so 3 results make 4 entries and show "3". Errors here
            // are logged, and the view is returned anyway.
            this.titleNumber.setText(String.format("%d", Integer.valueOf(this.settingsViewData.size() - 1)));
        } catch (Exception e) {
            SearchLog.e(this.TAG, "SettingsView Exception in setting text " + e.getMessage());
        }
        return this.menuView;
    }

    /**
     * Control state 0 maps to 1001, 1 to 1002, 2 to 1003 and anything else to -1.
     */
    private int getViewTypeForSettingItems(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    return -1;
                }
                return 1003;
            }
            return 1002;
        }
        return 1001;
    }
}
