/*
 * Handles two clicks of the search screen: kind 1 goes back, and every other kind deletes the
 * saved search history and then shows its list empty.
 */
package app.callbacks;

import android.os.RemoteException;
import android.view.View;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;

import seccompat.android.util.Log;

/** Clicks of the search screen: kind 0 the "clear history" footer, kind 1 the back arrow. */
public final class ClickHandler implements View.OnClickListener {
    public final SearchResultActivity activity;
    public final int kind;

    public ClickHandler(SearchResultActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 1 returns here, so any kind other than 1, not only 0, reaches the history clearing.
        if (kind == 1) {
            activity.onBackPressed();
            return;
        }
        try {
            // A null query removes every saved query.
            SearchProviderOperationHelper.getInstance().deleteSavedQueryItem(null);
        } catch (RemoteException e) {
            Log.w("IxsaVio_SearchResultActivity", "clear history failed: " + e);
        }
        // Runs whether or not the delete threw, so the history list is shown empty either way.
        activity.historyAdapter.getAdapterListener().displaySavedQuery(new java.util.ArrayList<>());
    }
}
