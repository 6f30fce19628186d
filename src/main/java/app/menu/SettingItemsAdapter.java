/*
 * Shows a growing window of search results in a RecyclerView. allItems is the full list, and its
 * last entry is a footer placeholder. updateShowList rebuilds shownItems from it: the first call
 * takes up to three results, each later call takes ten more, and a fresh footer entry is added
 * while the expand footer is enabled. getItemViewType and onCreateViewHolder turn each entry's
 * viewType into one of three row layouts. onBindViewHolder binds result rows through
 * BaseViewHolder and gives the footer its show more or show less text along with its click and
 * touch listeners.
 */
package app.menu;

import app.callbacks.SearchItem;
import app.callbacks.TouchListener;

import viewholder.BaseViewHolder;
import viewholder.FooterViewHolder;
import viewholder.MainItemViewHolder;
import viewholder.MainSwitchControlItemViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;

import image.ImageResolver;

import java.util.ArrayList;
import java.util.List;

import fragment.FragmentRef;

import recycler.BaseAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SettingItemsAdapter extends BaseAdapter {
    /**
     * The full list, with the footer placeholder last. It is never modified here, and it must hold
     * at least that one entry.
     */
    public final List allItems;
    /**
     * The rows actually displayed. getItemCount, getItemViewType and onBindViewHolder all index
     * into it.
     */
    public final ArrayList shownItems;
    public final FragmentRef requestManager;
    public final String query;
    /**
     * Becomes true once every entry of allItems is shown. It only ever changes from false to true.
     */
    public boolean isExpandedCompletely;
    /**
     * Cleared when the whole list fits on the first page. While it is true, a footer entry is
     * appended to shownItems.
     */
    public boolean showExpandIcon;

    public SettingItemsAdapter(ArrayList allItems, FragmentRef requestManager, String query, Context context) {
        this.query = query;
        this.isExpandedCompletely = false;
        this.showExpandIcon = true;
        ArrayList<SearchItem> showArray = new ArrayList<>();
        this.shownItems = showArray;
        this.allItems = allItems;
        this.requestManager = requestManager;
        // Builds the first page at construction, because shownItems starts out empty.
        updateShowList();
        ImageResolver.info("IxsaVio_SettingItemsRecyclerAdapter", "SettingItemsRecyclerAdapter ");
    }

    @Override
    public int getItemCount() { return this.shownItems.size(); }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageResolver.info("IxsaVio_SettingItemsRecyclerAdapter", "onBindViewHolder: position: " + position);
        SearchItem item = (SearchItem) this.shownItems.get(position);
        // Every holder that is not a FooterViewHolder is bound as a result row, using the query
        // and the request manager.
        if ((holder instanceof MainItemViewHolder) || (holder instanceof MainSwitchControlItemViewHolder)
                || !(holder instanceof FooterViewHolder)) {
            BaseViewHolder baseHolder = (BaseViewHolder) holder;
            baseHolder.bind(item, this.query, this.requestManager);
        } else {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The footer reads show less once everything is shown, and show more before that.
            if (this.isExpandedCompletely) {
                footerHolder.footerText.setText(R.string.tips_search_screen_show_less);
            } else {
                footerHolder.footerText.setText(R.string.tips_search_screen_show_more);
            }
            // The listeners are set again on every bind of the footer, and each one holds this
            // adapter as its target.
            footerHolder.footerLayout.setOnClickListener(new ClickHandler(0, this));
            footerHolder.footerLayout.setOnTouchListener(new TouchListener(2, this));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // Type 1001 inflates the row without an image and 1002 the switch row. Every other type
        // inflates the footer layout.
        if (viewType != 1001) {
            if (viewType != 1002) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_view, parent, false);
                return new FooterViewHolder(view);
            }
            View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_switch_item, parent, false);
            return new MainSwitchControlItemViewHolder(view2);
        }
        View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_without_img, parent, false);
        return new MainItemViewHolder(view3);
    }

    @Override
    public int getItemViewType(int position) {
        // Collapses view types to three. 1001 and 1002 pass through, and all others, including
        // 1003 and -1 from MenuSearchView, become 1004.
        int kind = ((SearchItem) this.shownItems.get(position)).viewType;
        if (kind != 1001) {
            return kind != 1002 ? 1004 : 1002;
        }
        return 1001;
    }

    // The last entry of allItems is a footer placeholder and is never copied into the shown list.
    public final void updateShowList() {
        ArrayList<SearchItem> items = this.shownItems;
        int defaultNoOfRows = 4;
        ImageResolver.info("IxsaVio_SettingItemsRecyclerAdapter", "addItemsInShowList: count: " + items.size() + " Total count: " + this.allItems.size() + " showExpandIcon: " + this.showExpandIcon + " isExpandedCompletely: " + this.isExpandedCompletely);
        // The previous shown count, footer included, is read before the clear and decides how far
        // the list grows.
        int currProviderShownCount = items.size();
        int currProviderTotalCount = this.allItems.size();
        items.clear();
        SearchItem searchItem = null;
        // First page. With at most 4 entries, all results are shown without a footer; for example,
        // 2 results plus the placeholder give 2 rows. With more entries, the first 3 are taken and
        // a footer is added below them.
        if (currProviderShownCount == 0) {
            if (currProviderTotalCount <= defaultNoOfRows) {
                items.addAll(this.allItems);
                items.remove(items.size() - 1);
                this.showExpandIcon = false;
            } else {
                for (int i = 0; i < defaultNoOfRows - 1; i++) {
                    items.add((SearchItem) this.allItems.get(i));
                }
            }
        } else {
            int extraItems = 10;
            // Later pages add ten. With 20 entries, the first call shows 3 rows plus the footer
            // (4), the next shows 13 plus the footer (14), and the next shows all 19 results plus
            // the footer.
            if (currProviderShownCount + 10 < currProviderTotalCount) {
                for (int i2 = 0; i2 < (currProviderShownCount + extraItems) - 1; i2++) {
                    items.add((SearchItem) this.allItems.get(i2));
                }
            } else {
                for (int i3 = 0; i3 < currProviderTotalCount - 1; i3++) {
                    items.add((SearchItem) this.allItems.get(i3));
                }
            }
        }
        if (this.showExpandIcon) {
            SearchItem footerView = new SearchItem();
            footerView.icon = null;
            footerView.viewType = 1004;
            items.add(footerView);
        }
        // Comparing with the size of allItems works because the new footer stands in for the
        // placeholder, so 19 results plus the footer equal 20 and mark the list expanded. In the
        // small first-page case no footer is added, the sizes differ by one, and the flag stays
        // false.
        if (items.size() == currProviderTotalCount) {
            ImageResolver.info("IxsaVio_SettingItemsRecyclerAdapter", "addItemsInShowList: Expanded to the fullest");
            this.isExpandedCompletely = true;
        }
    }
}
