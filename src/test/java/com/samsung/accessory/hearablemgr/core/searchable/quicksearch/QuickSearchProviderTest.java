/*
 * Queries the app's two search content providers through the ContentResolver, using the
 * quick-search and finder URIs, and checks their rows and where their intents lead. setUp waits
 * until CoreService's search index has words, and queries return null until the earbuds connect.
 * Finder intents are opened through SearchResultActivity, which forwards to the settings or tips
 * screen and finishes. The tests also cover the in-app search intent handed out by the provider's
 * call method, and an update of one index row selected by click id.
 */
package com.samsung.accessory.hearablemgr.core.searchable.quicksearch;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.core.searchable.db.SearchContract;
import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsPairingFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import earbuds.PhoneWithEarbuds;
import java.time.Duration;

/** The answers to the phone's own search and to the finder app, through the providers the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchProviderTest {
    /**
     * Suggestion queries; the search term is passed as the first selection argument.
     */
    private static final Uri QUICK = Uri.parse("content://com.samsung.accessory.neobeanmgr.quicksearch/search_suggest_query");
    /**
     * Finder queries, whose rows carry a title and an intent URI string.
     */
    private static final Uri FINDER = Uri.parse("content://com.samsung.accessory.neobeanmgr.finder/search");
    private PhoneWithEarbuds phone;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds();
        // the index that CoreService builds at the app's start
        waitFor(() -> !SearchProviderOperationHelper.getInstance().getIndexedWordList("").isEmpty());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string exactly;
     * for a view that is not a group, the loop stops at once because the instanceof check is part
     * of its condition.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bothAnswerOnlyWhileTheEarbudsAreConnected() throws Exception {
        // Before connecting, both providers return a null cursor rather than an empty one.
        assertNull(resolver.query(QUICK, null, null, new String[]{"touch"}, null));
        assertNull(resolver.query(FINDER, null, null, new String[]{"touch"}, null));

        phone.connect();
        try (Cursor cursor = resolver.query(QUICK, null, null, new String[]{"touch"}, null)) {
            // settings rows first, then tips, each leading to its screen
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Block touches", cursor.getString(cursor.getColumnIndex("suggest_text_1")));
            assertEquals("Settings", cursor.getString(cursor.getColumnIndex("suggest_group")));
            // suggest_intent_data carries the earbuds' address, and the extra data is JSON naming
            // the settings row to click.
            assertEquals(PhoneWithEarbuds.ADDRESS, cursor.getString(cursor.getColumnIndex("suggest_intent_data")));
            assertEquals("layout_lock_touchpad_", new JSONObject(cursor.getString(cursor.getColumnIndex("suggest_intent_extra_data"))).getString("clickid"));
            cursor.moveToNext();
            assertEquals("Touch controls", cursor.getString(cursor.getColumnIndex("suggest_text_1")));
            assertEquals("Tips", cursor.getString(cursor.getColumnIndex("suggest_group")));
        }
    }

    /** The screen that the search screen opens for a finder result's intent, closing itself. */
    private static Intent opened(String uri) throws Exception {
        // URI_INTENT_SCHEME parses the whole intent from the finder row: action, component and
        // extras.
        Intent open = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class, open).setup();
        // The search screen finishes once it has started its target, which getNextStartedActivity
        // returns.
        assertTrue(screen.get().isFinishing());
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void finderResultsOpenTheSettingsRowOrTheTipPage() throws Exception {
        phone.connect();
        String setting;
        String tip;
        try (Cursor cursor = resolver.query(FINDER, null, null, new String[]{"in-ear"}, null)) {
            // "in-ear" matches exactly one setting row.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("In-ear detection for calls", cursor.getString(cursor.getColumnIndex("title")));
            setting = cursor.getString(cursor.getColumnIndex("intent"));
        }
        try (Cursor cursor = resolver.query(FINDER, null, null, new String[]{"pairing"}, null)) {
            cursor.moveToFirst();
            assertEquals("Pairing the earbuds", cursor.getString(cursor.getColumnIndex("title")));
            tip = cursor.getString(cursor.getColumnIndex("intent"));
        }
        Intent settings = opened(setting);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen gets the row's click id and a flag saying it was opened from search.
        assertEquals("layout_item_in_ear_detection", settings.getStringExtra("click_id"));
        assertTrue(settings.getBooleanExtra("launch_type_search", false));
        Intent tips = opened(tip);
        assertEquals(TipsAndUserManualActivity.class.getName(), tips.getComponent().getClassName());
        // The tips screen is told which fragment class to show, here the pairing tip.
        assertEquals(TipsPairingFragment.class.getName(), tips.getStringExtra("class"));
    }

    @Test
    public void theInAppSearchIntentSearchesInTheSearchScreen() throws Exception {
        // Provider method call with no arg or extras; the intent comes back under
        // inAppSearchIntent.
        Bundle answer = resolver.call(QUICK, "getInAppSearchIntent", null, null);
        Intent search = answer.getParcelable("inAppSearchIntent");
        assertEquals("com.samsung.android.intent.action.SEARCH", search.getAction());
        // The query extra is what the screen searches for.
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, search.putExtra("query", "equalizer")).setup().get();
        // the screen searches half a second after the last input
        waitFor(Duration.ofMillis(100), () -> shows(screen.findViewById(com.samsung.accessory.hearablemgr.R.id.apps_recycler), "Equalizer"));
    }

    @Test
    public void anIndexUpdateWithItsOwnSelectionChangesOnlyTheRowItNames() throws Exception {
        ContentValues values = new ContentValues();
        values.put(SearchContract.IndexEntry.COLUMN_SUBTEXT, "Sound settings");
        // Waits until the equalizer row is indexed, so the update has a row to change.
        waitFor(() -> {
            try (Cursor row = resolver.query(SearchContract.IndexEntry.CONTENT_URI, null, "clickid = 'layout_item_equalizer'", null, null)) {
                return row.getCount() == 1;
            }
        });
        // The returned row count shows that the update's own selection limited it to one row.
        assertEquals(1, resolver.update(SearchContract.IndexEntry.CONTENT_URI, values, "clickid = 'layout_item_equalizer'", null));
    }
}
