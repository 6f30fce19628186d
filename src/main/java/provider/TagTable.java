package provider;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchContract;

/** The search DB's tagged-items table, as the other version's import names it. */
public final class TagTable {
    public static final android.net.Uri CONTENT_URI = SearchContract.TagIndexEntry.CONTENT_URI;

    private TagTable() {
    }
}
