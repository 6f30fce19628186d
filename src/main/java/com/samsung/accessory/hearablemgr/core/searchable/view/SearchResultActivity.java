/*
 * Runs the in-app search screen: a search field in the toolbar, a start view with recent queries
 * and tags, and a list of result sections. Queries come from search and view intents, from
 * recent-query and tag taps, and from the all-tags screen's result. The presenter calls back
 * through the overridden view methods at the end to add, replace or clear sections in appList.
 * appList is kept sorted by view category and shown through an adapter built on first use. Saved
 * queries go through HistoryLoader restarts on one LoaderManager, tag lists through
 * SearchSuggestionsViewModel live data, and a static instance exposes the live screen until
 * onDestroy.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view;

import app.callbacks.SearchCallback;
import app.callbacks.ViewClickListener;
import app.callbacks.Dispatcher;
import app.callbacks.ActivityObserver;
import app.callbacks.TouchListener;
import app.callbacks.TouchConsumer;
import app.callbacks.ClickHandler;

import com.samsung.accessory.hearablemgr.core.searchable.view.tags.SearchAllSuggestionActivity;
import com.samsung.accessory.hearablemgr.core.searchable.view.tags.SearchSuggestionAdapter;

import fota.app.FeatureChecker;

import permission.ui.PermissionCheckActivity;

import auth.DeviceFeatures;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import seccompat.android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SeslSearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;

import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;

import app.wrapper.ContextDelegate;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.samsung.accessory.hearablemgr.R;


import com.samsung.accessory.hearablemgr.core.searchable.savedqueries.SearchHistoryAdapterListener;
import com.samsung.accessory.hearablemgr.core.searchable.viewmodel.SearchSuggestionsViewModel;

import com.samsung.accessory.hearablemgr.core.searchable.view.recentsearch.SearchHistoryAdapter;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import compat.PollingTimer;



import androidx.core.content.pm.PackageInfoCompat;

import common.FeatureType;

import androidx.loader.app.LoaderManager;

import seccompat.android.os.SystemProperties;

import com.samsung.accessory.hearablemgr.core.searchable.model.SearchItem;

import history.HistoryLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends PermissionCheckActivity implements SearchCallback {
    /**
     * Result sections in display order; setAppsView re-sorts it by view category after each add,
     * and the adapter built in refreshAppsList is constructed over it.
     */
    public final List appList;
    public SearchResultRecyclerViewAdapter appsAdapter;
    public RecyclerView appsRecyclerView;
    public TextView emptyTextView;
    public SearchHistoryAdapter historyAdapter;
    public RecyclerView historyRecyclerView;
    public LinearLayout contentLayout;
    /**
     * True only on a SEM device whose getSepVersion value is at least 160000; other devices count
     * as 0. Together with a China country code it decides whether onCreate tries SVI for the voice
     * button.
     */
    public final boolean semPlatformSupported;
    /**
     * Starts true and is set again by onUserLeaveHint; onResume clears search focus only while it
     * is false, then resets it, so the first resume and a resume after leaving via Home keep the
     * focus.
     */
    public boolean wasInBackground = true;
    /**
     * While false, back returns to the start view and clears the query instead of closing the
     * screen.
     */
    public boolean isInitialState = true;
    public HistoryLoader historyLoader;
    public RelativeLayout emptyStateLayout;
    public RelativeLayout entryContainer;
    public SearchResultPresenter presenter;
    /**
     * Holds a weak reference back to this activity and is handed to the history adapter; cleared
     * in onDestroy.
     */
    public FeatureChecker activityRef;
    /**
     * Last created screen, set in onCreate, nulled in onDestroy and read through getInstance.
     */
    public static SearchResultActivity instance;
    /**
     * Read by setAppsView: while it is empty, incoming result sections are dropped and the start
     * view is shown instead.
     */
    public String query;
    public SeslSearchView searchView;

    public TextView footerTextView;
    /**
     * Both launchers are registered in the constructor, as registerForActivityResult has to be
     * called before the activity is started.
     */
    public final androidx.activity.result.ActivityResultLauncher<Intent> activityLauncher;
    public CardView initialCard;
    public CardView suggestionCard;
    public RecyclerView suggestionRecyclerView;
    public SearchSuggestionAdapter suggestionAdapter;
    public SearchSuggestionsViewModel viewModel;
    public Toolbar toolbar;

    public final androidx.activity.result.ActivityResultLauncher<Intent> secondLauncher;

    public SearchResultActivity() {
        // Non-SEM devices count as version 0, so the flag is false for them; a version of 150000
        // also gives false.
        int i = DeviceFeatures.isSemDevice() ? PollingTimer.getSepVersion() : 0;
        this.semPlatformSupported = i >= 160000;
        this.appList = Collections.synchronizedList(new ArrayList());
        this.activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new Dispatcher(0, this));
        this.secondLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FeatureType(1, this));
    }

    /**
     * Routes three intent actions. Both search actions put the query extra into the field and
     * submit it with setQuery(query, true). The view action opens the tapped result directly and
     * closes this screen. Any other action, including the empty intent onResume leaves behind,
     * does nothing.
     */
    public final void handleIntent(Intent intent) {
        Log.i("IxsaVio_SearchResultActivity", "handleIntent : " + intent);
        if (intent == null) {
            return;
        }
        if ("android.intent.action.SEARCH".equals(intent.getAction())) {
            String query = intent.getStringExtra("query");
            this.searchView.setQuery(query, true);
            Log.i("IxsaVio_SearchResultActivity", "query: " + query);
        } else if ("com.samsung.android.intent.action.SEARCH".equals(intent.getAction())) {
            Log.d("IxsaVio_SearchResultActivity", "QUICK_SEARCH_IN_APP_INTENT");
            String query = intent.getStringExtra("query");

            Log.d("IxsaVio_SearchResultActivity", "query : " + query);

            this.searchView.setQuery(query, true);
        } else if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Log.d("IxsaVio_SearchResultActivity", "QUICK_SEARCH_VIEW_CLICK_ACTION_INTENT");
            Log.d("IxsaVio_SearchResultActivity", "startQuickSearch");
            Log.d("IxsaVio_SearchResultActivity", "intent : " + intent);
            String stringExtra = intent.getStringExtra("intent_extra_data_key");

            try {
                // The extra carries the result row as JSON; a parse failure or an unknown class
                // name is only printed, finish is skipped and the screen stays open.
                JSONObject jSONObject = new JSONObject(stringExtra);
                Log.d("IxsaVio_SearchResultActivity", "jsonObject : " + jSONObject);
                SearchItem searchResultRow = SearchUtil.getSettingsItemDataFromBundle(jSONObject);
                Class<?> cls = Class.forName(searchResultRow.getFragment());
                // Tip rows lead to a page of the tips screen; their click ids are "fragment_tips_…"
                if (searchResultRow.getClickId().startsWith("fragment")) {
                    Navigator.startSearchFragment(getApplicationContext(), cls, null, true);
                } else {
                    // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed;
                    // the extras mark the launch as coming from search and pass on the row's click
                    // id.
                    Context applicationContext = getApplicationContext();
                    Log.i("IxsaVio_Navigator", "getSecondLvlIntent");
                    Intent intent2 = new Intent(applicationContext, cls);
                    intent2.putExtra("class", cls.getName());
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("launch_type_search", true);
                    bundle.putString("click_id", searchResultRow.getClickId());
                    intent2.putExtras(bundle);
                    applicationContext.startActivity(intent2);
                }
                // Search closes only after the target screen was started.
                finish();
            } catch (JSONException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the soft keyboard for the focused view's window. With nothing focused, a fresh
     * unattached View is used so getWindowToken has a receiver. A missing manager makes
     * requireNonNull throw, which is caught and logged like any other failure.
     */
    public final void hideKeyboard() {
        Log.d("IxsaVio_SearchResultActivity", "hideKeyboard inside");
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(this);
        }
        try {
            Objects.requireNonNull(inputMethodManager);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        } catch (Exception e) {
            Log.w("IxsaVio_SearchResultActivity", "hideKeyboard imm is Null");
        }
    }

    /**
     * true shows the start view (recent-query card and tag card) and hides the result list, the
     * empty state, the no-data text and the did-you-mean line; false hides both cards and shows
     * the result list. The entry container is hidden either way. hideCandidateQueryView needs
     * descriptionText, which onContentChanged creates during setContentView, so this must not run
     * before the layout is set.
     */
    public final void showInitialView(boolean flag) {
        Log.i("IxsaVio_SearchResultActivity", "isInitialViewVisible: flag: " + flag);
        Log.i("IxsaVio_SearchResultActivity", "isHistoryViewVisible: flag: " + flag);

        if (flag) {
            initialCard.setVisibility(View.VISIBLE);
        } else {
            initialCard.setVisibility(View.GONE);
        }
        if (flag) {
            hideCandidateQueryView();
            emptyTextView.setVisibility(View.GONE);
            suggestionCard.setVisibility(View.VISIBLE);
            appsRecyclerView.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.GONE);
        } else {
            suggestionCard.setVisibility(View.GONE);
            appsRecyclerView.setVisibility(View.VISIBLE);
        }
        entryContainer.setVisibility(View.GONE);
    }


    /**
     * Puts a tapped recent query into the field, submits it, then sends an analytics event. With
     * no search view, as when the layout has no toolbar, the tap is only logged.
     */
    public final void submitHistoryQuery(String str) {
        Log.i("IxsaVio_SearchResultActivity", "onClick of history item: " + str);
        Log.d("IxsaVio_SearchResultActivity", "searchView : " + this.searchView);
        SearchView searchView = this.searchView;
        if (searchView != null) {
            searchView.setQuery(str, true);
            SamsungAnalyticsUtil.sendEvent("SRCH0102", "SRCH01");
            return;
        }
        Log.w("IxsaVio_SearchResultActivity", "onClick: SearchView is null");
    }

    /**
     * Hands a non-empty query to the history loader by restarting loader 2 with the query under
     * "remove_query"; restarting an id replaces any loader already started under it. Null or empty
     * text, or a missing loader, only logs an error.
     */
    public final void saveSearchQuery(String str) {
        boolean hasQuery = true;
        Log.v("IxsaVio_SearchResultActivity", "saveSearchQuery query: " + str);
        if (TextUtils.isEmpty(str)) {
            hasQuery = false;
        }
        if (!hasQuery || this.historyLoader == null) {
            Log.e("IxsaVio_SearchResultActivity", "saveSearchQuery query not got saved due to some issue");
            return;
        }
        HistoryLoader loader = this.historyLoader;
        Bundle bundle = new Bundle();
        bundle.putString("remove_query", str);
        loader.loaderManager.restartLoader(2, bundle, loader);
    }

    /**
     * The first call builds the adapter over appList and attaches it with a vertical
     * LinearLayoutManager; later calls only notify it that the whole data set changed.
     */
    public final void refreshAppsList() {
        if (this.appsAdapter == null) {
            SearchResultRecyclerViewAdapter adapter = new SearchResultRecyclerViewAdapter(this.appList);
            this.appsAdapter = adapter;
            this.appsRecyclerView.setAdapter(adapter);
            this.appsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            return;
        }
        this.appsAdapter.notifyDataSetChanged();
    }

    /**
     * Synchronized on the activity, like removeAllView and removeView, so one add-and-sort cannot
     * interleave with a clear. mDataCount is the category setViewData passes: with 0 the loop
     * empties the list first, with any other value it changes nothing. Example: list [A] plus B
     * passed with 0 gives [B]; C passed next with 1 gives B and C ordered by their view
     * categories. Collections.sort is stable, so equal categories keep arrival order.
     */
    public final synchronized void setAppsView(ViewData mAppItem, int mDataCount) {
        Log.d("IxsaVio_SearchResultActivity", "setView: inside setAppsView");
        if (TextUtils.isEmpty(this.query)) {
            showInitialView(true);
            return;
        }
        // A data count of zero drops every previously listed item
        for (Iterator it = this.appList.iterator(); it.hasNext(); ) {
            it.next();
            if (mDataCount == 0) {
                it.remove();
            }
        }
        this.appList.add(mAppItem);
        Collections.sort(this.appList, java.util.Comparator.comparingInt(ViewData::getViewCategory));
        refreshAppsList();
    }

    /**
     * 101 submits the query as a recent-query tap. 102 submits it as a tag, so "bass" becomes
     * "#bass", reloads the suggestion items from the search provider into the view model, and
     * passes "#bass" to history loader 2, while analytics gets the raw "bass". Any other value is
     * ignored.
     */
    public final void updateSearchAdapterValue(int viewValue, String query) {
        Log.d("IxsaVio_SearchResultActivity", "updateSearchAdapterValue :" + viewValue + "_query : " + query);
        if (viewValue != 101) {
            if (viewValue == 102) {
                String str = "#".concat(query);
                SearchView searchView = this.searchView;
                if (searchView != null) {
                    searchView.setQuery(str, true);
                    SearchSuggestionsViewModel searchSuggestionsViewModel = this.viewModel;
                    List suggestionData = SearchProviderOperationHelper.getInstance().getAllSearchSuggestionItems();
                    Log.i("SearchSuggestionsViewModel", "refreshSelectedSuggestionItem: suggestionData: size: " + suggestionData.size());
                    // Setting the live data notifies the suggestionList observer with the
                    // provider's items.
                    searchSuggestionsViewModel.suggestionList.setValue(suggestionData);
                    HistoryLoader loader = this.historyLoader;
                    Bundle bundle = new Bundle();
                    bundle.putString("remove_query", str);
                    loader.loaderManager.restartLoader(2, bundle, loader);
                    SamsungAnalyticsUtil.sendEvent("SRCH0105", "SRCH01", query);
                } else {
                    Log.d("IxsaVio_SearchResultActivity", "search view is null");
                }
                Log.i("IxsaVio_SearchResultActivity", "onClickSuggestionActivity inside: " + str);
            }
        } else {
            submitHistoryQuery(query);
        }
    }


    @Override
    public final void onBackPressed() {
        // From results, the first back restores the start view and submits a null query to clear
        // the field; only a back from the start view closes the screen.
        if (!this.isInitialState) {
            showInitialView(true);
            this.isInitialState = true;
            this.searchView.setQuery(null, true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.d("IxsaVio_SearchResultActivity", "onConfigurationChanged");
        // Orientation 2 is landscape and flag 1024 is FLAG_FULLSCREEN, so the status bar is hidden
        // in landscape and shown again in portrait. onCreate runs the same check for the starting
        // orientation.
        if (getResources().getConfiguration().orientation == 2) {
            getWindow().setFlags(1024, 1024);
        } else {
            getWindow().clearFlags(1024);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Order matters here. setContentView creates descriptionText through onContentChanged
        // before showInitialView uses it. The view model exists before the observers and adapters
        // that take it, and historyAdapter exists before HistoryLoader takes its listener.
        super.onCreate(bundle);
        instance = this;
        setContentView(R.layout.app_search_search_result);

        FeatureChecker checker = new FeatureChecker(1, false);
        checker.activityReference = new WeakReference(this);
        this.activityRef = checker;
        // The new presenter is not kept here; this.presenter is set through setPresenter, and
        // onResume needs it set by then.
        new SearchResultPresenter(this, this);

        SearchSuggestionsViewModel obtainViewModel = new ViewModelProvider(this).get(SearchSuggestionsViewModel.class);
        this.viewModel = obtainViewModel;
        isInitialState = true;

        // LiveData delivers to these observers only once the activity is started, so they receive
        // the values set at the end of onCreate.
        obtainViewModel.suggestionList.observe(this, new ActivityObserver(this, 0));
        this.viewModel.selectedSuggestionShown.observe(this, new ActivityObserver(this, 1));
        this.viewModel.applicationSuggestionsShown.observe(this, new ActivityObserver(this, 2));


        Log.d("IxsaVio_SearchResultActivity", "inside initViews");

        if (getResources().getConfiguration().orientation == 2) {
            getWindow().setFlags(1024, 1024);
        } else {
            getWindow().clearFlags(1024);
        }

        contentLayout = findViewById(R.id.assistant_results_container);
        emptyTextView = findViewById(R.id.no_data_text);
        appsRecyclerView = findViewById(R.id.apps_recycler);
        historyRecyclerView = findViewById(R.id.history_recycler);
        initialCard = findViewById(R.id.history_card);
        suggestionRecyclerView = findViewById(R.id.suggestion_recycler);
        suggestionCard = findViewById(R.id.suggestion_card);
        entryContainer = findViewById(R.id.entry_screen_container);
        emptyStateLayout = findViewById(R.id.empty_view);
        footerTextView = findViewById(R.id.history_footer);
        toolbar = findViewById(R.id.toolbar);

        emptyStateLayout.setVisibility(View.GONE);
        emptyTextView.setVisibility(View.GONE);
        contentLayout.setOnTouchListener(new TouchListener(0, this));


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);


        // Without a toolbar in the layout no search view is created, so searchView stays null and
        // the history footer gets no click listener.
        if (toolbar != null) {
            searchView = (SeslSearchView) LayoutInflater.from(this).inflate(R.layout.toolbar_search_view_layout, null);
            // -1 is MATCH_PARENT for width and height, so the search view fills the toolbar.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            toolbar.addView(searchView, layoutParams);
            setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setBackgroundDrawable(getDrawable(R.color.toolbar_background));
            }
            searchView.setIconified(false);
            if (searchManager != null) {
                SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());
                if (searchableInfo != null) {
                    searchView.setSearchableInfo(searchableInfo);
                } else {
                    Log.w("IxsaVio_SearchResultActivity", "SearchableInfo is Null");
                }
            } else {
                Log.w("IxsaVio_SearchResultActivity", "searchManager is Null");
            }

            EditText editText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            editText.setTextColor(getResources().getColor(R.color.theme_app_text));
            editText.setHintTextColor(getResources().getColor(R.color.theme_app_hint));
            // Keeps typing inline in landscape rather than in the IME's full-screen extract
            // editor.
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_mag_icon))
                    .setColorFilter(getResources().getColor(R.color.theme_app_text), PorterDuff.Mode.SRC_IN);
            ImageView close = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
            close.setColorFilter(getResources().getColor(R.color.theme_app_text), PorterDuff.Mode.SRC_IN);
            close.setOnTouchListener(new TouchConsumer(0));
            ImageView view = searchView.findViewById(androidx.appcompat.R.id.search_voice_btn);
            view.setColorFilter(getResources().getColor(R.color.theme_app_text), PorterDuff.Mode.SRC_IN);
            // SVI is only tried on newer SEM platforms or China models, and only if the installed SVI package and locale support it
            boolean sviEnabled = false;
            if (this.semPlatformSupported || "China".equals(SystemProperties.get("ro.csc.country_code", ""))) {
                if (PollingTimer.getSepVersion() < 110100) {
                    Log.w("SearchView", "seslSetSviEnabled: SEP Version is not supported");
                } else {
                    // p0 is set first and then cleared by any failed check: an installed version
                    // code below 220002001 (or -1 when no package info comes back), a false from
                    // p(), or any exception such as the package not being found. Whatever remains
                    // becomes sviEnabled for the voice button's listener.
                    searchView.p0 = true;
                    try {
                        PackageInfo packageInfo = searchView.getContext().getPackageManager()
                                .getPackageInfo(SeslSearchView.w0, 0);
                        long versionCode = packageInfo != null
                                ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageInfoCompat.getLongVersionCode(packageInfo) : packageInfo.versionCode
                                : -1L;
                        if (versionCode < 220002001L) {
                            Log.w("SearchView", "seslSetSviEnabled: not supported SVI version");
                            searchView.p0 = false;
                        }
                        if (!searchView.p()) {
                            Log.w("SearchView", "seslSetSviEnabled: not supported system locale");
                            searchView.p0 = false;
                        }
                    } catch (Exception e) {
                        Log.w("SearchView", "Exception " + e);
                        searchView.p0 = false;
                    }
                    sviEnabled = searchView.p0;
                }
            }
            Log.d("IxsaVio_SearchResultActivity", "sviEnabled: " + sviEnabled);
            Log.d("IxsaVio_SearchResultActivity", "isCHNModel: " + "China".equals(SystemProperties.get("ro.csc.country_code", "")));
            view.setOnClickListener(new ViewClickListener(this, sviEnabled));
            searchView.F.setOnClickListener(new ClickHandler(this, 1));
            ImageView imageView = searchView.F;
            if (imageView != null)
                imageView.setVisibility(View.VISIBLE);
            // The voice button is made visible only if the field is empty at this point.
            if (TextUtils.isEmpty(searchView.getQuery())) {
                View voiceButton = searchView.findViewById(androidx.appcompat.R.id.search_voice_btn);
                if (voiceButton != null)
                    voiceButton.setVisibility(View.VISIBLE);
            }
            searchView.setQueryHint(getResources().getString(R.string.search_items));

            searchView.setOnQueryTextListener(new ContextDelegate(1, this));
            footerTextView.setOnClickListener(new ClickHandler(this, 0));
        }

        Log.d("IxsaVio_SearchResultActivity", "initHistoryRecyclerView");
        showInitialView(true);
        ArrayList history = new ArrayList();
        this.historyAdapter = new SearchHistoryAdapter(history, this.activityRef);
        ArrayList arrayList = new ArrayList();
        SearchSuggestionsViewModel viewModel2 = this.viewModel;
        SearchSuggestionAdapter mSuggestionAdapter = new SearchSuggestionAdapter(this, arrayList, viewModel2);
        this.suggestionAdapter = mSuggestionAdapter;
        LoaderManager fieldAdapter = LoaderManager.getInstance(this);
        Context applicationContext = getApplicationContext();
        SearchHistoryAdapterListener callback = this.historyAdapter.getAdapterListener();
        // The loader is given the history adapter's listener, which is why the adapter is built
        // first.
        this.historyLoader = new HistoryLoader(applicationContext, fieldAdapter, callback);
        this.historyRecyclerView.setAdapter(this.historyAdapter);
        this.suggestionRecyclerView.setAdapter(this.suggestionAdapter);
        this.historyRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        this.suggestionRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        HistoryLoader loader = this.historyLoader;
        // Loader 4 is restarted with no arguments here and again on every resume.
        loader.loaderManager.restartLoader(4, null, loader);

        SearchSuggestionsViewModel model = this.viewModel;
        List suggestionData = SearchProviderOperationHelper.getInstance().getAllSearchSuggestionItems();
        Log.i("SearchSuggestionsViewModel", "refreshEntrySuggestionsList: suggestionData: size: " + suggestionData.size());
        // Both flags are reset before the provider's suggestion items are published.
        model.applicationSuggestionsShown.setValue(false);
        model.selectedSuggestionShown.setValue(false);
        model.suggestionList.setValue(suggestionData);
    }

    @Override
    public final void onDestroy() {
        Log.i("IxsaVio_SearchResultActivity", "onDestroy");
        // The presenter's handler loses all pending callbacks and messages before destroy, so
        // nothing queued runs against this screen afterwards. When the presenter has no handler,
        // destroy is not called. The static instance and the weak-reference holder are then
        // cleared so they no longer point at the destroyed activity.
        SearchResultPresenter mSearchPresenter = this.presenter;
        if (mSearchPresenter != null) {
            Log.i("IxsaVio_SearchResultPresenter", "destroy");
            Handler handler = mSearchPresenter.getHandler();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                mSearchPresenter.destroy();
            }
        }
        this.presenter = null;

        this.activityRef = null;
        SearchResultActivity.instance = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Log.i("IxsaVio_SearchResultActivity", "inside onNewIntent");
        // super.onNewIntent does not replace getIntent, so a new intent is handled here directly
        // and not again in onResume.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        // Runs on every return to the screen: reloads history through loader 4, asks the presenter
        // to re-render, and handles the launch intent once.
        super.onResume();
        Log.d("IxsaVio_SearchResultActivity", "onResume");
        if (!wasInBackground && searchView != null) {
            Log.d("IxsaVio_SearchResultActivity", "searchView = " + searchView);
            searchView.clearFocus();

        }
        Log.d("IxsaVio_SearchResultActivity", "searchView = " + searchView);
        wasInBackground = false;

        // Rebuilding the loader needs historyAdapter, which onCreate creates.
        if (historyLoader == null) {
            LoaderManager fieldAdapter = LoaderManager.getInstance(this);
            historyLoader = new HistoryLoader(getApplicationContext(), fieldAdapter, historyAdapter.getAdapterListener());
        }

        HistoryLoader loader = historyLoader;
        loader.loaderManager.restartLoader(4, null, loader);
        // presenter must have been set through setPresenter by now.
        this.presenter.reRenderSettingsView();
        handleIntent(getIntent());
        // Handled once: a later intent or a return to the screen keeps the query that is shown.
        setIntent(new Intent());
    }


    @Override
    public final void onUserLeaveHint() {
        // Called when the user leaves by Home and the like, not when this screen starts another
        // activity; the flag makes the next onResume keep search focus.
        Log.i("IxsaVio_SearchResultActivity", "KEYCODE_HOME clicked");
        wasInBackground = true;
        super.onUserLeaveHint();
    }

    /** The "all tags" screen answers with the chosen tag under result code 102, searched as a tag. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes and a missing intent are ignored; the result code itself is passed as
        // the view value, selecting the tag path in updateSearchAdapterValue.
        if (resultCode == SearchUtil.ON_SUGGESTION_ITEM_CLICK && data != null) {
            updateSearchAdapterValue(resultCode, data.getStringExtra("query"));
        }
    }

    /** Opens the "all tags" screen, whose chosen tag comes back through onActivityResult. */
    public void openAllSuggestions() {
        // The request code is not checked on return; onActivityResult looks only at the result
        // code.
        startActivityForResult(new Intent(this, SearchAllSuggestionActivity.class), SearchUtil.ON_SUGGESTION_ITEM_CLICK);
    }

    public static SearchResultActivity getInstance() {
        // Null before the first onCreate and after onDestroy, so callers have to check.
        return instance;
    }

    /** The controller whose switch was tapped last; its action's UI update comes back to that row. */
    public void setCurrentActiveActionItem(com.samsung.accessory.hearablemgr.core.searchable.command.Controller controller) {
        this.currentActiveActionItem = controller;
    }

    private com.samsung.accessory.hearablemgr.core.searchable.command.Controller currentActiveActionItem;

    /** The "did you mean" line at the top of the results; hidden until a typo is suggested. */
    public TextView descriptionText;

    @Override
    public void onContentChanged() {
        // Runs after each setContentView. The null check keeps a later content change from adding
        // a second line, and index 0 puts the hidden line above the other results.
        super.onContentChanged();
        LinearLayout results = findViewById(R.id.assistant_results_container);
        if (descriptionText == null && results != null) {
            descriptionText = new TextView(this);
            descriptionText.setVisibility(View.GONE);
            results.addView(descriptionText, 0);
        }
    }

    // SearchResult.View: what the presenter asks of this screen.

    @Override
    public void setPresenter(SearchResult.Presenter presenter) {
        // A Presenter of any other class fails this cast with a ClassCastException.
        this.presenter = (SearchResultPresenter) presenter;
    }

    /** A result that opens on the screen which started the search: it gets the item and this screen closes. */
    @Override
    public void onRootActivityItemClick(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTouchListenerFromPresenter() {
        hideKeyboard();
    }

    @Override
    public synchronized void removeAllView() {
        // A new search starts: the old results and the old "did you mean" line go.
        hideCandidateQueryView();
        // Clearing and the adapter refresh happen under the activity lock shared with setAppsView
        // and removeView.
        this.appList.clear();
        refreshAppsList();
    }

    @Override
    public void isInitialViewVisible(boolean visible) {
        showInitialView(visible);
    }

    /** The "did you mean" line, with the suggested word highlighted. */
    @Override
    public void setCandidateQuery(String query) {
        // Relies on descriptionText from onContentChanged; the query is both the argument of the
        // did-you-mean string and the text highlighted in it.
        descriptionText.setVisibility(View.VISIBLE);
        descriptionText.setText(com.samsung.accessory.hearablemgr.core.searchable.util.TextHighlightUtil.highlightText(
                this, query, getString(R.string.search_did_you_mean, query)));
    }

    @Override
    public void hideCandidateQueryView() {
        // GONE also frees its space, so the results below move up.
        descriptionText.setVisibility(View.GONE);
    }

    /** Category 0 (settings) replaces the listed sections; 1 (tips) is added to them. */
    @Override
    public void setViewData(ViewData viewData, int category) {
        // The category becomes setAppsView's data count: after [S], a section passed with 1 is
        // kept alongside S and sorted, while a later section passed with 0 clears the list first.
        setAppsView(viewData, category);
    }

    @Override
    public void checkConditionAndShowEmptyResult() {
        Log.d("IxsaVio_SearchResultActivity", "checkConditionAndShowEmptyResult: inside");
        // Only appList decides this; the no-data text is left as it is.
        emptyStateLayout.setVisibility(this.appList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Category 0 removes every listed section; any other category only refreshes the list. */
    @Override
    public synchronized void removeView(int category) {
        if (category == 0) {
            this.appList.clear();
        }
        // The adapter is refreshed even when nothing was removed.
        refreshAppsList();
    }
}
