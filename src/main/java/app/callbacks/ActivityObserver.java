package app.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;

import java.util.List;

/**
 * Watches the search screen's suggestion view model: kind 0 the suggested tags, kind 1 whether a
 * chosen suggestion is being searched, kind 2 whether the suggestions are shown.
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
                activity.suggestionAdapter.items.clear();
                activity.suggestionAdapter.items.addAll((List) value);
                activity.suggestionAdapter.notifyDataSetChanged();
                activity.suggestionCard.setVisibility(((List) value).isEmpty() ? View.GONE : View.VISIBLE);
                return;
            }
            case 1:
                // A chosen suggestion runs as a search, so the start views make way for results.
                if (Boolean.TRUE.equals(value)) {
                    activity.showInitialView(false);
                }
                return;
            default:
                activity.suggestionCard.setVisibility(Boolean.FALSE.equals(value) ? View.GONE : View.VISIBLE);
        }
    }
}
