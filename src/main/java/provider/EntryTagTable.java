package provider;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchContract;

/** The search DB's tag-names table, as the other version's import names it. */
public final class EntryTagTable {
    public static final android.net.Uri CONTENT_URI = SearchContract.SavedTagIndexEntry.CONTENT_URI;

    private EntryTagTable() {
    }
}
