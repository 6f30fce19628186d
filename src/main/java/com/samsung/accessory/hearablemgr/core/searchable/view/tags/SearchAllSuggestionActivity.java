/*
 * Hosts the full-page list of saved suggestions and hands the one the user taps back to the screen
 * that opened it. onCreate hides the keyboard, gets the SearchSuggestionsViewModel and registers
 * observers. It then builds the RecyclerView and adapter and asks the view model to reload the
 * list. The list LiveData feeds the adapter. Once queryIsSelected emits a non-null value,
 * selectedQuery is watched, and a non-null query is put into a result intent before the activity
 * finishes.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view.tags;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.core.searchable.viewmodel.SearchSuggestionsViewModel;
import permission.ui.PermissionCheckActivity;

import java.util.ArrayList;
import java.util.Objects;

public class SearchAllSuggestionActivity extends PermissionCheckActivity {

    private String TAG = "IxsaVio_SearchAllSuggestionActivity";
    private SearchSuggestionsViewModel viewModel;
    private AllSearchSuggestionAdapter allSearchSuggestionAdapter;
    private RecyclerView suggestionRecyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all_suggestion);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        hideKeyboard();
        // Scoped to this activity, so the adapter created in initializeUI gets this same instance
        // and its clicks reach the observers below.
        viewModel = new ViewModelProvider(this).get(SearchSuggestionsViewModel.class);
        observeViewModel();
        suggestionRecyclerView = findViewById(R.id.suggestionRecyclerView);
        initializeUI();
    }

    private void observeViewModel() {
        SearchLog.d(TAG, "observeViewModel");
        // LiveData delivers values only while the activity is at least started, which is after
        // onCreate has run initializeUI and created the adapter.
        viewModel.allSuggestionItems.observe(this, items -> {
                SearchLog.i(TAG, "observeViewModel: observe suggestions: " + items.size());
                allSearchSuggestionAdapter.updateSuggestions(items);
        });

        viewModel.queryIsSelected.observe(this, flag -> {
            SearchLog.i(TAG, "observeViewModel: observe query is selected");
            if (flag != null) {
                // A new observer is added each time a non-null flag arrives; it fires with the
                // current query and again on later changes.
                viewModel.selectedQuery.observe(this, query -> {
                    if (query != null)
                        updateSearchResultActivity(query);
                });
            }
        });
    }
    private void initializeUI() {
        SearchLog.d(TAG, "initializeUI");
        allSearchSuggestionAdapter = new AllSearchSuggestionAdapter(new ArrayList<>(), viewModel);
        suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        suggestionRecyclerView.setAdapter(allSearchSuggestionAdapter);
        // Runs after the adapter is attached, so the list this produces has an adapter to go to.
        viewModel.refreshAllSuggestionList();
    }

    private void updateSearchResultActivity(String query) {
        SearchLog.d(TAG, "updateSearchResultActivity: inside");
        // SearchResultActivity is only the target named in the result intent and is not started
        // here; the caller reads the "query" extra.
        Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
        intent.putExtra("query", query);
        // After finish, the caller gets this intent with result code 102.
        setResult(102, intent);
        SamsungAnalyticsUtil.sendEvent("SRCH0402", "SRCH04", query);
        finish();
        SearchLog.d(TAG, "finish()");
    }


    private void hideKeyboard() {
        SearchLog.d(TAG, "hideKeyboard inside");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentView = getCurrentFocus();
        // With nothing focused, a new unattached View supplies the token, so the hide call still
        // runs.
        if (currentView == null) {
            currentView = new View(getApplicationContext());
        }
        try {
            // requireNonNull turns a missing InputMethodManager into an exception, which the catch
            // below logs instead of crashing.
            Objects.requireNonNull(imm).hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        } catch (Exception e){
            SearchLog.e(TAG, "hideKeyboard imm is Null");
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Logs the analytics event and closes the screen; returning true marks up navigation as
        // handled.
        SamsungAnalyticsUtil.sendEvent("SRCH00", "SRCH04");
        finish();
        return true;
    }
}
