/*
 * Checks the settings search index that the core service fills from its assets. After the app
 * starts, the index must answer fuzzy and tag queries. A locale-change broadcast must refill it
 * after it has been emptied. Once the service is destroyed, the same broadcast must leave it
 * empty. The three phases run in order on the one singleton index, so each phase depends on the
 * state the one before it left behind.
 */
package com.samsung.accessory.hearablemgr.core.searchable.util;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;
import com.samsung.accessory.hearablemgr.core.searchable.enhancedsearch.FuzzySearch;
import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import earbuds.PhoneWithEarbuds;

/** The search index that CoreService builds from search_db.xml at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SearchUtilTest {
    /**
     * Reduces result rows to their titles, so a whole answer list can be compared with one
     * assertEquals.
     */
    private static List<String> titles(List<SettingsItem> items) {
        List<String> titles = new ArrayList<>();
        for (SettingsItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void theIndexHoldsTheAssetsRowsAndIsRebuiltOnALocaleChangeUntilTheServiceEnds() throws Exception {
        // Only the side effects of constructing the phone are used here; the instance is not kept.
        new PhoneWithEarbuds();
        SearchProviderOperationHelper index = SearchProviderOperationHelper.getInstance();
        // CoreService builds it at the app's start
        waitFor(() -> !index.getIndexedWordList("").isEmpty());
        // The candidate word is passed with both flags false, and the search must find exactly one
        // row: the equalizer row, opened through SettingsActivity with its layout click id.
        List<SettingsItem> rows = index.getSearchResultList(new FuzzySearch.CandidateWord("equalizer", false, false), false);
        assertEquals(1, rows.size());
        assertEquals("com.samsung.accessory.hearablemgr.module.settings.SettingsActivity", rows.get(0).getFragment());
        assertEquals("layout_item_equalizer", rows.get(0).getClickId());
        // a row whose feature the earbuds lack (charging by power sharing) is left out of the answers
        assertEquals(List.of("Checking the case battery"), titles(index.getSearchTagList("Battery", true)));

        // Emptying the index first makes the wait below prove a rebuild, rather than find rows
        // left over from the start.
        index.deleteAll();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        waitFor(() -> !index.getSearchResultList(new FuzzySearch.CandidateWord("equalizer", false, false), false).isEmpty());

        Application.getCoreService().onDestroy();
        index.deleteAll();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Idling the main looper delivers the broadcast, and the half-second sleep gives a
        // background rebuild time to run. An empty answer therefore means that no rebuild happened
        // after onDestroy.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertTrue(index.getSearchResultList(new FuzzySearch.CandidateWord("equalizer", false, false), false).isEmpty());
    }
}
