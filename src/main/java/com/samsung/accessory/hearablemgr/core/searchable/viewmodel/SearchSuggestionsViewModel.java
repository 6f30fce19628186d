package com.samsung.accessory.hearablemgr.core.searchable.viewmodel;

import android.os.RemoteException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;
import com.samsung.accessory.hearablemgr.core.searchable.model.SavedSuggestionItem;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;

import java.util.List;

/**
 * The saved tags of the search screens and the user's pick among them: a tag (its query) or the
 * "all tags" footer.
 */
public class SearchSuggestionsViewModel extends ViewModel {
    private static final String TAG = "SearchSuggestionsViewModel";

    /** The tags under the search box. */
    public final MutableLiveData<List<SavedSuggestionItem>> suggestionList = new MutableLiveData<>();
    /** Every saved tag, for the all-tags screen. */
    public final MutableLiveData<List<SavedSuggestionItem>> allSuggestionItems = new MutableLiveData<>();
    public final MutableLiveData<Boolean> queryIsSelected = new MutableLiveData<>();
    public final MutableLiveData<String> selectedQuery = new MutableLiveData<>();
    public final MutableLiveData<Boolean> footerSelected = new MutableLiveData<>();
    /** queryIsSelected, under the name the search screen watches. */
    public final MutableLiveData<Boolean> selectedSuggestionShown = queryIsSelected;
    /** footerSelected, under the name the search screen watches. */
    public final MutableLiveData<Boolean> applicationSuggestionsShown = footerSelected;

    /** A tag was picked: its text becomes the query. */
    public void setSelectedSuggestionQuery(String query) throws RemoteException {
        SearchLog.i(TAG, "setSelectedSuggestionQuery: " + query);
        selectedQuery.setValue(query);
        queryIsSelected.setValue(Boolean.TRUE);
    }

    /** The "all tags" footer was picked; it replaces any tag pick. */
    public void isFooterViewSelected() {
        SearchLog.i(TAG, "isFooterViewSelected: inside");
        footerSelected.setValue(Boolean.TRUE);
        queryIsSelected.setValue(Boolean.FALSE);
    }

    /** Reads every saved tag from the search index. */
    public void refreshAllSuggestionList() {
        List<SavedSuggestionItem> items = SearchProviderOperationHelper.getInstance().getAllSearchSuggestionItems();
        SearchLog.i(TAG, "refreshAllSuggestionList: size: " + items.size());
        allSuggestionItems.postValue(items);
    }
}
