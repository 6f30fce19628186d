package app.callbacks;

import java.util.List;

/** One group of search results (settings items or tips), as SearchResultActivity lists them. */
public final class SearchResultGroup {
    public final List results;

    public SearchResultGroup(List results) {
        this.results = results;
    }
}
