package app.callbacks;

import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResult;

/**
 * The search screen as its presenter sees it: the readable screen's contract,
 * core.searchable.view.SearchResult.View, under the name this version's screen implements.
 */
public interface SearchCallback extends SearchResult.View {
}
