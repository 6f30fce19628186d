/*
 * Creates and rebuilds the SQLite search database described by SearchContract, through one shared
 * helper whose file lives in the app's cache directory. On first open, onCreate creates the five
 * tables and then asks SearchProviderOperationHelper to parse the search XML and fill them.
 * onUpgrade drops the four full-text tables and reruns onCreate, while reconstruct drops and
 * recreates them without refilling them. The saved query table is never dropped, so its rows
 * survive both kinds of rebuild.
 */
package com.samsung.accessory.hearablemgr.core.searchable.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchContract.Tables;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;

import java.io.File;

/**
 * A helper class to manage database creation and version management.
 */
public class SearchDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "IxsaVio_SearchDatabaseHelper";

    /**
     * Set once by getInstance under the class lock and then kept for the life of the process.
     */
    private static SearchDatabaseHelper sSingleton = null;

    /**
     * The constructor joins this name with the cache directory, so the file sits outside the
     * default database folder; if the cache is cleared, the next open goes through onCreate again.
     */
    private static final String DATABASE_NAME = "galteto_search.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open of an older file,
     * which wipes and refills the full-text tables.
     */
    private static int DATABASE_VERSION = 1;

    /**
     * This is the only statement with IF NOT EXISTS, and this table is not dropped by dropTables,
     * so after an upgrade or reconstruct the statement meets an existing table and leaves it and
     * its rows in place. SQLite does not enforce the VARCHAR(64) length.
     */
    private static final String CREATE_SAVED_QUERIES_TABLE =
            "CREATE TABLE IF NOT EXISTS " + Tables.TABLE_SAVED_QUERIES + "("
                    + SearchContract.SavedQueriesEntry.COLUMN_QUERY + " VARCHAR(64) NOT NULL, "
                    + SearchContract.SavedQueriesEntry.COLUMN_TIME_STAMP + " INTEGER"
                    + ")";
    /**
     * see: SearchContract.IndexEntry
     */
    private static final String CREATE_INDEX_TABLE =
            "CREATE VIRTUAL TABLE " + Tables.TABLE_PREFS_INDEX
                    + " USING fts4("
                    + SearchContract.IndexEntry.COLUMN_TITLE + ", "
                    + SearchContract.IndexEntry.COLUMN_SUBTEXT + ", "
                    + SearchContract.IndexEntry.COLUMN_PATH + ", "
                    + SearchContract.IndexEntry.COLUMN_FRAGMENT + ", "
                    + SearchContract.IndexEntry.COLUMN_DEPTH + ", "
                    + SearchContract.IndexEntry.COLUMN_VALID + ", "
                    + SearchContract.IndexEntry.COLUMN_MENUTYPE + ", "
                    + SearchContract.IndexEntry.COLUMN_MENUID + ", "
                    + SearchContract.IndexEntry.COLUMN_STATE + ", "
                    + SearchContract.IndexEntry.COLUMN_ICON + ", "
                    + SearchContract.IndexEntry.COLUMN_CLICK + ", "
                    + SearchContract.IndexEntry.COLUMN_CONTROL_STATE + ", "
                    + SearchContract.IndexEntry.COLUMN_CTRL_ATTR
                    + ")";

    /**
     * see: SearchContract.WordIndexEntry
     */
    private static final String CREATE_WORD_INDEX_TABLE =
            "CREATE VIRTUAL TABLE " + Tables.TABLE_WORD_INDEX
                    + " USING fts4("
                    + SearchContract.WordIndexEntry.COLUMN_WORD_VALUE
                    + ")";

    /**
     *
     * see: SearchContract.TagIndexEntry
     */
    private static final String CREATE_TAG_INDEX_TABLE =
            "CREATE VIRTUAL TABLE " + Tables.TABLE_TAG_INDEX
                    + " USING fts4("
                    + SearchContract.TagIndexEntry.COLUMN_TAG_NAME + ", "
                    + SearchContract.TagIndexEntry.COLUMN_TITLE + ", "
                    + SearchContract.TagIndexEntry.COLUMN_SUBTEXT + ", "
                    + SearchContract.TagIndexEntry.COLUMN_PATH + ", "
                    + SearchContract.TagIndexEntry.COLUMN_FRAGMENT + ", "
                    + SearchContract.TagIndexEntry.COLUMN_DEPTH + ", "
                    + SearchContract.TagIndexEntry.COLUMN_VALID + ", "
                    + SearchContract.TagIndexEntry.COLUMN_MENUTYPE + ", "
                    + SearchContract.TagIndexEntry.COLUMN_MENUID + ", "
                    + SearchContract.TagIndexEntry.COLUMN_STATE + ", "
                    + SearchContract.TagIndexEntry.COLUMN_ICON + ", "
                    + SearchContract.TagIndexEntry.COLUMN_CLICK + ", "
                    + SearchContract.TagIndexEntry.COLUMN_CONTROL_STATE + ", "
                    + SearchContract.TagIndexEntry.COLUMN_CTRL_ATTR
                    + ")";

    /**
     * Like the other full-text tables, this one is created without IF NOT EXISTS, so dropTables
     * must run first whenever the schema is rebuilt on an existing file, or execSQL throws.
     */
    private static final String CREATE_SAVED_TAG_TABLE =
            "CREATE VIRTUAL TABLE " + Tables.TABLE_TAG_ENTRY_INDEX
                    + " USING fts4("
                    + SearchContract.SavedTagIndexEntry.COLUMN_TAG_NAME
                    + ")";

    /**
     * Kept for onCreate, which SQLiteOpenHelper calls later, on the first database open rather
     * than in the constructor.
     */
    private Context mContext;

    /**
     * @param context The context
     * @return the shared helper instance
     */
    public static synchronized SearchDatabaseHelper getInstance(Context context) {
        // Only the first caller's context is used; later callers get the existing helper whatever
        // context they pass.
        if (sSingleton == null) {
            sSingleton = new SearchDatabaseHelper(context);
        }
        return sSingleton;
    }

    public SearchDatabaseHelper(Context context) {
        super(context, context.getCacheDir() + File.separator + DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        SearchLog.iw(TAG, "SearchDatabaseHelper " + DATABASE_NAME + " " + DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SearchLog.i(TAG, "onCreate");
        // The tables must exist before the XML import below inserts rows into them.
        bootstrapDB(db);
        SearchLog.i(TAG, "bootstrapDB");
        // Runs while SQLiteOpenHelper still holds its creation transaction open, on the thread
        // that first opened the database.
        startDBInsertIntentService(mContext);
        SearchLog.i(TAG, "startDBInsertIntentService");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SearchLog.i(TAG, "onUpgrade");

        // The drop comes first because the full-text CREATE statements fail on existing tables;
        // onCreate then also refills them.
        if (db != null) {
            dropTables(db);
            onCreate(db);
        } else {
            SearchLog.e(TAG, "onUpgrade db is null");
        }
    }

    /**
     * Drops and recreates the full-text tables but, unlike onUpgrade, does not start the XML
     * import, so they stay empty until the caller inserts rows again.
     */
    public void reconstruct(SQLiteDatabase db) {
        SearchLog.i(TAG, "reconstruct");

        if (db != null) {
            dropTables(db);
            bootstrapDB(db);
        } else {
            SearchLog.w(TAG, "reconstruct db is null");
        }
    }

    /**
     * Drops four of the five tables; saved_queries is left out, which is why its CREATE statement
     * tolerates an existing table.
     */
    private void dropTables(SQLiteDatabase db) {
        SearchLog.i(TAG, "dropTables");

        if (db != null) {
            db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_PREFS_INDEX);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_WORD_INDEX);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_TAG_INDEX);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.TABLE_TAG_ENTRY_INDEX);
        } else {
            SearchLog.e(TAG, "dropTables db is null");
        }
    }

    /**
     * An SQLException from any statement propagates and leaves the tables after it uncreated.
     */
    private void bootstrapDB(SQLiteDatabase db) {
        if (db != null) {
            SearchLog.d(TAG, "CREATE_INDEX_TABLE");
            db.execSQL(CREATE_INDEX_TABLE);
            SearchLog.d(TAG, "CREATE_SAVED_QUERIES_TABLE");
            db.execSQL(CREATE_SAVED_QUERIES_TABLE);
            SearchLog.d(TAG, "CREATE_WORD_INDEX_TABLE");
            db.execSQL(CREATE_WORD_INDEX_TABLE);
            SearchLog.d(TAG, "CREATE_TAG_INDEX_TABLE");
            db.execSQL(CREATE_TAG_INDEX_TABLE);
            SearchLog.d(TAG, "CREATE_SAVED_TAG_TABLE");
            db.execSQL(CREATE_SAVED_TAG_TABLE);

        } else {
            SearchLog.e(TAG, "bootstrapDB db is null");
        }

        SearchLog.i(TAG, "Bootstrapped database");
    }

    void startDBInsertIntentService(Context context) {
        // Hands the filling of the new tables to the shared SearchProviderOperationHelper; the
        // context argument is not passed on.
        final SearchProviderOperationHelper provider = SearchProviderOperationHelper.getInstance();
        provider.parseSearchXmlAndInsertToDB();
    }
}
