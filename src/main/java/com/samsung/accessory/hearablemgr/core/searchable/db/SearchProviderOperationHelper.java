/*
 * Keeps the settings-search tables in sync with the search XML and answers search queries against
 * them, all through the application's ContentResolver. parseSearchXmlAndInsertToDB runs on one
 * background thread: it reads the XML items, their tags and the entry tags, and builds a word set
 * from the items' text. It then clears the index, word, tag and saved-tag tables and bulk-inserts
 * the new rows into each. The query methods build LIKE or LENGTH selections that also split rows
 * by whether their path contains the localized tips title. Matching rows become SettingsItem
 * objects through parseSearchItem and are filtered by SearchUtil.checkItemIsValid; the fuzzy path
 * then ranks them with FuzzySearch.
 */
package com.samsung.accessory.hearablemgr.core.searchable.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.enhancedsearch.FuzzySearch;
import com.samsung.accessory.hearablemgr.core.searchable.enhancedsearch.ResultWrapper;
import com.samsung.accessory.hearablemgr.core.searchable.enhancedsearch.SearchAdapter;
import com.samsung.accessory.hearablemgr.core.searchable.model.SavedQueryItem;
import com.samsung.accessory.hearablemgr.core.searchable.model.SavedSuggestionItem;
import com.samsung.accessory.hearablemgr.core.searchable.model.SearchItem;
import com.samsung.accessory.hearablemgr.core.searchable.util.JapaneseCharacter;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;
import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SearchProviderOperationHelper {
    /**
     * Prefix for every SearchLog call in this class.
     */
    private final static String TAG = "IxsaVio_SearchProviderOperationHelper";
    /**
     * Created lazily by getInstance, which is synchronized.
     */
    private static SearchProviderOperationHelper instance = null;
    /**
     * Every provider call goes through this resolver; the table helpers below return null or -1
     * when it is null.
     */
    private final ContentResolver mCr;
    private final Context mContext;

    /**
     * A single-thread executor runs queued repopulation jobs one at a time, so two calls to
     * parseSearchXmlAndInsertToDB never interleave their deletes and inserts.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    private SearchProviderOperationHelper() {
        // The application context lets the singleton outlive any screen without holding on to it.
        mContext = Application.getContext();
        mCr = mContext.getContentResolver();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    static synchronized public SearchProviderOperationHelper getInstance() {
        if (instance == null) {
            instance = new SearchProviderOperationHelper();
        }
        return instance;
    }

    /**
     * Maps each SearchItem to one index-table row, filling the array slot by slot in list order,
     * and returns the provider's bulk insert count. An empty list sends an empty array.
     */
    public int bulkInsert(List<SearchItem> searchItem) throws RemoteException {
        ContentValues[] cvsArray = new ContentValues[searchItem.size()];
        int i = 0;
        for (SearchItem item : searchItem) {
            ContentValues values = new ContentValues();
            values.put("title", item.getTitle());
            values.put("subtext", item.getSubtext());
            values.put("path", item.getPath());
            values.put("depth", item.getDepth());
            values.put("icon", item.getIcon());
            values.put("fragment", item.getFragment());
            values.put("valid", item.isValid());
            values.put("menutype", item.getMenuType());
            values.put("menuid", item.getMenuId());
            values.put("state", item.getState());
            values.put("clickid", item.getClickId());
            values.put("controlstate", item.getControlState());
            // These thirteen columns match bulkInsertTagItems except for tagvalue;
            // insert(SearchItem) writes only the first ten of them.
            values.put("ctrl", item.getCtrlAttr());
            cvsArray[i] = values;
            i++;
        }
        return bulkInsert(SearchContract.IndexEntry.CONTENT_URI, cvsArray);
    }

    /**
     * Flattens the map into one row per (tag, item) pair, with the tag in tagvalue. The array is
     * sized up front by getMapSizeForCvsArray and must match the rows written. Example:
     * {"a":[x,y],"b":[z]} gives size 3 and rows (a,x), (a,y), (b,z). An item listed under two tags
     * yields two rows.
     */
    public int bulkInsertTagItems(HashMap<String, List<SearchItem>> tagItems) throws RemoteException {
        int size = getMapSizeForCvsArray(tagItems);
        SearchLog.d(TAG, "bulkInsertTagItems : size : " + size);
        ContentValues[] cvsArray = new ContentValues[size];
        int index = 0;
        for (String key : tagItems.keySet()) {
            for (SearchItem item : tagItems.get(key)) {
                // Logged once per item, so a tag with several items appears several times in the
                // log.
                SearchLog.d(TAG, "bulkInsertTagItems : tagName : " + key);
                ContentValues values = new ContentValues();
                values.put("tagvalue", key);
                values.put("title", item.getTitle());
                values.put("subtext", item.getSubtext());
                values.put("path", item.getPath());
                values.put("depth", item.getDepth());
                values.put("icon", item.getIcon());
                values.put("fragment", item.getFragment());
                values.put("valid", item.isValid());
                values.put("menutype", item.getMenuType());
                values.put("menuid", item.getMenuId());
                values.put("state", item.getState());
                values.put("clickid", item.getClickId());
                values.put("controlstate", item.getControlState());
                values.put("ctrl", item.getCtrlAttr());
                cvsArray[index] = values;
                index++;
            }
        }
        return bulkInsert(SearchContract.TagIndexEntry.CONTENT_URI, cvsArray);
    }

    /**
     * One row per distinct word; the HashSet has already removed duplicates. Iteration order, and
     * so row order, is whatever the set yields.
     */
    public int bulkInsertWordItems(HashSet<String> wordItems) {
        int size = wordItems.size();
        ContentValues[] cvsArray = new ContentValues[size];
        int i = 0;
        for (String item : wordItems) {
            ContentValues values = new ContentValues();
            values.put("wordvalue", item);
            cvsArray[i] = values;
            i++;
        }
        return bulkInsert(SearchContract.WordIndexEntry.CONTENT_URI, cvsArray);
    }

    /**
     * One saved-tag row per string in list order; duplicates in the list become duplicate rows.
     */
    public int bulkIntersEntryTagItems(List<String> enteryTagItems) throws RemoteException {
        ContentValues[] cvsArray = new ContentValues[enteryTagItems.size()];
        int index = 0;
        for (String key : enteryTagItems) {
            ContentValues values = new ContentValues();
            values.put("tagname", key);
            cvsArray[index] = values;
            index++;
        }
        return bulkInsert(SearchContract.SavedTagIndexEntry.CONTENT_URI, cvsArray);
    }

    /**
     * The single point for bulk inserts. Unlike insert, query and delete, it neither checks mCr
     * for null nor catches provider exceptions.
     */
    protected int bulkInsert(Uri uri, ContentValues[] cvsArray) {
        return mCr.bulkInsert(uri, cvsArray);
    }

    public int deleteAll() throws RemoteException {
        // A null selection removes every row of the index table. The delete helper catches
        // exceptions and returns -1, so no failure reaches the caller from here.
        return delete(SearchContract.IndexEntry.CONTENT_URI, null, null);
    }

    public int deleteAllWordItems() {
        return delete(SearchContract.WordIndexEntry.CONTENT_URI, null, null);
    }

    public int deleteAllTagItems() throws RemoteException {
        return delete(SearchContract.TagIndexEntry.CONTENT_URI, null, null);
    }

    public int deleteAllSavedTagItems() {
        return delete(SearchContract.SavedTagIndexEntry.CONTENT_URI, null, null);
    }

    /**
     * Reconstructs the search database and fills it again from the search XML data.
     */
    public void recreateSearchDB() {
        // getWritableDatabase returns null if the database cannot be opened, and that value is
        // passed straight to reconstruct.
        SQLiteDatabase database = getWritableDatabase();
        final SearchDatabaseHelper dbHelper = SearchDatabaseHelper.getInstance(mContext);
        dbHelper.reconstruct(database);
        SearchLog.iw(TAG, "recreating_db");
        // Only queues the reload, so this method returns before the tables are refilled.
        parseSearchXmlAndInsertToDB();
    }

    private SQLiteDatabase getWritableDatabase() {
        // An SQLiteException is logged and turned into a null return.
        try {
            return SearchDatabaseHelper.getInstance(mContext).getWritableDatabase();
        } catch (SQLiteException ex) {
            SearchLog.ew(TAG, "Cannot open writable database" + ex);
        }
        return null;
    }

    /**
     * Insert the values to Search database
     *
     * @param item - Insert the searched word data in Search table
     */
    public Uri insert(SearchItem item) throws RemoteException {
        // Only ten columns are written: clickid, controlstate and ctrl stay at whatever the table
        // gives rows that omit them.
        ContentValues values = new ContentValues();
        values.put("title", item.getTitle());
        values.put("subtext", item.getSubtext());
        values.put("path", item.getPath());
        values.put("depth", item.getDepth());
        values.put("icon", item.getIcon());
        values.put("fragment", item.getFragment());
        values.put("valid", item.isValid());
        values.put("menutype", item.getMenuType());
        values.put("menuid", item.getMenuId());
        values.put("state", item.getState());

        return insert(SearchContract.IndexEntry.CONTENT_URI, values);
    }

    /**
     * Delete-then-insert keeps at most one row per tag name and gives it the newest rowId.
     * getAllSearchSuggestionItems sorts by rowId descending, so a repeated tag moves to the front.
     */
    public void insertSavedTagItem(String tagName) throws RemoteException {
        ContentValues values = new ContentValues();
        values.put("tagname", tagName);

        try {
            // The tag is a bound argument, so its text is never parsed as SQL.
            delete(SearchContract.SavedTagIndexEntry.CONTENT_URI, "tagname = ?", new String[]{tagName});
            Uri uri = insert(SearchContract.SavedTagIndexEntry.CONTENT_URI, values);
            SearchLog.i(TAG, "uri : " + uri);
        } catch (Exception e) {
            // Exceptions are logged and swallowed; the declared RemoteException is never thrown
            // from this body.
            SearchLog.e(TAG, "can not update search tag. error: " + e.getLocalizedMessage());
        }
    }

    /**
     * Insert the values Saved queries item database
     *
     * @param queryItem - Insert the user searched keyword in Saved queries table
     */
    public void insertSavedQueryItem(SavedQueryItem queryItem) throws RemoteException {
        // Same dedupe-and-refresh pattern for saved queries. The stored timestamp comes from the
        // item, while getSavedQueryResultCursor orders by rowId, not by timestamp.
        ContentValues values = new ContentValues();
        values.put("query", queryItem.getQueryString());
        values.put("timestamp", queryItem.getTimestamp());

        try {
            delete(SearchContract.SavedQueriesEntry.CONTENT_URI, "query = ?", new String[]{queryItem.getQueryString()});
            Uri uri = insert(SearchContract.SavedQueriesEntry.CONTENT_URI, values);
            SearchLog.i(TAG, "uri : " + uri);
        } catch (Exception e) {
            SearchLog.e(TAG, "Cannot update saved Search queries" + e);
        }
    }

    /**
     * Returns null without a resolver. Provider exceptions are not caught here; both insertSaved*
     * callers wrap this call in try/catch.
     */
    private Uri insert(final Uri uri, final ContentValues values) {
        if (mCr == null) {
            return null;
        }
        return mCr.insert(uri, values);
    }

    /**
     * Returns null when the resolver or uri is missing or the provider throws. Callers must
     * null-check the result and close any cursor they get.
     */
    private Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                         String sortOrder) {
        if (mCr == null || uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = mCr.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            SearchLog.e(TAG, "Exception query e: " + e.getMessage());
        }
        return cursor;
    }

    /**
     * -1 marks a failure and stays distinct from 0, which means no rows were matched.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (mCr == null) {
            return -1;
        }
        try {
            return mCr.update(uri, values, selection, selectionArgs);
        } catch (Exception e) {
            SearchLog.e(TAG, "Exception update e: " + e.getMessage());
        }
        return -1;
    }

    public int deleteSavedQueryItem(String query) throws RemoteException {
        // A null query gives a null where clause, which deletes every saved query. Otherwise only
        // rows whose query equals the argument are removed.
        String whereClause = (query == null) ? null : "query = ?";
        String[] whereArgs = (query == null) ? null : new String[]{query};

        return delete(SearchContract.SavedQueriesEntry.CONTENT_URI, whereClause, whereArgs);
    }

    /**
     * Returns -1 on a missing resolver or any exception, so none of the public delete* methods
     * ever propagate provider errors.
     */
    private int delete(Uri uri, String selection, String[] selectionArgs) {
        if (mCr == null) {
            return -1;
        }
        try {
            return mCr.delete(uri, selection, selectionArgs);
        } catch (Exception e) {
            SearchLog.e(TAG, "Exception e: " + e.getMessage());
        }
        return -1;
    }

    public Cursor getSearchResultCursor(String query) {
        // With the SQLite MATCH operator, the trailing "*" makes each term a prefix query. For
        // example, "blue" becomes "blue*", which matches tokens starting with blue. The caller
        // owns the returned cursor.
        String selection = "title MATCH ? OR subtext MATCH ?";

        String[] selectionArgs = new String[]{query + "*", query + "*"};

        return query(SearchContract.IndexEntry.CONTENT_URI, SearchContract.IndexEntry.sColumnsToDisplay,
                selection, selectionArgs, null);
    }

    /*
    Loads the candidate rows from the Search table and ranks them with the fuzzy matcher.
    */
    public List<SettingsItem> getFuzzySearchResultList(String query, boolean isAddTipUrl) {
        SearchLog.i(TAG, "getFuzzySearchResultList " + query);
        final String COLUMN_NAME_ENTRY_TITLE = "title";
        final String COLUMN_NAME_ENTRY_SUBTEXT = "subtext";
        final String COLUMN_NAME_ENTRY_PATH = "path";

        List<SettingsItem> returnItems = new ArrayList<>();
        List<SettingsItem> sortedItems;

        // Used as the path pattern "%tips%". Rows whose path contains the tips title are tips
        // entries; isAddTipUrl selects those rows, and otherwise all the rest.
        String tips = mContext.getResources().getString(R.string.tips_title);
        String[] selectionArgs = new String[]{"%" + tips + "%"};
        String selection;
        // For hiragana input, the katakana form is also allowed to satisfy the length prefilter.
        if (JapaneseCharacter.isHiraganaLanguage(query)) {
            String queryKaTaKaTa = JapaneseCharacter.convertHiraganaToKatakana(query);
            selection = selectionFuzzySearchJapan(query, queryKaTaKaTa, isAddTipUrl);
        } else {
            // The SQL only prefilters by length, inlining the query length through %d. A row stays
            // if title or subtext is at least that long. For example, the query "wifi" (4) drops a
            // row titled "BT" whose subtext is shorter or null, since LENGTH(NULL) is NULL.
            if (isAddTipUrl) {
                // Rows long enough to contain the query, inside the tips path
                selection = String.format("(LENGTH(%s) >= %d OR LENGTH(%s) >= %d) AND %s LIKE ?",
                        COLUMN_NAME_ENTRY_TITLE, query.length(),
                        COLUMN_NAME_ENTRY_SUBTEXT, query.length(),
                        COLUMN_NAME_ENTRY_PATH);
            } else {
                // Rows long enough to contain the query, outside the tips path
                selection = String.format("(LENGTH(%s) >= %d OR LENGTH(%s) >= %d) AND %s NOT LIKE ?",
                        COLUMN_NAME_ENTRY_TITLE, query.length(),
                        COLUMN_NAME_ENTRY_SUBTEXT, query.length(),
                        COLUMN_NAME_ENTRY_PATH);
            }
        }

        // Every selection built above has exactly one placeholder, the path pattern, which matches
        // the one-element selectionArgs.
        Cursor cursor = query(SearchContract.IndexEntry.CONTENT_URI, SearchContract.IndexEntry.sColumnsToDisplay,
                selection, selectionArgs, null);

        if (cursor != null && cursor.getCount() > 0) {
            SearchLog.i(TAG, "getFuzzySearchResultList: cursor is not null: " + cursor.getCount());
            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // Rows whose clickId fails checkItemIsValid are dropped before ranking, so
                    // FuzzySearch never sees them.
                    SettingsItem item = parseSearchItem(cursor, tips, isAddTipUrl);
                    if (SearchUtil.checkItemIsValid(item.getClickId())) {
                        returnItems.add(item);
                    }
                }
            } finally {
                // Closed in finally, so the cursor is released even if mapping a row throws.
                cursor.close();
            }
        } else {
            SearchLog.e(TAG, "getFuzzySearchResultList: cursor is null");
        }

        // Supplies the text FuzzySearch compares against: the title alone, or title and subtext
        // joined by a space. For example, "Sound" with "Equalizer" becomes "Sound Equalizer".
        SearchAdapter<SettingsItem> adapter = item -> {
            if (TextUtils.isEmpty(item.getSubtext())) {
                return item.getTitle();
            } else {
                return (item.getTitle() + " " + item.getSubtext());
            }

        };

        sortedItems = new ArrayList<>();
        if (!returnItems.isEmpty()) {
            List<ResultWrapper<SettingsItem>> list;
            // The result follows the order of the list FuzzySearch returns; candidates it leaves
            // out are not returned.
            list = FuzzySearch.searchUnordered(query, returnItems, adapter);
            if (!list.isEmpty() && list != null) {
                for (ResultWrapper<SettingsItem> r : list) {
                    sortedItems.add(r.getMainObejct());
                }
            }
        }

        // Never null; empty when no candidate row survived or FuzzySearch returned nothing.
        return sortedItems;
    }

    // Escapes the SQLite LIKE wildcards % and _ with a backslash.
    private static String filterSqliteMetaChar(String in) {
        // The backslash is escaped first; otherwise the backslashes added before % and _ would be
        // doubled. Trace for 50%_a\b: after "\\" it is 50%_a\\b, after "%" it is 50\%_a\\b, after
        // "_" it is 50\%\_a\\b. The result matches the ESCAPE '\' clauses used by callers.
        final String SQLITE_META_CHAR[] = {
                "\\", "%", "_"
        };

        String out = in;
        for (String filter : SQLITE_META_CHAR) {
            // The contains check only skips needless replace calls; the result is the same either
            // way.
            if (out.contains(filter)) {
                out = out.replace(filter, "\\" + filter);
            }
        }

        return out;
    }

    /**
     * Plain substring search: the query is escaped and wrapped in %. For example, "wi_fi" becomes
     * "%wi\_fi%", so the underscore matches only a literal underscore. The tips path pattern is
     * neither escaped nor given an ESCAPE clause.
     */
    public List<SettingsItem> getNonFuzzySearchResultList(String rawQuery, boolean isAddTipUrl) {
        SearchLog.i(TAG, "getNonFuzzySearchResultList " + rawQuery);
        final String COLUMN_NAME_ENTRY_TITLE = "title";
        final String COLUMN_NAME_ENTRY_SUBTEXT = "subtext";
        final String COLUMN_NAME_ENTRY_PATH = "path";

        List<SettingsItem> returnItems = new ArrayList<>();
        String tips = mContext.getResources().getString(R.string.tips_title);
        String selection;
        String[] selectionArgs;
        if (JapaneseCharacter.isHiraganaLanguage(rawQuery)) {
            String queryKaTaKaTa = JapaneseCharacter.convertHiraganaToKatakana(rawQuery);
            selection = selectionNonFuzzySearchJapan(isAddTipUrl);
            selectionArgs = selectionArgsNonFuzzySearchJapan(rawQuery, queryKaTaKaTa);
        } else {
            if (isAddTipUrl) {
                // ex) SELECT * FROM IndexTable WHERE (title LIKE A OR subtext LIKE A) AND path LIKE A"
                selection = "(" + COLUMN_NAME_ENTRY_TITLE + " LIKE ? ESCAPE '\\'" +
                        " OR " + COLUMN_NAME_ENTRY_SUBTEXT + " LIKE ? ESCAPE '\\'" +
                        ") AND " +
                        COLUMN_NAME_ENTRY_PATH + " LIKE ?";
            } else {
                // ex) SELECT * FROM IndexTable WHERE (title LIKE A OR subtext LIKE A) AND path NOT LIKE A"
                selection = "(" + COLUMN_NAME_ENTRY_TITLE + " LIKE ? ESCAPE '\\'" +
                        " OR " + COLUMN_NAME_ENTRY_SUBTEXT + " LIKE ? ESCAPE '\\'" +
                        ") AND " +
                        COLUMN_NAME_ENTRY_PATH + " NOT LIKE ?";
            }

            String query = "%" + filterSqliteMetaChar(rawQuery) + "%";

            // Argument order must follow the placeholders: title, subtext, then path.
            selectionArgs = new String[]{
                    query,
                    query,
                    "%" + tips + "%"
            };
        }

        Cursor cursor = query(SearchContract.IndexEntry.CONTENT_URI, SearchContract.IndexEntry.sColumnsToDisplay,
                selection, selectionArgs, null);

        if (cursor != null && cursor.getCount() > 0) {
            SearchLog.i(TAG, "getNonFuzzySearchResultList: cursor is not null: " + cursor.getCount());
            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    SettingsItem item = parseSearchItem(cursor, tips, isAddTipUrl);
                    if (SearchUtil.checkItemIsValid(item.getClickId())) {
                        returnItems.add(item);
                    }
                }
            } finally {
                cursor.close();
            }
        } else {
            SearchLog.e(TAG, "getNonFuzzySearchResultList: cursor is null");
        }
        // Rows keep the provider's order and are not ranked, unlike the fuzzy path.
        return returnItems;
    }

    // Length filter for both the hiragana query and its katakana form.
    public String selectionFuzzySearchJapan(String query, String queryKaTaKaTa, boolean isAddTipUrl) {
        // Four length tests OR'd together: a row passes if its title or subtext is at least as
        // long as either the hiragana query or its katakana form. The lengths are inlined with %d.
        String selection;
        SearchLog.i(TAG, "selectionFuzzySearchJapan ");
        final String COLUMN_NAME_ENTRY_TITLE = "title";
        final String COLUMN_NAME_ENTRY_SUBTEXT = "subtext";
        final String COLUMN_NAME_ENTRY_PATH = "path";

        if (isAddTipUrl) {
            // One placeholder remains for the tips path pattern, matching
            // getFuzzySearchResultList's single argument.
            selection = String.format("(LENGTH(%s) >= %d OR LENGTH(%s) >= %d OR LENGTH(%s) >= %d OR LENGTH(%s) >= %d) AND %s LIKE ?",
                    COLUMN_NAME_ENTRY_TITLE, query.length(),
                    COLUMN_NAME_ENTRY_SUBTEXT, query.length(),
                    COLUMN_NAME_ENTRY_TITLE, queryKaTaKaTa.length(),
                    COLUMN_NAME_ENTRY_SUBTEXT, queryKaTaKaTa.length(),
                    COLUMN_NAME_ENTRY_PATH);
        } else {
            selection = String.format("(LENGTH(%s) >= %d OR LENGTH(%s) >= %d OR LENGTH(%s) >= %d OR LENGTH(%s) >= %d) AND %s NOT LIKE ?",
                    COLUMN_NAME_ENTRY_TITLE, query.length(),
                    COLUMN_NAME_ENTRY_SUBTEXT, query.length(),
                    COLUMN_NAME_ENTRY_TITLE, queryKaTaKaTa.length(),
                    COLUMN_NAME_ENTRY_SUBTEXT, queryKaTaKaTa.length(),
                    COLUMN_NAME_ENTRY_PATH);
        }

        SearchLog.i(TAG, "selectionFuzzySearchJapan-selection: " + selection);
        return selection;
    }

    // Matches the hiragana query or its katakana form; the arguments come from
    // selectionArgsNonFuzzySearchJapan below.
    private String selectionNonFuzzySearchJapan(boolean isAddTipUrl) {
        // Five placeholders in fixed order: hiragana title, hiragana subtext, katakana title,
        // katakana subtext, path. selectionArgsNonFuzzySearchJapan must supply them in exactly
        // that order.
        final String COLUMN_NAME_ENTRY_TITLE = "title";
        final String COLUMN_NAME_ENTRY_SUBTEXT = "subtext";
        final String COLUMN_NAME_ENTRY_PATH = "path";
        String selection;
        if (isAddTipUrl) {
            selection = "((" + COLUMN_NAME_ENTRY_TITLE + " LIKE ? ESCAPE '\\'" +
                    " OR " + COLUMN_NAME_ENTRY_SUBTEXT + " LIKE ? ESCAPE '\\'" +
                    ")" +
                    " OR " +
                    "(" + COLUMN_NAME_ENTRY_TITLE + " LIKE ? ESCAPE '\\'" +
                    " OR " + COLUMN_NAME_ENTRY_SUBTEXT + " LIKE ? ESCAPE '\\'" +
                    "))" +
                    " AND " +
                    COLUMN_NAME_ENTRY_PATH + " LIKE ?";
        } else {
            selection = "((" + COLUMN_NAME_ENTRY_TITLE + " LIKE ? ESCAPE '\\'" +
                    " OR " + COLUMN_NAME_ENTRY_SUBTEXT + " LIKE ? ESCAPE '\\'" +
                    ")" +
                    " OR " +
                    "(" + COLUMN_NAME_ENTRY_TITLE + " LIKE ? ESCAPE '\\'" +
                    " OR " + COLUMN_NAME_ENTRY_SUBTEXT + " LIKE ? ESCAPE '\\'" +
                    "))" +
                    " AND " +
                    COLUMN_NAME_ENTRY_PATH + " NOT LIKE ?";
        }

        SearchLog.i(TAG, "selectiontForJapan " + selection);
        return selection;
    }

    private String[] selectionArgsNonFuzzySearchJapan(String query, String queryKaTaKaTa) {
        // Both forms are escaped and wrapped like the non-Japanese path, so % and _ typed by the
        // user match literally.
        String queryHira = "%" + filterSqliteMetaChar(query) + "%";
        String queryKata = "%" + filterSqliteMetaChar(queryKaTaKaTa) + "%";
        // The tips title goes in unescaped, for a path LIKE that has no ESCAPE clause.
        String tips = "%" + mContext.getResources().getString(R.string.tips_title) + "%";
        String selectionArgs[] = new String[]{
                queryHira, queryHira, queryKata, queryKata, tips
        };
        return selectionArgs;
    }

    public List<SettingsItem> getSearchResultList(FuzzySearch.CandidateWord candidateWord, boolean pathAttribute) {
        SearchLog.i(TAG, "getSearchResultList " + candidateWord.getQuery());
        // The candidate decides fuzzy or substring search; pathAttribute is forwarded as
        // isAddTipUrl.
        return (candidateWord.isFuzzySearch()) ? getFuzzySearchResultList(candidateWord.getQuery(), pathAttribute)
                : getNonFuzzySearchResultList(candidateWord.getQuery(), pathAttribute);
    }

    /**
     * Matches the query as a substring of tagvalue in the tag table, then maps the rows with
     * parseSearchItem. That means the tag table must carry every column parseSearchItem reads. An
     * item stored under two tags that both contain the query comes back twice.
     */
    public List<SettingsItem> getSearchTagList(String query, boolean pathAttribute) {
        SearchLog.i(TAG, "getSearchTagList " + query);
        final String COLUMN_NAME_TAG_VALUE = "tagvalue";
        final String COLUMN_NAME_ENTRY_PATH = "path";

        List<SettingsItem> returnItems = new ArrayList<>();

        String selection;

        if (pathAttribute) {
            // ex) SELECT * FROM TagIndexTable WHERE (tagvalue LIKE A) AND path LIKE A"
            selection = "(" + COLUMN_NAME_TAG_VALUE + " LIKE ? ESCAPE '\\') AND " +
                    COLUMN_NAME_ENTRY_PATH + " LIKE ?";
        } else {
            // ex) SELECT * FROM TagIndexTable WHERE (tagvalue LIKE A) AND path NOT LIKE A"
            selection = "(" + COLUMN_NAME_TAG_VALUE + " LIKE ? ESCAPE '\\') AND " +
                    COLUMN_NAME_ENTRY_PATH + " NOT LIKE ?";
        }
        // Escaped like the other LIKE queries, for the ESCAPE '\' clause on tagvalue.
        String likeQuery = "%" + filterSqliteMetaChar(query) + "%";

        final String tips = mContext.getResources().getString(R.string.tips_title);
        final String[] selectionArgs = new String[]{
                likeQuery,
                "%" + tips + "%"
        };
        Cursor cursor = query(SearchContract.TagIndexEntry.CONTENT_URI, SearchContract.TagIndexEntry.sColumnsToDisplay,
                selection, selectionArgs, null);

        if (cursor != null && cursor.getCount() > 0) {
            SearchLog.i(TAG, "getSearchTagList: cursor is not null: " + cursor.getCount());
            try {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    // When pathAttribute is true, each item's path is replaced by the tips menu
                    // string.
                    SettingsItem item = parseSearchItem(cursor, tips, pathAttribute);
                    if (SearchUtil.checkItemIsValid(item.getClickId())) {
                        returnItems.add(item);
                    }
                }
            } finally {
                cursor.close();
            }
        } else {
            SearchLog.e(TAG, "getSearchTagList: cursor is null");
        }

        return returnItems;
    }

    /*
    Gets the saved suggestion tags from the database, newest first.
    */
    public List<SavedSuggestionItem> getAllSearchSuggestionItems() {
        SearchLog.d(TAG, "getAllSearchSuggestionItems");

        // Descending rowId puts the most recently inserted tag first, which insertSavedTagItem
        // relies on for recency.
        String orderBy = "rowId DESC";
        Cursor cursor = query(SearchContract.SavedTagIndexEntry.CONTENT_URI, SearchContract.SavedTagIndexEntry.sColumnsToDisplay,
                null, null, orderBy);
        List<SavedSuggestionItem> suggestedItems = new ArrayList<>();

        // A failed query gives an empty list rather than null.
        if (cursor == null) {
            return suggestedItems;
        }

        if (cursor.getCount() > 0) {
            SearchLog.i(TAG, "Cursor is not null: " + cursor.getCount());
            try {
                String tagName, path;

                // A fresh cursor sits before the first row, so moveToNext alone visits every row.
                while (cursor.moveToNext()) {
                    tagName = cursor.getString(cursor.getColumnIndex("tagname"));
                    path = "";

                    // Each suggestion gets an empty path and the same constant third argument.
                    SavedSuggestionItem item = new SavedSuggestionItem(tagName, path, 1001);
                    suggestedItems.add(item);
                }
            } finally {
                cursor.close();
            }
        }

        return suggestedItems;
    }

    public Cursor getSavedQueryResultCursor() {
        SearchLog.i(TAG, "getSavedQueryResultCursor");
        // Newest first by insertion order; the caller must close the returned cursor.
        String orderBy = "rowId DESC";

        return query(SearchContract.SavedQueriesEntry.CONTENT_URI, SearchContract.SavedQueriesEntry.sColumnsToDisplay,
                null, null, orderBy);
    }

    /*
    Returns all words stored in the word index.
    */
    public List<String> getIndexedWordList(String query) {
        SearchLog.d(TAG, "getIndexedWordList");

        List<String> retVal = new ArrayList<>();

        // No selection is applied, so every row of the word table is read, in provider order.
        Cursor cursor = query(SearchContract.WordIndexEntry.CONTENT_URI, SearchContract.WordIndexEntry.sColumnsToDisplay,
                null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            SearchLog.i(TAG, "Cursor is not null: " + cursor.getCount());
            try {
                String words;

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    words = cursor.getString(cursor.getColumnIndex("wordvalue"));
                    SearchLog.d(TAG, String.format("Word %s", words));
                    retVal.add(words);
                }
            } finally {
                cursor.close();
            }
        }
        return retVal;
    }

    /**
     * Returns at once; the work runs on the single-thread executor. Steps: read XML items and
     * tags, read entry tags, derive the word set, clear four tables, then bulk-insert into all
     * four.
     */
    public void parseSearchXmlAndInsertToDB() {
        SearchLog.iw(TAG, "parseSearchXmlAndInsertToTable start");

        executor.execute(() -> {
            Pair<HashMap<String, List<SearchItem>>, List<SearchItem>> searchResultPair =
                    SearchUtil.getXMLData(mContext);
            HashMap<String, List<SearchItem>> tagItems = searchResultPair.first;
            List<SearchItem> searchItem = searchResultPair.second;

            List<String> entryTagItems = SearchUtil.getEntryTagList(Application.getContext());

            SearchProviderOperationHelper searchProviderOperationHelper = SearchProviderOperationHelper.getInstance();
            HashSet<String> wordItems = new HashSet<>();
            for (SearchItem item :
                    searchItem) {
                // The regex removes runs of punctuation other than the hyphen, then the text is
                // lowercased and split on single spaces. Example: "Wi-Fi, Bluetooth" becomes
                // "wi-fi bluetooth", giving ["wi-fi", "bluetooth"]. Two spaces in a row add an
                // empty string to the set.
                wordItems.addAll(Arrays.asList(item.getTitle().replaceAll("[^\\P{P}\\-]+", "").toLowerCase().split(" ")));
                wordItems.addAll(Arrays.asList(item.getSubtext().replaceAll("[^\\P{P}\\-]+", "").toLowerCase().split(" ")));
            }

            try {
                // The deletes run before the inserts, so the tables hold only this run's data.
                // Saved tags are cleared too and replaced by the entry tags. A failed delete
                // returns -1 and does not stop the inserts.
                searchProviderOperationHelper.deleteAll();
                searchProviderOperationHelper.deleteAllWordItems();
                searchProviderOperationHelper.deleteAllTagItems();
                searchProviderOperationHelper.deleteAllSavedTagItems();
                // The four bulk inserts run as part of building this log message, left to right:
                // index, tag, word, entry tag. Removing or moving this log call would remove the
                // inserts with it.
                SearchLog.d(TAG, "DB Result = id : " +
                        searchProviderOperationHelper.bulkInsert(searchItem) +
                        " tagId : " +
                        searchProviderOperationHelper.bulkInsertTagItems(tagItems) +
                        " wordId : " +
                        searchProviderOperationHelper.bulkInsertWordItems(wordItems) +
                        " entryTagId : " +
                        searchProviderOperationHelper.bulkIntersEntryTagItems(entryTagItems));
            } catch (RemoteException e) {
                // Only RemoteException is caught here; any other exception from the inserts ends
                // this task on the executor thread.
                e.printStackTrace();
                SearchLog.ew(TAG, "problem in inserting in db");
            }
        });


        // Logged as soon as the task is queued, before the background work has finished.
        SearchLog.iw(TAG, "parseSearchXmlAndInsertToTable end");
    }

    private SettingsItem parseSearchItem(Cursor cursor, String tips, boolean isAddTipUrl) {
        // Reads the current cursor row. The cursor must contain every column named here, since
        // getColumnIndex returns -1 for a missing column.
        SettingsItem item = new SettingsItem();
        item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        item.setSubtext(cursor.getString(cursor.getColumnIndex("subtext")));
        // Tips rows show the tips-and-user-manual menu string instead of their stored path.
        if (isAddTipUrl) {
            item.setPath(mContext.getString(R.string.card_menu_tips_and_user_manual));
        } else {
            item.setPath(cursor.getString(cursor.getColumnIndex("path")));
        }
        item.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
        item.setFragment(cursor.getString(cursor.getColumnIndex("fragment")));
        item.setDepth(cursor.getString(cursor.getColumnIndex("depth")));
        item.setMenuType(cursor.getInt(cursor.getColumnIndex("menutype")));
        item.setState(cursor.getInt(cursor.getColumnIndex("state")));
        item.setMenuId(cursor.getInt(cursor.getColumnIndex("menuid")));
        item.setClickId(cursor.getString(cursor.getColumnIndex("clickid")));
        item.setControlState(cursor.getInt(cursor.getColumnIndex("controlstate")));
        item.setCtrlAttr(cursor.getString(cursor.getColumnIndex("ctrl")));

        final int valid = cursor.getInt(cursor.getColumnIndex("valid"));
        // Only a stored 1 counts as valid; 0, any other number or NULL (read as 0) gives false.
        if (valid == 1) {
            item.setValid(true);
        } else {
            item.setValid(false);
        }

        SearchLog.d(TAG, "parseSearchItem() item: " + item.toString());
        return item;
    }

    /**
     * Total number of list entries across all keys; for example, lists of sizes 2 and 1 give 3.
     * This sizes the array in bulkInsertTagItems.
     */
    private int getMapSizeForCvsArray(HashMap<String, List<SearchItem>> tagItems) {
        int result = 0;
        for (String key : tagItems.keySet()) {
            for (int i = 0; i < tagItems.get(key).size(); i++) {
                result++;
            }
        }
        return result;
    }
}
