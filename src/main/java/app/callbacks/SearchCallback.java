package app.callbacks;

/**
 * The search screen as its presenter sees it. The readable screen's contract is
 * core.searchable.view.SearchResult.View; this version's presenter calls the screen's members
 * directly.
 */
public interface SearchCallback {
}
