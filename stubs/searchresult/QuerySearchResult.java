package searchresult;

/** Stand-in for the finder app SDK's answer to a text search: the searched text and its items. */
public class QuerySearchResult extends SearchResult {
    public final String query;

    public QuerySearchResult(String query) {
        this.query = query;
    }
}
