package searchresult;

import java.util.ArrayList;
import java.util.List;

import resultitem.SearchResultItem;

/** Stand-in for the finder app SDK's answer to one search: its items, in the order added. */
public class SearchResult {
    public int resultType;
    private final List<SearchResultItem> items = new ArrayList<>();

    public void addItem(SearchResultItem item) {
        items.add(item);
    }

    public List<SearchResultItem> getItems() {
        return items;
    }
}
