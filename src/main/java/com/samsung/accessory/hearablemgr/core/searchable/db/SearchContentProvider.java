/*
 * Exposes five SQLite tables through a content provider, routing each call by a UriMatcher code.
 * Codes 100, 200, 300, 400 and 500 address a whole table, and the code plus 1 addresses one row by
 * its trailing numeric id. Query, delete and update on one row narrow the caller's selection with
 * an _id clause from buildIdSelection, and update first rewrites the selection through
 * buildSelection. Writes call notifyChange on the request URI under conditions that differ per
 * method, and queries register that URI on the cursor. onCreate must run first, since it sets the
 * context and database helper that the data methods use.
 */
package com.samsung.accessory.hearablemgr.core.searchable.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import seccompat.android.util.Log;

public class SearchContentProvider extends ContentProvider {
	/**
	 * Both fields are set in onCreate and stay null until then.
	 */
	public Context context;
	public SearchDatabaseHelper dbHelper;

	public static final UriMatcher uriMatcher;

	static {
		// -1 is what match returns for URIs that fit none of the patterns below, so unmatched URIs
		// reach each switch's default case.
		UriMatcher matcher = new UriMatcher(-1);
		// The # wildcard matches only a numeric segment, which is what lets ContentUris.parseId
		// read the id for the code-plus-1 URIs.
		matcher.addURI("com.samsung.android.SM-R180.searchprovider", "prefs_index", 100);
		matcher.addURI("com.samsung.android.SM-R180.searchprovider", "prefs_index/#", 101);

		matcher.addURI("com.samsung.android.SM-R180.searchprovider", "saved_queries", 200);
		matcher.addURI("com.samsung.android.SM-R180.searchprovider", "saved_queries/#", 201);

		matcher.addURI("com.samsung.android.SM-R180.searchprovider", "tag_table", 300);
		matcher.addURI("com.samsung.android.SM-R180.searchprovider", "tag_table/#", 301);

		matcher.addURI("com.samsung.android.SM-R180.searchprovider", "word_table", 400);
		matcher.addURI("com.samsung.android.SM-R180.searchprovider", "word_table/#", 401);

		matcher.addURI("com.samsung.android.SM-R180.searchprovider", "tag_entry_table", 500);
		matcher.addURI("com.samsung.android.SM-R180.searchprovider", "tag_entry_table/#", 501);
		uriMatcher = matcher;
	}

