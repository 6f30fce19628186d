package provider;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchContract;

/** The search DB's items table, as the other version's import names it. */
public final class ItemTable {
    public static final android.net.Uri CONTENT_URI = SearchContract.IndexEntry.CONTENT_URI;

    private ItemTable() {
    }
}
