/*
 * Builds a search results panel for one of two screens and fills it in two steps. A caller sets
 * searchResults and then calls createData(query). That call copies each SearchItem into resultList
 * with a view type and a click action, appends a footer entry and sends an empty message to the
 * handler. createView then wraps resultList in a SettingItemsAdapter, attaches it to the
 * RecyclerView and returns the inflated root view. The mode picks the branch in all three steps:
 * mode 0 takes the settings path everywhere, and mode 1 takes the tips path. Any other mode gets
 * the settings layout from the constructor but the tips path afterwards.
 */
package app.menu;

import app.callbacks.MessageRouter;
import app.callbacks.SearchItem;

import com.samsung.accessory.hearablemgr.core.searchable.command.ControllerFactory;

import image.ImageResolver;

import fragment.FragmentRef;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MenuSearchView {
    /**
     * Fixed at construction. The constructor, createView and createData each read it to pick their
     * branch.
     */
    public final int mode;
    /**
     * The input list of SearchItem entries that createData reads. It may be null, in which case
     * the panel lists no results.
     */
    public List searchResults;

    public MenuSearchView(Context context, FragmentRef requestManager, MessageRouter handler, int mode) {
        this.mode = mode;
        this.context = context;
        this.handler = handler;
        this.requestManager = requestManager;
        // Mode 1 builds the tips view; any other mode builds the settings view.
        switch (mode) {
            case 1:
                ImageResolver.debug("IxsaVio_TipsView", "init");
                // The tips layout also sets the default filter title and keeps that TextView in
                // content.
                View inflate2 = LayoutInflater.from(context).inflate(R.layout.item_main_include_search_view, null);
                this.rootView = inflate2;
                TextView title = (TextView) inflate2.findViewById(R.id.filter_title_default);
                this.content = title;
                title.setText(R.string.tips_search_screen_tips);
                this.countView = (TextView) this.rootView.findViewById(R.id.filter_count);
                this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.search_result);
                return;
            default:
                ImageResolver.debug("IxsaVio_SettingsView", "init");
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_main_include_search_view, null);
                this.rootView = inflate;
                this.countView = (TextView) inflate.findViewById(R.id.filter_count);
                this.recyclerView = (RecyclerView) inflate.findViewById(R.id.search_result);
                return;
        }
    }

    public final Context context;
    /**
     * Receives the empty message sent at the end of each createData call.
     */
    public final Handler handler;
    public final FragmentRef requestManager;
    public final View rootView;
    public final TextView countView;
    public final RecyclerView recyclerView;
    /**
     * The query from the last createData call, handed to the adapter for binding rows.
     */
    public String queryText;
    /**
     * Holds the title TextView in mode 1, and the adapter in mode 0 once createView has run. The
     * two uses never overlap, because the mode is fixed.
     */
    public Object content;
    /**
     * Rebuilt from scratch by each createData call. It always ends with one footer entry of type
     * 1004, so its size is the result count plus one.
     */
    public ArrayList resultList;

    /**
     * Relies on createData having run first, because the adapter is built from the resultList and
     * queryText set there.
     */
    public final View createView() {
        switch (mode) {
            case 0:
                ImageResolver.debug("IxsaVio_SettingsView", "createView: inside");
                SettingItemsAdapter adapter = new SettingItemsAdapter(this.resultList, this.requestManager, this.queryText, this.context);
                this.content = adapter;
                this.recyclerView.setAdapter(adapter);
                this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
                try {
                    // The shown count leaves out the footer entry: 5 results plus the footer make
                    // a list of 6 and the text 5. An error while setting the text is logged, and
                    // the root view is still returned.
                    this.countView.setText(String.format("%d", Integer.valueOf(this.resultList.size() - 1)));
                } catch (Exception ex) {
                    ImageResolver.error("IxsaVio_SettingsView", "SettingsView Exception in setting text " + ex.getMessage());
                }
                return this.rootView;
            default:
                ImageResolver.debug("IxsaVio_TipsView", "createView: inside");
                SettingItemsAdapter tipsAdapter = new SettingItemsAdapter(this.resultList, this.requestManager, this.queryText, this.context);
                this.recyclerView.setAdapter(tipsAdapter);
                this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
                try {
                    this.countView.setText(String.format("%d", Integer.valueOf(this.resultList.size() - 1)));
                } catch (Exception ex) {
                    ImageResolver.error("IxsaVio_TipsView", "SettingsView Exception in setting text " + ex.getMessage());
                }
                return this.rootView;
        }
    }

    public final void createData(String tryingToSearch) {
        switch (mode) {
            case 0:
                ImageResolver.info("IxsaVio_SettingsView", "createData: inside query: " + tryingToSearch);
                this.queryText = tryingToSearch;
                // A fresh list replaces any earlier one, so an adapter built before this call
                // keeps the old entries.
                this.resultList = new ArrayList();
                List list2 = this.searchResults;
                // When searchResults is null the list holds only the footer entry, and the
                // message is still sent.
                if (list2 != null) {
                    Iterator it = list2.iterator();
                    while (it.hasNext()) {
                        SearchItem searchItem = (SearchItem) it.next();
                        ImageResolver.info("IxsaVio_SettingsView", "createData: found the menu");
                        ImageResolver.info("IxsaVio_SettingsView", "searchResultList size : " + this.searchResults.size());
                        ImageResolver.info("IxsaVio_SettingsView", "item getTitle : " + searchItem.title);
                        int kind = searchItem.kind;
                        // Maps the item kind to a row type: 0 gives 1001, 1 gives 1002, 2 gives
                        // 1003, and any other kind gives -1. For kind 2 the chain reads kind != 0
                        // true, kind != 1 true, kind != 2 false, which yields 1003.
                        searchItem.viewType = kind != 0 ? kind != 1 ? kind != 2 ? -1 : 1003 : 1002 : 1001;
                        // Each item's click action is created here from its clickId and replaces
                        // any action it carried before.
                        searchItem.action = ControllerFactory.create(this.context, searchItem.clickId);
                        this.resultList.add(searchItem);
                        if (searchItem.image == null) {
                            ImageResolver.warn("IxsaVio_SettingsView", "createData: image data is null so cannot add the data");
                        }
                    }
                    // The footer entry has no icon and type 1004. SettingItemsAdapter treats the
                    // last entry of this list as the footer placeholder.
                    SearchItem footerView = new SearchItem();
                    footerView.icon = null;
                    footerView.viewType = 1004;
                    this.resultList.add(footerView);
                } else {
                    ImageResolver.warn("IxsaVio_SettingsView", "createData: appsSetupList is NULL");
                    SearchItem footerView = new SearchItem();
                    footerView.icon = null;
                    footerView.viewType = 1004;
                    this.resultList.add(footerView);
                }
                // The settings path sends message 3 and the tips path below sends 4. Either
                // message goes out only once resultList is complete, even when it holds only the
                // footer.
                handler.sendEmptyMessage(3);
                return;
            default:
                ImageResolver.info("IxsaVio_TipsView", "createData: inside query: " + tryingToSearch);
                this.queryText = tryingToSearch;
                this.resultList = new ArrayList();
                List list1 = this.searchResults;
                if (list1 != null) {
                    Iterator it2 = list1.iterator();
                    while (it2.hasNext()) {
                        SearchItem searchItem = (SearchItem) it2.next();
                        ImageResolver.info("IxsaVio_TipsView", "createData: found the menu");
                        ImageResolver.info("IxsaVio_TipsView", "searchResultList size : " + this.searchResults.size());
                        ImageResolver.info("IxsaVio_TipsView", "item getTitle : " + searchItem.title);
                        int kind = searchItem.kind;
                        searchItem.viewType = kind != 0 ? kind != 1 ? kind != 2 ? -1 : 1003 : 1002 : 1001;
                        searchItem.action = ControllerFactory.create(this.context, searchItem.clickId);
                        this.resultList.add(searchItem);
                        if (searchItem.image == null) {
                            ImageResolver.warn("IxsaVio_TipsView", "createData: image data is null so cannot add the data");
                        }
                    }
                    SearchItem footerView = new SearchItem();
                    footerView.icon = null;
                    footerView.viewType = 1004;
                    this.resultList.add(footerView);
                } else {
                    ImageResolver.warn("IxsaVio_TipsView", "createData: appsSetupList is NULL");
                    SearchItem footerView = new SearchItem();
                    footerView.icon = null;
                    footerView.viewType = 1004;
                    this.resultList.add(footerView);
                }
                handler.sendEmptyMessage(4);
                return;
        }
    }
}
