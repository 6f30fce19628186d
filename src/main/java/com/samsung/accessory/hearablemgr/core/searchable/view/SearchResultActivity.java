package com.samsung.accessory.hearablemgr.core.searchable.view;

import strings.LogHelper;

import app.callbacks.SearchCallback;
import app.callbacks.ViewClickListener;
import app.callbacks.Dispatcher;
import app.callbacks.SearchResultPresenter;
import app.callbacks.AppsAdapter;
import app.callbacks.AppItem;
import app.callbacks.ActivityObserver;
import app.callbacks.TouchListener;
import app.callbacks.TouchConsumer;
import app.callbacks.ClickHandler;
import app.callbacks.ItemComparator;

import app.home.search.SearchSuggestionAdapter;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.C_2;
import androidx.lifecycle.T_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuSearchView;
import app.menu.SettingItemsAdapter;

import app.ixsavio.IxsaVioManager;

import app.search.SearchUtil;

import app.wrapper.ContextDelegate;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.samsung.accessory.hearablemgr.R;

import logging.BrowserUtils;

import com.samsung.accessory.hearablemgr.core.searchable.viewmodel.SearchSuggestionsViewModel;

import history.HistoryAdapter;

import analytics.Analytics;

import compat.PollingTimer;

import navigation.ThemeAttrs;

import log.AppLog;

import versions.VersionCompat;

import results.FeatureType;

import data.FieldAdapter;

import system.SystemPropertyReader;

import model.SearchResultItem;

