package provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.SearchResultItem;

/**
 * The search DB writes of the other version's import (ActionRunnable kind 27), through the app's
 * search content provider. The last helper created is the instance.
 */
public final class SearchProviderHelper {
    private static SearchProviderHelper instance;
    public final Object context;
    public final Object resolver;

    public SearchProviderHelper(Context context) {
        this.context = context.getApplicationContext();
        this.resolver = context.getContentResolver();
        instance = this;
    }

    public static synchronized SearchProviderHelper getInstance() {
        return instance;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return ((ContentResolver) resolver).delete(uri, selection, selectionArgs);
    }

    public int insertItems(List<SearchResultItem> items) throws RemoteException {
        ContentValues[] rows = new ContentValues[items.size()];
        for (int index = 0; index < rows.length; index++) {
            rows[index] = items.get(index).toContentValues();
        }
        return ((ContentResolver) resolver).bulkInsert(ItemTable.CONTENT_URI, rows);
    }

    /** One row per tag and item; an item listed under two tags gets two rows. */
    public int insertTags(HashMap<String, List<SearchResultItem>> tags) throws RemoteException {
        List<ContentValues> rows = new ArrayList<>();
        for (Map.Entry<String, List<SearchResultItem>> entry : tags.entrySet()) {
            for (SearchResultItem item : entry.getValue()) {
                ContentValues values = item.toContentValues();
                values.put("tagvalue", entry.getKey());
                rows.add(values);
            }
        }
        return ((ContentResolver) resolver).bulkInsert(TagTable.CONTENT_URI, rows.toArray(new ContentValues[0]));
    }
}
