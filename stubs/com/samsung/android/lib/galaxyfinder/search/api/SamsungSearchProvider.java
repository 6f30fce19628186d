package com.samsung.android.lib.galaxyfinder.search.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import resultitem.SearchResultItem;
import searchresult.SearchResult;

/**
 * Stand-in for the phone maker's finder app SDK: the base of a provider that answers that app's
 * searches. The finder app queries it with the search text as the first selection argument (and
 * an optional "limit" parameter) and gets one row per result item, whose intent opens it here;
 * call() hands the finder app the intents that open this app and its own search.
 */
public abstract class SamsungSearchProvider extends ContentProvider {
    public static final String[] COLUMNS = {"id", "icon", "title", "text", "intent", "type"};

    /** The key under which the finder app lists this app's results. */
    public String getModuleKey() {
        return getContext().getPackageName();
    }

    public abstract Intent makeAppLaunchIntent();

    public abstract Intent makeInAppSearchIntent();

    public abstract SearchResult getSearchResult(String query, int box, CancellationSignal signal);

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String query = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : uri.getLastPathSegment();
        String limit = uri.getQueryParameter("limit");
        SearchResult result = getSearchResult(query, limit == null ? -1 : Integer.parseInt(limit), new CancellationSignal());
        if (result == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (SearchResultItem item : result.getItems()) {
            Intent action = item.action == null ? null : item.action.intent;
            cursor.addRow(new Object[]{item.id, item.icon, item.title, item.text,
                    action == null ? null : action.toUri(Intent.URI_INTENT_SCHEME), result.resultType});
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        switch (method) {
            case "getModuleKey":
                bundle.putString("moduleKey", getModuleKey());
                return bundle;
            case "getAppLaunchIntent":
                bundle.putParcelable("intent", makeAppLaunchIntent());
                return bundle;
            case "getInAppSearchIntent":
                bundle.putParcelable("intent", makeInAppSearchIntent());
                return bundle;
            default:
                return super.call(method, arg, extras);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
