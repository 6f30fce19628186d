/*
 * Drives the search result screen: it debounces typed queries on the creating thread, runs the
 * database lookups on a background HandlerThread, and sends view updates back as ViewResultHandler
 * messages. startSearch stores mQuery and schedules message 0 after a delay. Message 0 picks a tag
 * search (leading '#') or a normal search and posts a runnable to mHandler. The runnable clears
 * the results, for normal searches works out a typo candidate, queries settings and tips, and
 * builds SettingsView and TipsView, which get the same handler. mQuery, settingItemsView and
 * tipsView are shared between the two threads.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;
import com.samsung.accessory.hearablemgr.core.searchable.enhancedsearch.FuzzySearch;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.searchable.view.settings.SettingsView;
import com.samsung.accessory.hearablemgr.core.searchable.view.settings.TipsView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public class SearchResultPresenter implements SearchResult.Presenter {
    private static final String TAG = "IxsaVio_SearchResultPresenter";
    private static final String BUNDLE_KEY_VISIBILITY = "visibility";
    private static final String BUNDLE_KEY_CATEGORY = "category";
    private static final String BUNDLE_KEY_QUERY = "query";
    private final Context mContext;
    private final SearchResult.View mView;
    /**
     * Background worker thread. Every provider query runs here, off the thread that owns the
     * views.
     */
    private final HandlerThread handlerThread;
    private final Handler mHandler;
    private final SearchResultPresenter mPresenter;
    /**
     * Delivers view updates on the thread that built the presenter; getHandler exposes it, and
     * destroy eventually sets it to null.
     */
    private ViewResultHandler mViewResultHandler;
    private CandidateWordRunnable candidateWordRunnable;
    private SettingTagItemsRunnable settingTagItemsRunnable;
    /**
     * Latest query from startSearch, read when message 0 fires. For a tag search it is rewritten
     * without its leading '#'.
     */
    private String mQuery;
    private SearchViewsHelperInterfaceClass viewsListener;
    /**
     * The most recently built result views, replaced on each search that finds items in that
     * category. Handler cases 3 and 4 render whatever is stored here.
     */
    private SearchView settingItemsView;
    private SearchView tipsView;

    /**
     * Registers itself with the view and starts the background thread before any search can be
     * posted. viewsListener holds only a weak reference back to this presenter.
     */
    SearchResultPresenter(SearchResult.View view, Context context) {
        mContext = context;
        mView = view;
        mViewResultHandler = new ViewResultHandler(this);
        view.setPresenter(this);
        mPresenter = this;
        handlerThread = new HandlerThread("SearchResultHandlerThread");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
        if (viewsListener == null) {
            viewsListener = new SearchViewsHelperInterfaceClass(this);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void startSearch(String query) {
        SearchLog.i(TAG, "startSearch: query: " + query);

        // Removing the pending message 0 resets the delay. Typing "a", "ab" and "abc" within 500
        // ms therefore runs a single search, for "abc".
        mQuery = query;
        mViewResultHandler.removeMessages(0);

        // Debounce: the search runs 500 ms after the last input
        mViewResultHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void stopSearch() {
        // Clears only the pending main-thread messages; a runnable already queued on mHandler
        // still runs.
        SearchLog.i(TAG, "stopSearch()");
        if (mViewResultHandler != null) {
            mViewResultHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void destroy() {
        // Steps run in order: main-thread messages are dropped, queued background work is dropped,
        // then a cleanup runnable is queued behind any search in progress. quitSafely lets that
        // queued runnable run before the thread exits.
        SearchLog.i(TAG, "destroy");
        if (mViewResultHandler != null) {
            mViewResultHandler.removeCallbacksAndMessages(null);
            mHandler.removeCallbacksAndMessages(null);
            // Runs after any search already in progress on the background thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mViewResultHandler.removeCallbacksAndMessages(null);
                    mViewResultHandler = null;
                }
            });
        }
        handlerThread.quitSafely();
    }

    /**
     * Forwards a query to the view so it is saved in the search history, if a view exists.
     */
    public void saveSearchQueryPresenter(String mIntent) {
        SearchLog.i(TAG, "saveSearchQuery: SAVE HISTORY QUERY: " + mIntent);
        if (mView != null) {
            mView.saveSearchQuery(mIntent);
        }
    }

    /**
     * Only logs; it opens nothing.
     */
    public void openConditionalItem(Context context, String fragmentName, int menuID, String clickID) {
        SearchLog.d(TAG, "openConditionalItem inside"
                + " fragmentName: " + fragmentName + " menuId: " + menuID + " clickId: " + clickID);

    }

    /**
     * Menu IDs 1 and 2 add click_id and return at once, so the view gets the intent only once. Any
     * other ID logs an error and still sends the intent with just fragment_name.
     */
    public void openRootActivityItemPresenter(Context context, String fragmentName,
                                              int menuID, String clickID) {
        SearchLog.d(TAG, "openRootActivityItem inside"
                + " fragmentName: " + fragmentName + " menuId: " + menuID + " clickId: " + clickID);
        Intent intent = new Intent();
        intent.putExtra("fragment_name", fragmentName);
        switch (menuID) {
            case 1:
            case 2:
                intent.putExtra("click_id", clickID);
                if (mView != null) {
                    mView.onRootActivityItemClick(intent);
                }
                return;
            default:
                SearchLog.e(TAG, "openConditionalItem not a valid menu ID");
                break;
        }
        if (mView != null) {
            mView.onRootActivityItemClick(intent);
        }
    }

    public void onTouchListenerPresenter() {
        mView.onTouchListenerFromPresenter();
    }

    /**
     * Listener handed to SettingsView and TipsView. It holds the presenter weakly so those views
     * do not keep it alive. Each callback re-reads the reference and does nothing once the
     * presenter has been collected.
     */
    public static class SearchViewsHelperInterfaceClass implements SearchViewsHelperInterface {
        SearchResultPresenter searchResultPresenter;
        WeakReference<SearchResultPresenter> presenterWeakReference;

        SearchViewsHelperInterfaceClass(SearchResultPresenter presenter) {
            presenterWeakReference = new WeakReference<>(presenter);
        }

        @Override
        public void saveSearchQuery(String query) {
            SearchLog.i(TAG, "saveSearchQuery: query: " + query);
            if (presenterWeakReference != null) {
                searchResultPresenter = presenterWeakReference.get();
            }
            if (searchResultPresenter != null) {
                searchResultPresenter.saveSearchQueryPresenter(query);
            }
        }

        @Override
        public void onTouchListener() {
            SearchLog.i(TAG, "onTouchListener: ");
            if (presenterWeakReference != null) {
                searchResultPresenter = presenterWeakReference.get();
            }
            if (searchResultPresenter != null) {
                searchResultPresenter.onTouchListenerPresenter();
            }
        }

        @Override
        public void openRootActivityItem(Context context, String fragmentName,
                                         int menuID, String clickID) {
            SearchLog.i(TAG, "openRootActivityItem");
            if (presenterWeakReference != null) {
                searchResultPresenter = presenterWeakReference.get();
            }
            if (searchResultPresenter != null) {
                searchResultPresenter.openRootActivityItemPresenter
                        (context, fragmentName, menuID, clickID);
            }
        }
    }

    /**
     * Message codes: 0 runs the debounced search, 1 clears all results, 2 shows or hides the
     * suggested query, 3 shows settings, 4 shows tips, 5 shows the empty result, and 6 removes one
     * category. The no-argument Handler constructor binds to the looper of the thread that builds
     * the presenter, so it must be built on a thread with a looper, normally the main thread.
     */
    private static class ViewResultHandler extends Handler {
        private final SearchResultPresenter searchResultPresenter;

        ViewResultHandler(SearchResultPresenter searchResultPresenter) {
            this.searchResultPresenter = searchResultPresenter;
        }

        @Override
        public void handleMessage(Message msg) {
            SearchLog.i(TAG, "SearchResult handleMessage what: " + msg.what);
            switch (msg.what) {
                case 0:
                    // A leading '#' means a tag search
                    if ('#' == searchResultPresenter.mQuery.charAt(0)) {
                        searchResultPresenter.mQuery = searchResultPresenter.mQuery.substring(1);
                        searchResultPresenter.startSettingItemsForTagsSearch(searchResultPresenter.mQuery);
                    } else {
                        searchResultPresenter.startSearching(searchResultPresenter.mQuery);
                    }
                    break;
                case 1:
                    searchResultPresenter.mView.removeAllView();
                    break;
                case 2:
                    // The suggested query is shown only when the candidate was flagged as a typo;
                    // otherwise the suggestion view is hidden.
                    searchResultPresenter.mView.isInitialViewVisible(false);
                    Bundle newBundle = msg.getData();
                    boolean visible = newBundle.getBoolean(BUNDLE_KEY_VISIBILITY);

                    if (visible) {
                        searchResultPresenter.mView.setCandidateQuery(newBundle.getString(BUNDLE_KEY_QUERY));
                    } else {
                        searchResultPresenter.mView.hideCandidateQueryView();
                    }
                    break;
                case 3:
                    searchResultPresenter.mView.isInitialViewVisible(false);
                    // Settings use ViewData category 3 and second argument 0; tips use category 4
                    // and 1.
                    searchResultPresenter.mView.setViewData
                            (new ViewData(searchResultPresenter.settingItemsView.createView(),
                                    3), 0);
                    break;
                case 4:
                    searchResultPresenter.mView.isInitialViewVisible(false);
                    searchResultPresenter.mView.setViewData
                            (new ViewData(searchResultPresenter.tipsView.createView(),
                                    4), 1);
                    break;
                case 5:
                    searchResultPresenter.mView.isInitialViewVisible(false);
                    searchResultPresenter.mView.checkConditionAndShowEmptyResult();
                    break;
                case 6:
                    // The category comes from removeView, which searches send with 0 and 1 when
                    // nothing is found.
                    Bundle bundle = msg.getData();
                    int category = bundle.getInt(BUNDLE_KEY_CATEGORY);
                    searchResultPresenter.mView.removeView(category);
                    break;
                default:
                    SearchLog.w(TAG, "Default case");
                    break;
            }
        }
    }

    /**
     * One instance is reused across searches; setQuery replaces its query before it is posted
     * again.
     */
    private class CandidateWordRunnable implements Runnable {
        private String query;

        CandidateWordRunnable(String query) {
            this.query = handleCaseForSpace(query);
        }

        //Handles case if user input spaces in the query
        private String handleCaseForSpace(String query) {
            // Surrounding spaces are trimmed unless the query is only spaces, which is kept as it
            // is. For example "  wifi " becomes "wifi" and "   " stays "   ".
            if (query.trim().isEmpty()) {
                return query;
            }
            return query.trim();
        }

        public void setQuery(String query) {
            this.query = handleCaseForSpace(query);
        }

        @Override
        public void run() {

            // Each run first tells the view thread to clear the old results.
            mViewResultHandler.sendEmptyMessage(1);
            String editedQuery = query.toLowerCase();
            FuzzySearch.CandidateWord candidateWord = new FuzzySearch.CandidateWord(editedQuery, false, false);
            // Only lowercase queries of three or more characters go through the fuzzy candidate
            // lookup against indexed words. A shorter one such as "ab" keeps the CandidateWord
            // built directly from it.
            if (editedQuery.length() > 2) {
                HashSet<String> candidateWords = new HashSet<>();
                candidateWords
                        .addAll(SearchProviderOperationHelper
                                .getInstance().getIndexedWordList(editedQuery));
                candidateWord = FuzzySearch.findCandidate(editedQuery, candidateWords);
            }
            SearchLog.i(TAG, String.format("Candidate word detected. "
                            + "Candidate word %s when query %s",
                    candidateWord.toString(), query));
            Bundle newBundle = new Bundle();
            newBundle.putBoolean(BUNDLE_KEY_VISIBILITY, candidateWord.isTypoError());
            newBundle.putString(BUNDLE_KEY_QUERY, candidateWord.getQuery());

            Message newMessage = new Message();
            newMessage.what = 2;
            newMessage.setData(newBundle);
            // Drops a suggestion message from an earlier run that has not been delivered yet, so
            // only the latest one is shown.
            mViewResultHandler.removeMessages(2);
            mViewResultHandler.sendMessage(newMessage);

            // The search uses the candidate word, which may be the corrected query rather than the
            // typed one.
            searchSettingsAndTips(candidateWord);
        }
    }

    /**
     * Reuses the runnable; any not-yet-run post of it is removed before posting again, so only the
     * newest tag query runs.
     */
    private void startSettingItemsForTagsSearch(String query) {
        SearchLog.i(TAG, "startSettingItemsForTagsSearch");
        if (settingTagItemsRunnable == null) {
            settingTagItemsRunnable = new SettingTagItemsRunnable(query);
        } else {
            settingTagItemsRunnable.setQuery(query);
            mHandler.removeCallbacks(settingTagItemsRunnable);
        }

        mHandler.post(settingTagItemsRunnable);
    }

    private void startSearching(String query) {
        SearchLog.i(TAG, "startSearching");
        if (candidateWordRunnable == null) {
            candidateWordRunnable = new CandidateWordRunnable(query);
        } else {
            candidateWordRunnable.setQuery(query);

        }

        // Drops every queued background task, the tag runnable included, but does not stop one
        // already running.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(candidateWordRunnable);
    }

    /**
     * settingItemsView is only ever assigned a SettingsView, so the cast holds.
     */
    public void reRenderSettingsView() {
        if (settingItemsView != null) {
            ((SettingsView) settingItemsView).refreshSettingsView();
            SearchLog.i(TAG, "reRenderSettingsView ");
        }
    }

    private void removeView(int category) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_CATEGORY, category);
        Message message = new Message();
        message.what = 6;
        message.setData(bundle);
        mViewResultHandler.sendMessage(message);
    }

    /**
     * Runs on the background thread. The false flag asks for settings items and the true flag for
     * tips items. When both lists are empty, categories 0 and 1 are removed and the empty result
     * is shown. Otherwise a view is built for each non-empty list and given the view handler.
     */
    private void searchSettingsAndTips(FuzzySearch.CandidateWord candidateWord) {

        final List<SettingsItem> validSettingsItems =
                SearchProviderOperationHelper
                        .getInstance().getSearchResultList(candidateWord, false);

        final List<SettingsItem> validTipsItems =
                SearchProviderOperationHelper
                        .getInstance().getSearchResultList(candidateWord, true);

        if (validSettingsItems.isEmpty() && validTipsItems.isEmpty()) {
            SearchLog.w(TAG, "menus query result for tag is empty");

            removeView(0);
            removeView(1);
            mViewResultHandler.sendEmptyMessage(5);
        } else {
            if (!validSettingsItems.isEmpty()) {
                SearchLog.d(TAG, validSettingsItems.toString());
                settingItemsView = new SettingsView(mContext, viewsListener, mViewResultHandler);
                settingItemsView.setData(validSettingsItems);
                settingItemsView.createData(candidateWord.getQuery());
            }

            if (!validTipsItems.isEmpty()) {
                SearchLog.d(TAG, validTipsItems.toString());
                tipsView = new TipsView(mContext, viewsListener, mViewResultHandler);
                tipsView.setData(validTipsItems);
                tipsView.createData(candidateWord.getQuery());
            }
        }
    }

    /**
     * Same flow as searchSettingsAndTips, but it uses the tag lists and the raw query, with no
     * trimming and no candidate word.
     */
    private void searchTagItems(String query) {
        final List<SettingsItem> validSettingsItems =
                SearchProviderOperationHelper
                        .getInstance().getSearchTagList(query, false);

        final List<SettingsItem> validTipsItems =
                SearchProviderOperationHelper
                        .getInstance().getSearchTagList(query, true);

        if (validSettingsItems.isEmpty() && validTipsItems.isEmpty()) {
            SearchLog.w(TAG, "menus query result for tag is empty");

            removeView(0);
            removeView(1);
            mViewResultHandler.sendEmptyMessage(5);
        } else {
            if (!validSettingsItems.isEmpty()) {
                SearchLog.d(TAG, validSettingsItems.toString());
                settingItemsView = new SettingsView(mContext, viewsListener, mViewResultHandler);
                settingItemsView.setData(validSettingsItems);
                settingItemsView.createData(query);
            }

            if (!validTipsItems.isEmpty()) {
                SearchLog.d(TAG, validTipsItems.toString());
                tipsView = new TipsView(mContext, viewsListener, mViewResultHandler);
                tipsView.setData(validTipsItems);
                tipsView.createData(query);
            }
        }
    }

    /**
     * Tag counterpart of CandidateWordRunnable: it clears the results, then runs the tag query as
     * given.
     */
    class SettingTagItemsRunnable implements Runnable {

        private String query;

        SettingTagItemsRunnable(String query) {
            this.query = query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            mViewResultHandler.sendEmptyMessage(1);
            searchTagItems(query);
        }
    }

    /** The handler that runs the debounced search; null after destroy(). */
    public Handler getHandler() {
        return mViewResultHandler;
    }
}
