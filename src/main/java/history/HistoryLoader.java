/*
 * Runs saved-query changes on a background loader thread and returns the refreshed history.
 * onCreateLoader reads the query from the bundle. The loader's loadInBackground first saves or
 * deletes that query according to the loader id, then reads every saved row through
 * readSavedQueries. onLoadFinished passes that list to the callback on the main thread. The bundle
 * must carry the query under KEY_QUERY for the save and remove ids.
 */
package history;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchContract;
import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;
import com.samsung.accessory.hearablemgr.core.searchable.model.SavedQueryItem;
import com.samsung.accessory.hearablemgr.core.searchable.savedqueries.SearchHistoryAdapterListener;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;

import seccompat.android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves, removes and reads the saved search queries off the main thread, by loader id
 * (SearchUtil.SearchLoaderId), and hands the resulting list to the history list.
 */
public class HistoryLoader implements LoaderManager.LoaderCallbacks<List<SavedQueryItem>> {
    private static final String TAG = "IxsaVio_HistoryLoader";
    /** The bundle key of the query to save or remove. */
    public static final String KEY_QUERY = "remove_query";

    public final Context context;
    public final LoaderManager loaderManager;
    public final SearchHistoryAdapterListener callback;

    public HistoryLoader(Context context, LoaderManager loaderManager, SearchHistoryAdapterListener callback) {
        this.context = context;
        this.loaderManager = loaderManager;
        this.callback = callback;
    }

    @Override
    public Loader<List<SavedQueryItem>> onCreateLoader(int id, Bundle args) {
        // A missing bundle gives a null query: a save then inserts nothing, but the list is still
        // read and delivered.
        final String query = args == null ? null : args.getString(KEY_QUERY);
        return new AsyncTaskLoader<List<SavedQueryItem>>(context) {
            @Override
            protected void onStartLoading() {
                // AsyncTaskLoader does not start loading by itself, so forcing it here makes every
                // start run the task again, with no cached result reused.
                forceLoad();
            }

            @Override
            public List<SavedQueryItem> loadInBackground() {
                SearchProviderOperationHelper helper = SearchProviderOperationHelper.getInstance();
                try {
                    // Any id other than the three task ids skips both changes and only reads the
                    // list.
                    if (id == SearchUtil.SearchLoaderId.SAVE_QUERY_TASK && query != null) {
                        helper.insertSavedQueryItem(new SavedQueryItem(query, System.currentTimeMillis()));
                    } else if (id == SearchUtil.SearchLoaderId.REMOVE_QUERY_TASK
                            || id == SearchUtil.SearchLoaderId.REMOVE_ONLY_QUERY_TASK) {
                        helper.deleteSavedQueryItem(query);
                        if (id == SearchUtil.SearchLoaderId.REMOVE_ONLY_QUERY_TASK) {
                            // Returns before reading, so no cursor query runs for this id.
                            return null;
                        }
                    }
                } catch (RemoteException e) {
                    // A failed change is only logged, and the list below is still read, so the
                    // caller sees the stored state as it stands.
                    Log.e(TAG, "saved query update failed: " + e);
                }
                return readSavedQueries(helper);
            }
        };
    }

    private static List<SavedQueryItem> readSavedQueries(SearchProviderOperationHelper helper) {
        List<SavedQueryItem> list = new ArrayList<>();
        Cursor cursor = helper.getSavedQueryResultCursor();
        // A null cursor gives an empty list, which onLoadFinished still passes on, unlike the null
        // of a remove-only task.
        if (cursor == null) {
            return list;
        }
        try {
            int queryColumn = cursor.getColumnIndex(SearchContract.SavedQueriesEntry.COLUMN_QUERY);
            // getColumnIndex gives -1 for a missing column, and a missing time-stamp column then
            // gives 0 for each row's time.
            int timeColumn = cursor.getColumnIndex(SearchContract.SavedQueriesEntry.COLUMN_TIME_STAMP);
            while (cursor.moveToNext()) {
                list.add(new SavedQueryItem(cursor.getString(queryColumn),
                        timeColumn < 0 ? 0L : cursor.getLong(timeColumn)));
            }
        } finally {
            // Closed in finally so that the cursor is released even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public void onLoadFinished(Loader<List<SavedQueryItem>> loader, List<SavedQueryItem> data) {
        // A remove-only task gives no list, and the shown history is kept.
        if (data != null && callback != null) {
            callback.displaySavedQuery(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<SavedQueryItem>> loader) {
    }
}
