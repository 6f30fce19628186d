/*
 * Supplies settings and tips matches to an external search client through a search-provider base
 * class, plus intents that open the app and its in-app search screen. getSearchResult returns null
 * if the cancellation signal is already set, the core service is disconnected, or no last-launched
 * device id exists. Otherwise it rejoins the query and picks a fuzzy candidate word when the query
 * has more than two characters. It then adds one result item per settings match, followed by one
 * per tips match. Each item carries an intent to SearchResultActivity whose extra holds the item's
 * navigation fields as JSON.
 */
package com.samsung.accessory.hearablemgr.core.searchable.quicksearch;

import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;

import searchresult.QuerySearchResult;
import searchresult.SearchResult;

import resultitem.SearchResultItem;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.text.TextUtils;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.android.lib.galaxyfinder.search.api.SamsungSearchProvider;

import image.ImageResolver;

import com.samsung.accessory.hearablemgr.core.searchable.enhancedsearch.FuzzySearch;

import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import feature.FeatureType;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search provider that supplies settings and tips results to Samsung Finder.
 */
public class SFinderSearchContentProvider extends SamsungSearchProvider {
    private static final String TAG = "SFinderSearchContentProvider";

    @Override
    public final boolean onCreate() {
        ImageResolver.info(TAG, "onCreate");
        return true;
    }

    public final Uri getImageUri(String drawable) {
        ImageResolver.info(TAG, "getImageURI : "+ drawable);
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                "" + this.getContext().getPackageName() + "/drawable/" + drawable);
        if (drawable.equals("")) {
            return null;
        }
        return imageUri;
    }

    /**
     * The activity reads the JSON string under "intent_extra_data_key" to navigate to the item. If
     * a put throws JSONException, the fields put before the failure are still sent.
     */
    public final Intent createResultIntent(SettingsItem mItem) {
        Intent intent = new Intent(getContext(), SearchResultActivity.class);
        intent.setAction(Intent.ACTION_VIEW);

        JSONObject json = new JSONObject();
        try {
            json.put("fragment", mItem.getFragment());
            json.put("depth", mItem.getDepth());
            json.put("menutype", mItem.getMenuType());
            json.put("menuid", mItem.getMenuId());
            json.put("state", mItem.getState());
            json.put("clickid", mItem.getClickId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra("intent_extra_data_key", json.toString());
        return intent;
    }

    @Override
    public final String getModuleKey() {
        // Keeps the base class's module key unchanged.
        return super.getModuleKey();
    }

    @Override
    public final Intent makeAppLaunchIntent() {
        ImageResolver.info(TAG, "makeAppLaunchIntent");
        // Plain app launch goes to the same activity as search results, distinguished only by the
        // QUICKSEARCH action.
        Intent intent = new Intent(getContext(), SearchResultActivity.class);
        intent.setAction("com.samsung.android.intent.action.QUICKSEARCH");
        return intent;
    }

    @Override
    public final Intent makeInAppSearchIntent() {
        ImageResolver.info(TAG, "makeInAppSearchIntent");
        Intent inAppSearchIntent = new Intent("com.samsung.android.intent.action.SEARCH");
        // Uses the application context instead of the provider's. NEW_TASK is required to start an
        // activity from a non-activity context, and SINGLE_TOP with CLEAR_TOP reuses an existing
        // instance at the top of the stack instead of stacking another one.
        inAppSearchIntent.setComponent(new ComponentName(Application.getContext(), SearchResultActivity.class));
        inAppSearchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return inAppSearchIntent;
    }

    @Override
    public final SearchResult getSearchResult(String query, int box, CancellationSignal signal) {
        ImageResolver.info(TAG, "getSearchResult");
        // Cancellation is checked only here on entry; the lookups below run to completion once
        // started.
        if (signal.isCanceled()) {
            return null;
        }
        if (!Application.getCoreService().isConnected()) {
            ImageResolver.info(TAG, "deviceId not Connected");
            return null;
        }
        // The device id is only tested for presence; it is not stored or attached to any result
        // item.
        if (UhmFwUtil.getLastLaunchDeviceId() == null) {
            ImageResolver.info(TAG, "deviceId not available");
            return null;
        }
        // Segments separated by newline, ampersand, newline are joined with spaces and trimmed, so
        // "noise\n&\ncontrol" becomes "noise control".
        String[] queryReplaced = query.split("\n&\n");
        String queryReplacedStr = TextUtils.join(" ", queryReplaced).trim();
        ImageResolver.info(TAG, "query: " + queryReplacedStr);

        // IxsaVio Fuzzy Search
        FuzzySearch.CandidateWord candidateWord = new FuzzySearch.CandidateWord(queryReplacedStr, false, false);
        String loweredQueryReplacedStr = queryReplacedStr.toLowerCase();
        if (loweredQueryReplacedStr.length() > 2) {
            HashSet<String> _uniqueWordList = new HashSet<>();
            // we can get indexed word from IxsaVioManager
            _uniqueWordList.addAll(SearchProviderOperationHelper.getInstance().getIndexedWordList(loweredQueryReplacedStr));
            ImageResolver.info(TAG, "uniqueWordList = "+ _uniqueWordList.size());
            candidateWord = FuzzySearch.findCandidate(loweredQueryReplacedStr, _uniqueWordList);
        }

        ImageResolver.info(TAG, "Candidate word detected. Candidate word "+candidateWord.toString()+" when query "+loweredQueryReplacedStr);

        // The result is keyed by the joined query in its original case, not the lowered text used
        // for matching.
        SearchResult result = new QuerySearchResult(queryReplacedStr);
        List<SettingsItem> settingsList = SearchProviderOperationHelper.getInstance().getSearchResultList(candidateWord, false);
        ImageResolver.info(TAG, "settingsList Size = "+ settingsList.size());
        // The counter numbers items 1, 2, 3 within each list and is reset before tips. Two
        // settings and one tip therefore get ids "1", "2", "1".
        int i = 0;
        if (!settingsList.isEmpty()) {
            for (SettingsItem byItem : settingsList) {
                i++;
                result.addItem(new SearchResultItem(
                        String.valueOf(i),
                        getImageUri(byItem.getIcon()),
                        byItem.getTitle(),
                        Application.getContext().getString(R.string.text_settings),
                        new FeatureType(15, createResultIntent(byItem))));
            }
        }
        List<SettingsItem> tipsList = SearchProviderOperationHelper.getInstance().getSearchResultList(candidateWord, true);
        ImageResolver.info(TAG, "tipsList Size = "+ tipsList.size());
        i = 0;
        if (!tipsList.isEmpty()) {
            for (SettingsItem byItem : tipsList) {
                i++;
                result.addItem(new SearchResultItem(
                        String.valueOf(i),
                        getImageUri(byItem.getIcon()),
                        byItem.getTitle(),
                        Application.getContext().getString(R.string.text_tips),
                        new FeatureType(15, createResultIntent(byItem))));
            }
        }
        // The literal result type is set just before returning, after all items are added.
        result.resultType = 10;
        return result;
    }
}