	/**
	 * Inserts each ContentValues into the matched table inside one transaction and counts the rows
	 * whose insert did not return -1. Only codes 100, 300, 400 and 500 are accepted. saved_queries
	 * and single-row URIs throw UnsupportedOperationException, which the catch below turns into 0,
	 * as it does with a null array.
	 */
	@Override
	public final int bulkInsert(Uri uri, ContentValues[] contentValuesArr) {
		int rowsInserted = 0;
		try {
			switch (uriMatcher.match(uri)) {
				case 100: {
					SQLiteDatabase database = dbHelper.getWritableDatabase();
					database.beginTransaction();
					try {
						// A rejected row (-1) is skipped and the loop goes on, so three values
						// with one rejected commit two rows and return 2.
						for (ContentValues values : contentValuesArr) {
							if (database.insert("prefs_index", null, values) != -1) {
								rowsInserted++;
							}
						}
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}

					// Observers are told only when at least one row was added.
					if (rowsInserted > 0) {
						context.getContentResolver().notifyChange(uri, null);
					}
					break;
				}
				case 300: {
					SQLiteDatabase database = dbHelper.getWritableDatabase();
					database.beginTransaction();
					try {
						for (ContentValues values : contentValuesArr) {
							if (database.insert("tag_table", null, values) != -1) {
								rowsInserted++;
							}
						}
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
					if (rowsInserted > 0) {
						context.getContentResolver().notifyChange(uri, null);
					}
					break;
				}
				case 400: {
					SQLiteDatabase database = dbHelper.getWritableDatabase();
					database.beginTransaction();
					try {
						for (ContentValues values : contentValuesArr) {
							if (database.insert("word_table", null, values) != -1) {
								rowsInserted++;
							}
						}
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
					if (rowsInserted > 0) {
						context.getContentResolver().notifyChange(uri, null);
					}
					break;
				}
				case 500: {
					SQLiteDatabase database = dbHelper.getWritableDatabase();
					database.beginTransaction();
					try {
						for (ContentValues values : contentValuesArr) {
							if (database.insert("tag_entry_table", null, values) != -1) {
								rowsInserted++;
							}
						}
						database.setTransactionSuccessful();
					} finally {
						database.endTransaction();
					}
					if (rowsInserted > 0) {
						context.getContentResolver().notifyChange(uri, null);
					}
					break;
				}
				default:
					throw new UnsupportedOperationException();
			}
		} catch (Exception e) {
			Log.e("IxsaVio_SearchContentProvider", "Exception e: " + e.getMessage());
			// An exception inside the loop skips setTransactionSuccessful, so endTransaction rolls
			// every row back, and 0 matches what was stored.
			return 0;
		}
		return rowsInserted;
	}

	/**
	 * Deletes at most the row whose _id is the URI's last segment, further limited by the caller's
	 * selection. Any exception is logged and returned as -1 instead of thrown.
	 */
	public final int deleteItem(Uri uri, String tableName, String selection, String[] selectionArgs) {
		try {
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			long id = ContentUris.parseId(uri);
			String str2 = buildIdSelection(id, selection);
			return database.delete(tableName, str2, selectionArgs);
		} catch (Exception e) {
			Log.e("IxsaVio_SearchContentProvider", "Exception deleteItem e: " + e.getMessage());
			return -1;
		}
	}

	/**
	 * Uses the caller's selection as given, so a null selection removes every row of the table;
	 * errors return -1.
	 */
	public final int deleteItems(String tableName, String selection, String[] selectionArgs) {
		try {
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			return database.delete(tableName, selection, selectionArgs);
		} catch (Exception e) {
			Log.e("IxsaVio_SearchContentProvider", "Exception deleteItems e: " + e.getMessage());
			return -1;
		}
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		int rowsDeleted = 0;
		switch (uriMatcher.match(uri)) {
			case 100: {
				rowsDeleted = deleteItems("prefs_index", selection, selectionArgs);
				break;
			}
			case 101:
				rowsDeleted = deleteItem(uri, "prefs_index", selection, selectionArgs);
				break;
			case 200:
				rowsDeleted = deleteItems("saved_queries", selection, selectionArgs);
				break;
			case 201:
				rowsDeleted = deleteItem(uri, "saved_queries", selection, selectionArgs);
				break;
			case 300:
				rowsDeleted = deleteItems("tag_table", selection, selectionArgs);
				break;
			case 301:
				rowsDeleted = deleteItem(uri, "tag_table", selection, selectionArgs);
				break;
			case 400:
				rowsDeleted = deleteItems("word_table", selection, selectionArgs);
				break;
			case 401:
				rowsDeleted = deleteItem(uri, "word_table", selection, selectionArgs);
				break;
			case 500:
				rowsDeleted = deleteItems("tag_entry_table", selection, selectionArgs);
				break;
			case 501:
				rowsDeleted = deleteItem(uri, "tag_entry_table", selection, selectionArgs);
				break;
			default:
				throw new UnsupportedOperationException();
		}
		// A null selection notifies even when the helper returned 0 or -1; otherwise only an
		// actual deletion notifies.
		if (selection == null || rowsDeleted > 0) {
			context.getContentResolver().notifyChange(uri, null);
		}
		return rowsDeleted;
	}

	/**
	 * Uses the same id narrowing as deleteItem and returns null on any error, which query passes
	 * on without setting a notification URI.
	 */
	public final Cursor queryItem(Uri uri, String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		try {
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			long id = ContentUris.parseId(uri);
			String str2 = buildIdSelection(id, selection);
			return database.query(tableName, projection, str2, selectionArgs, null, null, sortOrder);
		} catch (Exception e) {
			Log.e("IxsaVio_SearchContentProvider", "Exception queryItem e: " + e.getMessage());
			return null;
		}
	}

	public final Cursor queryItems(String tableName, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		try {
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			return database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
		} catch (Exception e) {
			Log.e("IxsaVio_SearchContentProvider", "Exception queryItems e: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Dir types answer the table URIs and item types the single-row URIs; anything else throws.
	 */
	@Override
	public final String getType(Uri uri) {
		switch (SearchContentProvider.uriMatcher.match(uri)) {
			case 100:
				return "vnd.android.cursor.dir/com.samsung.android.SM-R180.searchprovider/prefs_index";
			case 101:
				return "vnd.android.cursor.item/com.samsung.android.SM-R180.searchprovider/prefs_index";
			case 200:
				return "vnd.android.cursor.dir/com.samsung.android.SM-R180.searchprovider/saved_queries";
			case 201:
				return "vnd.android.cursor.item/com.samsung.android.SM-R180.searchprovider/saved_queries";
			case 300:
				return "vnd.android.cursor.dir/com.samsung.android.SM-R180.searchprovider/tag_table";
			case 301:
				return "vnd.android.cursor.item/com.samsung.android.SM-R180.searchprovider/tag_table";
			case 400:
				return "vnd.android.cursor.dir/com.samsung.android.SM-R180.searchprovider/word_table";
			case 401:
				return "vnd.android.cursor.item/com.samsung.android.SM-R180.searchprovider/word_table";
			case 500:
				return "vnd.android.cursor.dir/com.samsung.android.SM-R180.searchprovider/tag_entry_table";
			case 501:
				return "vnd.android.cursor.item/com.samsung.android.SM-R180.searchprovider/tag_entry_table";
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	/**
	 * Only table URIs are accepted, saved_queries among them. A row id of 0 or less, including the
	 * -1 that a failed insert returns, throws SQLException. The returned URI is built from the
	 * table's SearchContract constant, not from the request URI.
	 */
	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		Uri insertedUri = null;
		switch (uriMatcher.match(uri)) {
			case 100: {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				long rowId = database.insert("prefs_index", null, values);
				if (rowId > 0) {
					insertedUri = ContentUris.withAppendedId(SearchContract.IndexEntry.CONTENT_URI, rowId);
				} else {
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;
			}
			case 200: {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				long rowId = database.insert("saved_queries", null, values);
				if (rowId > 0) {
					insertedUri = ContentUris.withAppendedId(SearchContract.SavedQueriesEntry.CONTENT_URI, rowId);
				} else {
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;
			}
			case 300: {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				long rowId = database.insert("tag_table", null, values);
				if (rowId > 0) {
					insertedUri = ContentUris.withAppendedId(SearchContract.TagIndexEntry.CONTENT_URI, rowId);
				} else {
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;
			}
			case 400: {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				long rowId = database.insert("word_table", null, values);
				if (rowId > 0) {
					insertedUri = ContentUris.withAppendedId(SearchContract.WordIndexEntry.CONTENT_URI, rowId);
				} else {
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;
			}
			case 500: {
				SQLiteDatabase database = dbHelper.getWritableDatabase();
				long rowId = database.insert("tag_entry_table", null, values);
				if (rowId > 0) {
					insertedUri = ContentUris.withAppendedId(SearchContract.SavedTagIndexEntry.CONTENT_URI, rowId);
				} else {
					throw new SQLException("Failed to insert row into " + uri);
				}
				break;
			}
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		// Reached only after a successful insert, since every failure above throws.
		context.getContentResolver().notifyChange(uri, null);
		return insertedUri;
	}

	@Override
	public final boolean onCreate() {
		Log.i("IxsaVio_SearchContentProvider", "onCreate");
		context = getContext();
		dbHelper = new SearchDatabaseHelper(context);
		return true;
	}

	/**
	 * Unknown URIs throw here with no catch; helper errors come back as a null cursor.
	 */
	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
			case 100:
				cursor = queryItems("prefs_index", projection, selection, selectionArgs, sortOrder);
				break;
			case 101:
				cursor = queryItem(uri, "prefs_index", projection, selection, selectionArgs, sortOrder);
				break;
			case 200:
				cursor = queryItems("saved_queries", projection, selection, selectionArgs, sortOrder);
				break;
			case 201:
				cursor = queryItem(uri, "saved_queries", projection, selection, selectionArgs, sortOrder);
				break;
			case 300:
				cursor = queryItems("tag_table", projection, selection, selectionArgs, sortOrder);
				break;
			case 301:
				cursor = queryItem(uri, "tag_table", projection, selection, selectionArgs, sortOrder);
				break;
			case 400:
				cursor = queryItems("word_table", projection, selection, selectionArgs, sortOrder);
				break;
			case 401:
				cursor = queryItem(uri, "word_table", projection, selection, selectionArgs, sortOrder);
				break;
			case 500:
				cursor = queryItems("tag_entry_table", projection, selection, selectionArgs, sortOrder);
				break;
			case 501:
				cursor = queryItem(uri, "tag_entry_table", projection, selection, selectionArgs, sortOrder);
				break;
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		if (cursor != null) {
			// Registering the request URI lets this cursor's observers hear the notifyChange calls
			// that the write methods make on the same URI.
			cursor.setNotificationUri(context.getContentResolver(), uri);
		}
		return cursor;
	}

	/**
	 * rowsUpdated starts at -1, which is returned when the database call throws. saved_queries
	 * URIs (200 and 201) are not handled and throw UnsupportedOperationException. The match is
	 * computed again inside each block to pick the table among the grouped codes.
	 */
	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int rowsUpdated = -1;
		switch (SearchContentProvider.uriMatcher.match(uri)) {
			case 100:
			case 300:
			case 400:
			case 500: {
				// The selection is treated as a column name and compared with each arg; see
				// buildSelection.
				String selectionBuilt = buildSelection(selection, selectionArgs);
				try {
					int uriMatch = SearchContentProvider.uriMatcher.match(uri);
					if (uriMatch == 100) {
						SQLiteDatabase database = dbHelper.getWritableDatabase();
						rowsUpdated = database.update("prefs_index", values, selectionBuilt, selectionArgs);
					} else if (uriMatch == 300) {
						SQLiteDatabase database = dbHelper.getWritableDatabase();
						rowsUpdated = database.update("tag_table", values, selectionBuilt, selectionArgs);
					} else if (uriMatch == 400) {
						SQLiteDatabase database = dbHelper.getWritableDatabase();
						rowsUpdated = database.update("word_table", values, selectionBuilt, selectionArgs);
					} else if (uriMatch == 500) {
						SQLiteDatabase database = dbHelper.getWritableDatabase();
						rowsUpdated = database.update("tag_entry_table", values, selectionBuilt, selectionArgs);
					}
				} catch (Exception e) {
					Log.e("IxsaVio_SearchContentProvider", "Exception updateItems e: " + e.getMessage());
				}
				break;
			}
			case 101:
			case 301:
			case 401:
			case 501: {
				String selectionBuilt = buildSelection(selection, selectionArgs);
				try {
					int uriMatch = SearchContentProvider.uriMatcher.match(uri);
					if (uriMatch == 101) {
						SQLiteDatabase database = dbHelper.getWritableDatabase();
						long id = ContentUris.parseId(uri);
						// For example, selection "word" with one arg and a URI ending in 5 gives
						// "(word = ?) AND _id = '5'".
						String str2 = buildIdSelection(id, selectionBuilt);
						rowsUpdated = database.update("prefs_index", values, str2, selectionArgs);
					} else if (uriMatch == 301) {
						SQLiteDatabase database = dbHelper.getWritableDatabase();
						long id = ContentUris.parseId(uri);
						String str2 = buildIdSelection(id, selectionBuilt);
						rowsUpdated = database.update("tag_table", values, str2, selectionArgs);
					} else if (uriMatch == 401) {
						SQLiteDatabase database = dbHelper.getWritableDatabase();
						long id = ContentUris.parseId(uri);
						String str2 = buildIdSelection(id, selectionBuilt);
						rowsUpdated = database.update("word_table", values, str2, selectionArgs);
					} else if (uriMatch == 501) {
						SQLiteDatabase database = dbHelper.getWritableDatabase();
						long id = ContentUris.parseId(uri);
						String str2 = buildIdSelection(id, selectionBuilt);
						rowsUpdated = database.update("tag_entry_table", values, str2, selectionArgs);
					}
				} catch (Exception e) {
					Log.e("IxsaVio_SearchContentProvider", "Exception updateItem e: " + e.getMessage());
				}
				break;
			}
			default:
				throw new UnsupportedOperationException();
		}

		if (rowsUpdated > 0) {
			context.getContentResolver().notifyChange(uri, null);
		}
		return rowsUpdated;
	}

	/**
	 * Turns a column name into one equality test per arg, joined with OR. For selection "word" and
	 * args ["a","b","c"], the loop runs twice and the final append adds the third test, giving
	 * "word = ?  OR  word = ?  OR  word = ?". An empty args array still yields one "word = ?", and
	 * a null selection or null args returns the selection unchanged.
	 */
	public static String buildSelection(String selection, String[] selectionArgs) {
		if (selection == null || selectionArgs == null) {
			return selection;
		}

		StringBuffer selectionBuffer = new StringBuffer();
		int i = 0;

		// Build the selection with placeholders for selection args
		while (i < selectionArgs.length - 1) {
			selectionBuffer.append(selection + " = ?  OR  ");
			i++;
		}
		selectionBuffer.append(selection + " = ?");

		Log.i("IxsaVio_SearchContentProvider",
				"selection = " + selectionBuffer + " selectionArgs = ");

		// Print selection args for debugging
		for (String arg : selectionArgs) {
			Log.d("IxsaVio_SearchContentProvider", arg + " ");
		}

		return selectionBuffer.toString();
	}

	/**
	 * Wraps a non-empty selection in parentheses so any OR inside it binds before the AND. Id 7
	 * with "word = ?" gives "(word = ?) AND _id = '7'", and a null or empty selection gives "_id =
	 * '7'".
	 */
	public static String buildIdSelection(long id, String selection) {
		String idSelection = TextUtils.isEmpty(selection) ? "" : "(" + selection + ") AND ";
		idSelection += "_id = '" + id + "'";
		return idSelection;
	}
}
