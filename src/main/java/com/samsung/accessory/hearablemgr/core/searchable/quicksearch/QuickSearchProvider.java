/*
 * Serves settings and tips search suggestions as a cursor, and answers one call that returns the
 * intent opening the in-app search screen. A query is answered only while the core service is
 * connected and a last-launched device id exists. The query text is rejoined, and if it has more
 * than two characters it is fuzzy-matched against indexed words to choose a candidate word. That
 * candidate drives two lookups through the shared helper, settings first and then tips. Each match
 * becomes a cursor row carrying the device id and the item serialized as JSON.
 */
package com.samsung.accessory.hearablemgr.core.searchable.quicksearch;

import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.accessory.hearablemgr.core.searchable.enhancedsearch.FuzzySearch;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;

import image.ImageResolver;

import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;


import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content provider that serves quick search suggestions for settings and tips.
 */
public class QuickSearchProvider extends ContentProvider {
    private static final String TAG = "IxsaVio_QuickSearchProvider";
    /**
     * Overwritten by every query that passes the connection check and then written into the
     * suggest_intent_data column of each row, so all rows of one cursor share the same id.
     */
    public String deviceId = null;

    /**
     * Puts the item's six navigation fields into one JSON object, which fills the last cursor
     * column. If a put throws JSONException, the trace is printed and the fields already put are
     * still returned.
     */
    public static String toJsonString(SettingsItem searchItem) {
        // Convert data to Json
        JSONObject json = new JSONObject();
        try {
            json.put("fragment", searchItem.getFragment());
            json.put("depth", searchItem.getDepth());
            json.put("menutype", searchItem.getMenuType());
            json.put("menuid", searchItem.getMenuId());
            json.put("state", searchItem.getState());
            json.put("clickid", searchItem.getClickId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public final boolean onCreate() {
        // No setup is needed because the device id and result lists are fetched fresh on each
        // query.
        return true;
    }
    public final Uri getImageUri(String drawable) {
        ImageResolver.debug(TAG, "getImageURI : "+ drawable);
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                "" + this.getContext().getPackageName()+ "/drawable/" + drawable);
        if (drawable.equals("")) {
            return null;
        }
        return uri;
    }
    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        ImageResolver.debug(TAG, "method : "+ method);
        ImageResolver.debug(TAG, "arg : "+ arg);
        ImageResolver.debug(TAG, "extras : "+ extras);
        // Only "getInAppSearchIntent" is handled here; every other method name falls through to
        // the base ContentProvider.call.
        switch (method) {
            case "getInAppSearchIntent":
                // Returns an intent that opens the search result screen
                Intent inAppSearchIntent = new Intent( this.getContext(), SearchResultActivity.class);
                inAppSearchIntent.setAction("com.samsung.android.intent.action.SEARCH");
                Bundle result = new Bundle();
                // The caller reads the intent back from the returned Bundle under the key
                // "inAppSearchIntent".
                result.putParcelable("inAppSearchIntent", inAppSearchIntent);
                ImageResolver.debug(TAG, "CALL_METHID_IN_APP_SEARCH_INTENT : " + result);
                return result;
            default:
                break;
        }
        return super.call(method, arg, extras);
    }

    @Override
    public final Cursor query(Uri uri, String[] projections, String spelt, String[] query, String sortOrder ) {
        // A null cursor rather than an empty one signals that no device is connected.
        if (!Application.getCoreService().isConnected()) {
            ImageResolver.warn(TAG, "deviceId not Connected");
            return null;
        }

        deviceId = UhmFwUtil.getLastLaunchDeviceId();
        if (deviceId == null) {
            ImageResolver.warn(TAG, "deviceId not available");
            return null;
        }

        // The first selection argument holds the query. Segments separated by newline, ampersand,
        // newline are joined with single spaces and trimmed, so "noise\n&\ncontrol" becomes "noise
        // control".
        String[] queryReplaced = query[0].split("\n&\n");
        String queryReplacedStr = TextUtils.join(" ", queryReplaced).trim();
        String queryParameter = uri.getQueryParameter("limit");
        ImageResolver.debug(TAG, "query: " + queryReplacedStr);
        ImageResolver.debug(TAG, "limit: " + queryParameter);

        // Default candidate keeps the joined text in its original case with both flags false;
        // queries of up to two characters are searched with it unchanged.
        FuzzySearch.CandidateWord candidateWord = new FuzzySearch.CandidateWord(queryReplacedStr, false, false);
        String loweredQueryReplacedStr = queryReplacedStr.toLowerCase();
        // Three or more characters: the indexed words for the lowered query go into a HashSet so
        // duplicates are dropped, and FuzzySearch picks the candidate from that set, replacing the
        // default.
        if (loweredQueryReplacedStr.length() > 2) {
            HashSet<String> _uniqueWordList = new HashSet<>();
            // we can get indexed word from IxsaVioManager
            _uniqueWordList.addAll(SearchProviderOperationHelper.getInstance().getIndexedWordList(loweredQueryReplacedStr));
            ImageResolver.debug(TAG, "uniqueWordList = "+ _uniqueWordList.size());
            candidateWord = FuzzySearch.findCandidate(loweredQueryReplacedStr, _uniqueWordList);
        }

        ImageResolver.debug(TAG, "Candidate word detected. Candidate word "+candidateWord.toString()+" when query "+loweredQueryReplacedStr);

        // Column order must match the row arrays below: icon URI, title, subtext, group label,
        // device id, JSON extra.
        MatrixCursor matrixCursor = new MatrixCursor(
                new String[] {
                        "suggest_icon_1",
                        "suggest_text_1",
                        "suggest_text_2",
                        "suggest_group",
                        "suggest_intent_data",
                        "suggest_intent_extra_data"
                });

        // settings
        List<SettingsItem> settingsList = SearchProviderOperationHelper.getInstance().getSearchResultList(candidateWord, false);
        ImageResolver.debug(TAG, "settingsList Size = "+ settingsList.size());
        if (!settingsList.isEmpty()) {
            for (SettingsItem byItem : settingsList) {
                ImageResolver.debug(TAG, "item.getPath() : "+ byItem.getPath());
                String path;
                // A settings item whose path equals the string resource with this literal id is
                // grouped as lowercase "tips"; every other settings item is grouped as "Settings".
                if (byItem.getPath().equals(this.getContext().getString(2131820814))) {
                    path = "tips";
                } else {
                    path = "Settings";
                }
                matrixCursor.addRow(new Object[] { getImageUri(byItem.getIcon()), byItem.getTitle(), byItem.getSubtext(),
                                                   path, deviceId, toJsonString(byItem)} );
            }
        }
        // tips
        List<SettingsItem> tipsList = SearchProviderOperationHelper.getInstance().getSearchResultList(candidateWord, true);
        ImageResolver.debug(TAG, "tipsList Size = "+ tipsList.size());
        if (!tipsList.isEmpty()) {
            for (SettingsItem byItem : tipsList) {
                // Rows from the tips lookup always get the group label "Tips", distinct from the
                // lowercase "tips" label given above.
                matrixCursor.addRow(new Object[]{ getImageUri(byItem.getIcon()), byItem.getTitle(), byItem.getSubtext(),
                                                  "Tips", deviceId, toJsonString(byItem) });
            }
        }

        // Returned even with no rows, so a connected query with no matches yields an empty cursor
        // rather than null.
        return matrixCursor;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int delete(Uri arg0, String arg1, String[] arg2) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }
}
