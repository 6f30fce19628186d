/*
 * Reacts to observed values from the full suggestion screen, with kind choosing the role. Kind 0
 * replaces the adapter's rows with each new suggestion list. Kind 1, on a non-null selection flag,
 * starts observing the view model's selected query with a kind-2 observer. Kind 2 sends that query
 * back as the screen's result and closes the screen.
 */
package app.home.search;

import android.content.Intent;

import androidx.lifecycle.Observer;

import analytics.Analytics;

import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.core.searchable.view.tags.SearchAllSuggestionActivity;

import java.util.List;

public final class SuggestionObserver implements Observer {
    public final int kind;
    public final SearchAllSuggestionActivity activity;

    public SuggestionObserver(SearchAllSuggestionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchAllSuggestionActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                List suggestions = (List) obj;
                int i = SearchAllSuggestionActivity.REQUEST_CODE;
                activity.getClass();
                StringBuilder debug = new StringBuilder();
                debug.append("observeViewModel: observe suggestions: ");
                debug.append(suggestions.size());
                util.ImageResolver.info(activity.tag, debug.toString());
                SuggestionAdapter adapter = activity.adapter;
                // Clears and refills the existing list in place, so the adapter keeps the same
                // list object and one full refresh redraws every row.
                adapter.items.clear();
                adapter.items.addAll(suggestions);
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                Boolean selected = (Boolean) obj;
                util.ImageResolver.info(activity.tag, "observeViewModel: observe query is selected");
                if (selected != null) {
                    activity.viewModel.selectedQuery.observe(activity, new SuggestionObserver(activity, 2));
                    return;
                }
                return;
            }
            default: {
                String text = (String) obj;
                // A null query leaves the screen open and sends nothing.
                if (text != null) {
                    String str = activity.tag;
                    util.ImageResolver.debug(str, "updateSearchResultActivity: inside");
                    Intent i2 = new Intent(activity.getApplicationContext(), SearchResultActivity.class);
                    // The query goes back under the "query" extra with result code 102, and an
                    // analytics event carries it before the screen finishes.
                    i2.putExtra("query", text);
                    activity.setResult(102, i2);
                    Analytics.sendEvent("SRCH0402", "SRCH04", null, text);
                    activity.finish();
                    util.ImageResolver.debug(str, "finish()");
                    return;
                }
                int i3 = SearchAllSuggestionActivity.REQUEST_CODE;
                activity.getClass();
                return;
            }
        }
    }
}
