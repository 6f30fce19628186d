package fota.app;

import android.os.Bundle;
import android.view.View;

import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;
import com.samsung.accessory.hearablemgr.core.searchable.view.OnClickSearchHistoryItem;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;

import history.HistoryLoader;

import seccompat.android.util.Log;

import java.lang.ref.WeakReference;

/**
 * A screen's callback by kind. Kind 1: the search screen's saved-query rows (tap, delete, touch,
 * list emptied). The screen is held weakly, so the history list does not keep a closed screen
 * alive; once it is gone each call does nothing. (The feature checks called
 * FeatureChecker.isSupported elsewhere are FeatureManager.has.)
 */
public final class FeatureChecker implements OnClickSearchHistoryItem {
    public final int kind;
    public WeakReference activityReference;

    /** flag is false for every kind the app creates. */
    public FeatureChecker(int kind, boolean flag) {
        this.kind = kind;
    }

    private SearchResultActivity activity() {
        return activityReference == null ? null : (SearchResultActivity) activityReference.get();
    }

    @Override
    public void onClick(String query) {
        SearchResultActivity activity = activity();
        if (activity != null) {
            activity.submitHistoryQuery(query);
        }
    }

    /** Deletes the saved query, then the loader hands the remaining list to the history. */
    @Override
    public void removeFromHistory(String query) {
        SearchResultActivity activity = activity();
        if (activity == null || activity.historyLoader == null) {
            Log.w("IxsaVio_SearchResultActivity", "removeFromHistory: screen is gone");
            return;
        }
        HistoryLoader loader = activity.historyLoader;
        Bundle bundle = new Bundle();
        bundle.putString(HistoryLoader.KEY_QUERY, query);
        loader.loaderManager.restartLoader(SearchUtil.SearchLoaderId.REMOVE_QUERY_TASK, bundle, loader);
    }

    @Override
    public void onTouchListener() {
        SearchResultActivity activity = activity();
        if (activity != null) {
            activity.hideKeyboard();
        }
    }

    /** An empty history hides its card. */
    @Override
    public void searchHistoryIsEmpty(boolean isEmpty) {
        SearchResultActivity activity = activity();
        if (activity != null && activity.initialCard != null) {
            activity.initialCard.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }
}