import loader.HistoryLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends PermissionCheckActivity implements SearchCallback {
    public final List appList;
    public AppsAdapter appsAdapter;
    public RecyclerView appsRecyclerView;
    public TextView emptyTextView;
    public HistoryAdapter historyAdapter;
    public RecyclerView historyRecyclerView;
    public LinearLayout contentLayout;
    public final boolean semPlatformSupported;
    public boolean wasInBackground = true;
    public boolean isInitialState = true;
    public HistoryLoader historyLoader;
    public RelativeLayout emptyStateLayout;
    public RelativeLayout entryContainer;
    public SearchResultPresenter presenter;
    public FeatureChecker activityRef;
    public static SearchResultActivity instance;
    public String query;
    public SearchView searchView;

    public TextView footerTextView;
    public final androidx.activity.result.c_2 activityLauncher;
    public CardView initialCard;
    public CardView suggestionCard;
    public RecyclerView suggestionRecyclerView;
    public SearchSuggestionAdapter suggestionAdapter;
    public SearchSuggestionsViewModel viewModel;
    public Toolbar toolbar;

    public final androidx.activity.result.c_2 secondLauncher;

    public SearchResultActivity() {
        int i = DeviceFeatures.isSemDevice() ? Build.VERSION.SEM_PLATFORM_INT : 0;
        this.semPlatformSupported = i >= 160000;
        this.appList = Collections.synchronizedList(new ArrayList());
        this.activityLauncher = this.p(new C_2(2), new Dispatcher(0, this));
        this.secondLauncher = this.p(new C_2(2), new FeatureType(1, this));
    }

    public final void handleIntent(Intent intent) {
        BrowserUtils.info("IxsaVio_SearchResultActivity", "handleIntent : " + intent);
        if (intent == null) {
            return;
        }
        if ("android.intent.action.SEARCH".equals(intent.getAction())) {
            String query = intent.getStringExtra("query");
            this.searchView.x(query);
            BrowserUtils.info("IxsaVio_SearchResultActivity", "query: " + query);
        } else if ("com.samsung.android.intent.action.SEARCH".equals(intent.getAction())) {
            BrowserUtils.debug("IxsaVio_SearchResultActivity", "QUICK_SEARCH_IN_APP_INTENT");
            String query = intent.getStringExtra("query");

            BrowserUtils.debug("IxsaVio_SearchResultActivity", "query : " + query);

            this.searchView.x(query);
        } else if ("android.intent.action.VIEW".equals(intent.getAction())) {
            BrowserUtils.debug("IxsaVio_SearchResultActivity", "QUICK_SEARCH_VIEW_CLICK_ACTION_INTENT");
            Log.d("IxsaVio_SearchResultActivity", "startQuickSearch");
            Log.d("IxsaVio_SearchResultActivity", "intent : " + intent);
            String stringExtra = intent.getStringExtra("intent_extra_data_key");

            try {
                JSONObject jSONObject = new JSONObject(stringExtra);
                Log.d("IxsaVio_SearchResultActivity", "jsonObject : " + jSONObject);
                SearchResultItem searchResultRow = SearchUtil.toResultItem(jSONObject);
                Class<?> cls = Class.forName(searchResultRow.className);
                if (searchResultRow.clickId.equals("fragment")) {
                    ThemeAttrs.openFragment(getApplicationContext(), cls, true);
                } else {
                    Context applicationContext = getApplicationContext();
                    AppLog.info("IxsaVio_Navigator", "getSecondLvlIntent");
                    Intent intent2 = new Intent(applicationContext, cls);
                    intent2.putExtra("class", cls.getName());
                    intent2.addFlags(262144);
                    intent2.addFlags(268435456);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("launch_type_search", true);
                    bundle.putString("click_id", searchResultRow.clickId);
                    intent2.putExtras(bundle);
                    applicationContext.startActivity(intent2);
                }
                finish();
            } catch (JSONException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public final void hideKeyboard() {
        BrowserUtils.debug("IxsaVio_SearchResultActivity", "hideKeyboard inside");
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        View focusedView = getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(this);
        }
        try {
            Objects.requireNonNull(inputMethodManager);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        } catch (Exception e) {
            BrowserUtils.warn("IxsaVio_SearchResultActivity", "hideKeyboard imm is Null");
        }
    }

    public final void showInitialView(boolean flag) {
        BrowserUtils.info("IxsaVio_SearchResultActivity", "isInitialViewVisible: flag: " + flag);
        BrowserUtils.info("IxsaVio_SearchResultActivity", "isHistoryViewVisible: flag: " + flag);

        if (flag) {
            initialCard.setVisibility(View.VISIBLE);
        } else {
            initialCard.setVisibility(View.GONE);
        }
        if (flag) {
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


    public final void submitHistoryQuery(String str) {
        BrowserUtils.info("IxsaVio_SearchResultActivity", "onClick of history item: " + str);
        BrowserUtils.debug("IxsaVio_SearchResultActivity", "searchView : " + this.searchView);
        SearchView searchView = this.searchView;
        if (searchView != null) {
            searchView.x(str);
            Analytics.sendEvent("SRCH0102", "SRCH01", null, null);
            return;
        }
        BrowserUtils.warn("IxsaVio_SearchResultActivity", "onClick: SearchView is null");
    }

    public final void saveSearchQuery(String str) {
        boolean hasQuery = true;
        BrowserUtils.verbose("IxsaVio_SearchResultActivity", "saveSearchQuery query: " + str);
        if (TextUtils.isEmpty(str)) {
            hasQuery = false;
        }
        if (!hasQuery || this.historyLoader == null) {
            BrowserUtils.error("IxsaVio_SearchResultActivity", "saveSearchQuery query not got saved due to some issue");
            return;
        }
        HistoryLoader loader = this.historyLoader;
        Bundle bundle = new Bundle();
        bundle.putString("remove_query", str);
        loader.loaderManager.w(2, bundle, loader);
    }

    public final void refreshAppsList() {
        if (this.appsAdapter == null) {
            AppsAdapter adapter = new AppsAdapter(this.appList);
            this.appsAdapter = adapter;
            this.appsRecyclerView.setAdapter(adapter);
            this.appsRecyclerView.setLayoutManager(new LinearLayoutManager(1));
            return;
        }
        this.appsAdapter.refresh();
    }

    public final synchronized void setAppsView(AppItem mAppItem, int mDataCount) {
        BrowserUtils.debug("IxsaVio_SearchResultActivity", "setView: inside setAppsView");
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
        Collections.sort(this.appList, new ItemComparator(0));
        refreshAppsList();
    }

    public final void updateSearchAdapterValue(int viewValue, String query) {
        BrowserUtils.debug("IxsaVio_SearchResultActivity", "updateSearchAdapterValue :" + viewValue + "_query : " + query);
        if (viewValue != 101) {
            if (viewValue == 102) {
                String str = LogHelper.concat("#", query);
                SearchView searchView = this.searchView;
                if (searchView != null) {
                    searchView.x(str);
                    SearchSuggestionsViewModel searchSuggestionsViewModel = this.viewModel;
                    ArrayList suggestionData = IxsaVioManager.getInstance().getSuggestionData();
                    BrowserUtils.info("SearchSuggestionsViewModel", "refreshSelectedSuggestionItem: suggestionData: size: " + suggestionData.size());
                    searchSuggestionsViewModel.suggestionList.j(suggestionData);
                    HistoryLoader loader = this.historyLoader;
                    Bundle bundle = new Bundle();
                    bundle.putString("remove_query", str);
                    loader.loaderManager.w(2, bundle, loader);
                    Analytics.sendEvent("SRCH0105", "SRCH01", null, query);
                } else {
                    BrowserUtils.debug("IxsaVio_SearchResultActivity", "search view is null");
                }
                BrowserUtils.info("IxsaVio_SearchResultActivity", "onClickSuggestionActivity inside: " + str);
            }
        } else {
            submitHistoryQuery(query);
        }
    }


    @Override
    public final void onBackPressed() {
        if (!this.isInitialState) {
            showInitialView(true);
            this.isInitialState = true;
            this.searchView.x(null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        BrowserUtils.debug("IxsaVio_SearchResultActivity", "onConfigurationChanged");
        if (getResources().getConfiguration().orientation == 2) {
            getWindow().setFlags(1024, 1024);
        } else {
            getWindow().clearFlags(1024);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        setContentView(R.layout.app_search_search_result);

        FeatureChecker checker = new FeatureChecker(1, false);
        checker.activityReference = new WeakReference(this);
        this.activityRef = checker;
        new SearchResultPresenter(this, this);

        SearchSuggestionsViewModel obtainViewModel = (SearchSuggestionsViewModel) new IxsaVioManager((T_2) this).getViewModel(SearchSuggestionsViewModel.class);
        this.viewModel = obtainViewModel;
        isInitialState = true;

        obtainViewModel.suggestionList.d(this, new ActivityObserver(this, 0));
        this.viewModel.selectedSuggestionShown.d(this, new ActivityObserver(this, 1));
        this.viewModel.applicationSuggestionsShown.d(this, new ActivityObserver(this, 2));


        BrowserUtils.debug("IxsaVio_SearchResultActivity", "inside initViews");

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


        SearchManager searchManager = (SearchManager) getSystemService("search");


        if (toolbar != null) {
            searchView = (SearchView) LayoutInflater.from(this).inflate(R.layout.toolbar_search_view_layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            toolbar.addView(searchView, layoutParams);
            G(toolbar);
            PollingTimer actionBar = w();
            if (actionBar != null) {
                actionBar.showCustomView();
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.hideTitle();
                actionBar.setBackgroundDrawable(getDrawable(R.color.toolbar_background));
            }
            searchView.c();
            if (searchManager != null) {
                SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());
                if (searchableInfo != null) {
                    searchView.setSearchableInfo(searchableInfo);
                } else {
                    BrowserUtils.warn("IxsaVio_SearchResultActivity", "SearchableInfo is Null");
                }
            } else {
                BrowserUtils.warn("IxsaVio_SearchResultActivity", "searchManager is Null");
            }

            EditText editText = searchView.findViewById(R.id.sesl_search_src_text);
            editText.setTextColor(getResources().getColor(R.color.theme_app_text));
            editText.setHintTextColor(getResources().getColor(R.color.theme_app_hint));
            editText.setImeOptions(268435456);
            ((ImageView) searchView.findViewById(R.id.sesl_search_icon))
                    .setColorFilter(getResources().getColor(R.color.theme_app_text), PorterDuff.Mode.SRC_IN);
            ImageView close = searchView.findViewById(R.id.sesl_search_close_button);
            close.setColorFilter(getResources().getColor(R.color.theme_app_text), PorterDuff.Mode.SRC_IN);
            close.setOnTouchListener(new TouchConsumer(0));
            ImageView view = searchView.findViewById(R.id.sesl_search_voice_btn);
            view.setColorFilter(getResources().getColor(R.color.theme_app_text), PorterDuff.Mode.SRC_IN);
            // SVI is only tried on newer SEM platforms or China models, and only if the installed SVI package and locale support it
            boolean sviEnabled = false;
            if (this.semPlatformSupported || "China".equals(SystemPropertyReader.get("ro.csc.country_code"))) {
                if (PollingTimer.getSepVersion() < 110100) {
                    Log.w("SearchView", "seslSetSviEnabled: SEP Version is not supported");
                } else {
                    searchView.p0 = true;
                    try {
                        PackageInfo packageInfo = searchView.getContext().getPackageManager()
                                .getPackageInfo(SearchView.w0, 0);
                        long versionCode = packageInfo != null
                                ? Build.VERSION.SDK_INT >= 28 ? VersionCompat.getLongVersionCode(packageInfo) : packageInfo.versionCode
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
            BrowserUtils.debug("IxsaVio_SearchResultActivity", "sviEnabled: " + sviEnabled);
            BrowserUtils.debug("IxsaVio_SearchResultActivity", "isCHNModel: " + "China".equals(SystemPropertyReader.get("ro.csc.country_code")));
            view.setOnClickListener(new ViewClickListener(this, sviEnabled));
            searchView.F.setOnClickListener(new ClickHandler(this, 1));
            ImageView imageView = searchView.F;
            if (imageView != null)
                imageView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(searchView.getQuery())) {
                View voiceButton = searchView.findViewById(R.id.sesl_search_voice_btn);
                if (voiceButton != null)
                    voiceButton.setVisibility(View.VISIBLE);
            }
            searchView.setQueryHint(getResources().getString(R.string.search_items));

            searchView.setOnQueryTextListener(new ContextDelegate(1, this));
            footerTextView.setOnClickListener(new ClickHandler(this, 0));
        }

        BrowserUtils.debug("IxsaVio_SearchResultActivity", "initHistoryRecyclerView");
        showInitialView(true);
        ArrayList history = new ArrayList();
        this.historyAdapter = new HistoryAdapter(history, this.activityRef);
        ArrayList arrayList = new ArrayList();
        SearchSuggestionsViewModel viewModel2 = this.viewModel;
        SearchSuggestionAdapter mSuggestionAdapter = new SearchSuggestionAdapter();
        mSuggestionAdapter.activity = this;
        mSuggestionAdapter.viewModel = viewModel2;
        mSuggestionAdapter.items = arrayList;
        this.suggestionAdapter = mSuggestionAdapter;
        FieldAdapter fieldAdapter = FieldAdapter.getInstance(this);
        Context applicationContext = getApplicationContext();
        ContextDelegate callback = this.historyAdapter.callback;
        this.historyLoader = new HistoryLoader(applicationContext, fieldAdapter, callback);
        this.historyRecyclerView.setAdapter(this.historyAdapter);
        this.suggestionRecyclerView.setAdapter(this.suggestionAdapter);
        this.historyRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        this.suggestionRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        HistoryLoader loader = this.historyLoader;
        loader.loaderManager.w(4, null, loader);

        SearchSuggestionsViewModel model = this.viewModel;
        ArrayList suggestionData = IxsaVioManager.getInstance().getSuggestionData();
        BrowserUtils.info("SearchSuggestionsViewModel", "refreshEntrySuggestionsList: suggestionData: size: " + suggestionData.size());
        model.applicationSuggestionsShown.j(false);
        model.selectedSuggestionShown.j(false);
        model.suggestionList.j(suggestionData);
    }

    @Override
    public final void onDestroy() {
        BrowserUtils.info("IxsaVio_SearchResultActivity", "onDestroy");
        SearchResultPresenter mSearchPresenter = this.presenter;
        if (mSearchPresenter != null) {
            BrowserUtils.info("IxsaVio_SearchResultPresenter", "destroy");
            Handler handler = mSearchPresenter.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                mSearchPresenter.handler = null;
            }
        }
        this.presenter = null;

        this.activityRef = null;
        SearchResultActivity.instance = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        BrowserUtils.info("IxsaVio_SearchResultActivity", "inside onNewIntent");
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BrowserUtils.debug("IxsaVio_SearchResultActivity", "onResume");
        if (!wasInBackground && searchView != null) {
            BrowserUtils.debug("IxsaVio_SearchResultActivity", "searchView = " + searchView);
            searchView.clearFocus();

        }
        BrowserUtils.debug("IxsaVio_SearchResultActivity", "searchView = " + searchView);
        wasInBackground = false;

        if (historyLoader == null) {
            FieldAdapter fieldAdapter = FieldAdapter.getInstance(this);
            historyLoader = new HistoryLoader(getApplicationContext(), fieldAdapter, historyAdapter.callback);
        }

        HistoryLoader loader = historyLoader;
        loader.loaderManager.w(4, null, loader);
        MenuSearchView settingsView = this.presenter.settingsView;
        if (settingsView != null) {
            SettingItemsAdapter settingsAdapter = (SettingItemsAdapter) settingsView.adapter;
            if (settingsAdapter != null) {
                settingsAdapter.refresh();
                BrowserUtils.info("IxsaVio_SettingsView", "refreshSettingsView ");
            }
            BrowserUtils.info("IxsaVio_SearchResultPresenter", "reRenderSettingsView ");

        }
        handleIntent(getIntent());
    }


    @Override
    public final void onUserLeaveHint() {
        BrowserUtils.info("IxsaVio_SearchResultActivity", "KEYCODE_HOME clicked");
        wasInBackground = true;
        super.onUserLeaveHint();
    }

    public static SearchResultActivity getInstance() {
        return instance;
    }

    /** The controller whose switch was tapped last; its action's UI update comes back to that row. */
    public void setCurrentActiveActionItem(com.samsung.accessory.hearablemgr.core.searchable.command.Controller controller) {
        this.currentActiveActionItem = controller;
    }

    private com.samsung.accessory.hearablemgr.core.searchable.command.Controller currentActiveActionItem;
}
