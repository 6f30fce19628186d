package app.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;

import java.util.List;

/**
 * Watches the search screen's suggestion view model: kind 0 the suggested tags, kind 1 whether a
 * tag was picked, kind 2 whether the "all tags" row was picked.
 */
public final class ActivityObserver implements Observer<Object> {
    public final SearchResultActivity activity;
    public final int kind;

    public ActivityObserver(SearchResultActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                if (activity.suggestionAdapter == null || value == null) {
                    return;
                }
                activity.suggestionAdapter.updateMQueryItems((List) value);
                activity.suggestionCard.setVisibility(((List) value).isEmpty() ? View.GONE : View.VISIBLE);
                return;
            }
            case 1:
                // A tag was picked under the search box: it is searched as "#tag", once.
                if (Boolean.TRUE.equals(value)) {
                    activity.viewModel.selectedSuggestionShown.setValue(Boolean.FALSE);
                    activity.updateSearchAdapterValue(SearchUtil.ON_SUGGESTION_ITEM_CLICK, activity.viewModel.selectedQuery.getValue());
                }
                return;
            default:
                // The "all tags" row was picked: that screen opens, once.
                if (Boolean.TRUE.equals(value)) {
                    activity.viewModel.applicationSuggestionsShown.setValue(Boolean.FALSE);
                    activity.openAllSuggestions();
                }
        }
    }
}
