/*
 * Defines the contract of the search content provider: one authority, a base content URI, the five
 * table names, and one entry class per table with its content URI, its directory and item MIME
 * types, its column names and a display column array. Every entry class builds its URI and MIME
 * strings the same way, by appending its table name from Tables to the shared authority. As a
 * result, a table's SQLite name, its provider path and its MIME suffix stay in step.
 * SearchDatabaseHelper reads the table and column names from here to write its CREATE statements,
 * so renaming a constant also changes the schema.
 */
package com.samsung.accessory.hearablemgr.core.searchable.db;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class SearchContract {
    /**
     * Every URI and MIME type in this class embeds this authority, so it has to match the
     * authority the provider is registered under or resolvers will not reach the provider.
     */
    public static final String CONTENT_AUTHORITY = "com.samsung.android.SM-R180.searchprovider";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * These names serve both as SQLite table names in SearchDatabaseHelper and as the URI path
     * segment of the matching entry class.
     */
    public interface Tables {
        String TABLE_PREFS_INDEX = "prefs_index";
        String TABLE_WORD_INDEX = "word_table";
        String TABLE_TAG_INDEX = "tag_table";
        String TABLE_TAG_ENTRY_INDEX = "tag_entry_table";
        String TABLE_SAVED_QUERIES = "saved_queries";
    }

    /**
     * Contract for the single-column full-text word table; implementing BaseColumns adds the
     * standard _ID and _COUNT names.
     */
    public static final class WordIndexEntry implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(Tables.TABLE_WORD_INDEX).build();
        /**
         * The directory type takes the form vnd.android.cursor.dir/<authority>/word_table, and the
         * item type below is the same with vnd.android.cursor.item, following Android's convention
         * of dir for many rows and item for one.
         */
        public static final String CONTENT_ITEMS_TYPE =
                "vnd.android.cursor.dir" + "/" + CONTENT_AUTHORITY + "/" + Tables.TABLE_WORD_INDEX;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item" + "/" + CONTENT_AUTHORITY + "/" + Tables.TABLE_WORD_INDEX;
        public static final String COLUMN_WORD_VALUE = "wordvalue";

        /**
         * Protected, and the enclosing class is final, so only classes in this package can read
         * this column list.
         */
        protected static final String[] sColumnsToDisplay = new String[] {
                COLUMN_WORD_VALUE
        };

        public static Uri buildUri(Long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Contract for the main full-text index table, whose rows carry title, subtext, path,
     * fragment, menu and control columns.
     */
    public static final class IndexEntry implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(Tables.TABLE_PREFS_INDEX).build();
        public static final String CONTENT_ITEMS_TYPE =
                "vnd.android.cursor.dir" + "/" + CONTENT_AUTHORITY + "/" + Tables.TABLE_PREFS_INDEX;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item" + "/" + CONTENT_AUTHORITY + "/" + Tables.TABLE_PREFS_INDEX;

        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_SUBTEXT = "subtext";
        public static final String COLUMN_PATH = "path";
        public static final String COLUMN_FRAGMENT = "fragment";
        public static final String COLUMN_DEPTH = "depth";
        public static final String COLUMN_VALID = "valid";
        public static final String COLUMN_MENUTYPE = "menutype";
        public static final String COLUMN_MENUID = "menuid";
        public static final String COLUMN_STATE = "state";
        public static final String COLUMN_ICON = "icon";
        public static final String COLUMN_CLICK = "clickid";
        public static final String COLUMN_CONTROL_STATE = "controlstate";
        public static final String COLUMN_CTRL_ATTR = "ctrl";

        /**
         * Icon is listed right after path here, while the CREATE statement in SearchDatabaseHelper
         * declares it after state, so this array's order is not the table's column order.
         */
        protected static final String[] sColumnsToDisplay = new String[] {
                COLUMN_TITLE,
                COLUMN_SUBTEXT,
                COLUMN_PATH,
                COLUMN_ICON,
                COLUMN_FRAGMENT,
                COLUMN_DEPTH,
                COLUMN_VALID,
                COLUMN_MENUTYPE,
                COLUMN_MENUID,
                COLUMN_STATE,
                COLUMN_CLICK,
                COLUMN_CONTROL_STATE,
                COLUMN_CTRL_ATTR
        };

        public static Uri buildUri(Long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Repeats every IndexEntry column and adds a leading tag column, so each row pairs a tag value
     * with the same display columns as an index row.
     */
    public static final class TagIndexEntry implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(Tables.TABLE_TAG_INDEX).build();
        public static final String CONTENT_ITEMS_TYPE =
                "vnd.android.cursor.dir" + "/" + CONTENT_AUTHORITY + "/" + Tables.TABLE_TAG_INDEX;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item" + "/" + CONTENT_AUTHORITY + "/" + Tables.TABLE_TAG_INDEX;
        /**
         * Its value is tagvalue, unlike SavedTagIndexEntry.COLUMN_TAG_NAME, whose value is
         * tagname; the two constants share a Java name but not a column name.
         */
        public static final String COLUMN_TAG_NAME = "tagvalue";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_SUBTEXT = "subtext";
        public static final String COLUMN_PATH = "path";
        public static final String COLUMN_FRAGMENT = "fragment";
        public static final String COLUMN_DEPTH = "depth";
        public static final String COLUMN_VALID = "valid";
        public static final String COLUMN_MENUTYPE = "menutype";
        public static final String COLUMN_MENUID = "menuid";
        public static final String COLUMN_STATE = "state";
        public static final String COLUMN_ICON = "icon";
        public static final String COLUMN_CLICK = "clickid";
        public static final String COLUMN_CONTROL_STATE = "controlstate";
        public static final String COLUMN_CTRL_ATTR = "ctrl";

        protected static final String[] sColumnsToDisplay = new String[] {
                COLUMN_TAG_NAME,
                COLUMN_TITLE,
                COLUMN_SUBTEXT,
                COLUMN_PATH,
                COLUMN_ICON,
                COLUMN_FRAGMENT,
                COLUMN_DEPTH,
                COLUMN_VALID,
                COLUMN_MENUTYPE,
                COLUMN_MENUID,
                COLUMN_STATE,
                COLUMN_CLICK,
                COLUMN_CONTROL_STATE,
                COLUMN_CTRL_ATTR
        };

        public static Uri buildUri(Long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Contract for tag_entry_table, which holds a single full-text column.
     */
    public static final class SavedTagIndexEntry implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(Tables.TABLE_TAG_ENTRY_INDEX).build();
        public static final String CONTENT_ITEMS_TYPE =
                "vnd.android.cursor.dir" + "/" + CONTENT_AUTHORITY + "/" + Tables.TABLE_TAG_ENTRY_INDEX;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item" + "/" + CONTENT_AUTHORITY + "/" + Tables.TABLE_TAG_ENTRY_INDEX;

        public static final String COLUMN_TAG_NAME = "tagname";

        protected static final String[] sColumnsToDisplay = new String[] {
                COLUMN_TAG_NAME,
        };

        public static Uri buildUri(Long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * SearchDatabaseHelper creates this as an ordinary table rather than a full-text one and
     * leaves it in place when it rebuilds the others.
     */
    public static final class SavedQueriesEntry implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(Tables.TABLE_SAVED_QUERIES).build();
        public static final String CONTENT_ITEMS_TYPE =
                "vnd.android.cursor.dir" + "/" + CONTENT_AUTHORITY + "/" + Tables.TABLE_SAVED_QUERIES;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item" + "/" + CONTENT_AUTHORITY + "/" + Tables.TABLE_SAVED_QUERIES;

        public static final String COLUMN_QUERY = "query";
        public static final String COLUMN_TIME_STAMP = "timestamp";
        protected static final String[] sColumnsToDisplay = new String[] {
                COLUMN_QUERY,
                COLUMN_TIME_STAMP
        };


        public static Uri buildUri(Long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
