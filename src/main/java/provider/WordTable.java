package provider;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchContract;

/** The search DB's words table, as the other version's import names it. */
public final class WordTable {
    public static final android.net.Uri CONTENT_URI = SearchContract.WordIndexEntry.CONTENT_URI;

    private WordTable() {
    }
}
