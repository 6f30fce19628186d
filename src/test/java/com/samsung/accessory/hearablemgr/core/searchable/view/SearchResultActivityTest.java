/*
 * Drives SearchResultActivity through Robolectric over the index the app builds at start. It
 * checks queries with highlighted matches, tags, the all-tags screen, history, search intents, and
 * where a tapped row leads with the earbuds disconnected and connected. Tests find rows by their
 * shown text in one of three recycler views (results, history, tag suggestions) through texts and
 * shown, and tap them through tap. They type queries through search, which polls on a moving clock
 * until the debounced search shows an expected row. setUp must wait for the index before building
 * the screen, and tearDown closes the phone.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view;

import static earbuds.PhoneWithEarbuds.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.db.SearchProviderOperationHelper;
import com.samsung.accessory.hearablemgr.core.searchable.view.tags.SearchAllSuggestionActivity;
import com.samsung.accessory.hearablemgr.module.aboutmenu.LabsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsUseTouchpadFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import earbuds.PhoneWithEarbuds;

/** The search screen as Home and Settings open it, over the index that the app builds at its start. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    /** The screen searches half a second after the last input: the clock moves on while a test waits. */
    private static final Duration STEP = Duration.ofMillis(100);
    /**
     * Created fresh in setUp for each test. Tests that call connect() on it get the connected
     * behaviour of tapped rows.
     */
    private PhoneWithEarbuds phone;
    /**
     * Some tests replace it with a newly built activity, so the helpers always read the current
     * screen.
     */
    private SearchResultActivity screen;

    @Before
    public void setUp() throws Exception {
        phone = new PhoneWithEarbuds();
        // the index that CoreService builds at the app's start
        waitFor(() -> !SearchProviderOperationHelper.getInstance().getIndexedWordList("").isEmpty());
        // setup() runs create, start and resume, so the search view and its lists exist before any
        // test step.
        screen = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The shown views of a list (results, history or tags) with that text, in order. */
    private static List<TextView> texts(View view, String text, List<TextView> found) {
        // Only views that are currently shown count, so rows hidden along with their section are
        // ignored. The match is on the whole text, not on a substring.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add((TextView) view);
        }
        // The walk is depth-first in child order, so the first entry in found is the first match
        // in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    private TextView shown(int listId, String text) {
        List<TextView> found = texts(screen.findViewById(listId), text, new ArrayList<>());
        // Returns null when nothing matches, which the tests use to assert that a row is absent.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the row (the clickable parent) that shows the text. */
    private void tap(int listId, String text) {
        View view = shown(listId, text);
        // Climbs from the text view to its first clickable ancestor. The text must be shown:
        // otherwise shown returns null and the first isClickable call throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private void search(String query, String expected) throws InterruptedException {
        // Passing false only fills the box. The screen then runs its own delayed search, which is
        // awaited in STEP ticks until the expected title is shown.
        screen.searchView.setQuery(query, false);
        waitFor(STEP, () -> shown(R.id.apps_recycler, expected) != null);
    }

    @Test
    public void aQueryFindsASettingsRowAndATipWithTheQueryHighlighted() throws Exception {
        search("touch", "Touch controls");
        // A query of "touch" must show both the Settings section and the Tips section of the
        // results.
        assertTrue(shown(R.id.apps_recycler, "Settings") != null && shown(R.id.apps_recycler, "Tips") != null);
        Spanned title = (Spanned) shown(R.id.apps_recycler, "Block touches").getText();
        // The title "Block touches" must carry exactly one colour span, covering just the
        // lowercase "touch" that matched the query.
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("touch", title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString());
        // Masking with 0xffffff drops the alpha byte, so only the RGB parts of the span colour and
        // the resource colour are compared.
        assertEquals(screen.getColor(R.color.search_highlight_color) & 0xffffff, spans[0].getForegroundColor() & 0xffffff);
        assertNull(shown(R.id.apps_recycler, "Equalizer"));
    }

    @Test
    public void aSearchIntentSetsTheQueryOnceAndANewOneReplacesIt() throws Exception {
        // The intent carries the SEARCH action and a "query" extra, and the created screen must
        // show that extra in its search view.
        ActivityController<SearchResultActivity> search = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent("android.intent.action.SEARCH").putExtra("query", "touch")).setup();
        screen = search.get();
        assertEquals("touch", screen.searchView.getQuery().toString());
        // as Android delivers it to the open screen: paused, the new intent, resumed
        search.pause().newIntent(new Intent("android.intent.action.SEARCH").putExtra("query", "noise")).resume();
        assertEquals("noise", screen.searchView.getQuery().toString());
        // back from the background, the screen keeps what the user typed since
        screen.searchView.setQuery("block", false);
        // A full stop, restart and resume cycle must keep the typed "block", not apply the "noise"
        // intent again.
        search.pause().stop().restart().start().resume();
        assertEquals("block", screen.searchView.getQuery().toString());
    }

    @Test
    public void aTappedTagIsSearchedAsATag() throws Exception {
        // Tag suggestions show their text with a leading "#". Tapping one must put exactly that
        // text in the search box and search by tag.
        tap(R.id.suggestion_recycler, "#Connectivity");
        waitFor(STEP, () -> shown(R.id.apps_recycler, "Reset earbuds") != null);
        assertEquals("#Connectivity", screen.searchView.getQuery().toString());
        // rows filed under the tag, whatever their text; tips in their own section
        assertTrue(shown(R.id.apps_recycler, "Seamless earbud connection") != null && shown(R.id.apps_recycler, "Pairing the earbuds") != null);
        // Block touches matched the text query "touch" in another test, but it must not be among
        // the rows filed under #Connectivity.
        assertNull(shown(R.id.apps_recycler, "Block touches"));
    }

    @Test
    public void theAllTagsScreenHandsTheChosenTagBackAsTheQuery() throws Exception {
        // six saved tags: five under the search box, then the row that opens them all
        assertNull(shown(R.id.suggestion_recycler, "#Sound"));
        // The last suggestion row shows the search_all_tags string. Tapping it must start
        // SearchAllSuggestionActivity for a result, not as a plain start.
        tap(R.id.suggestion_recycler, screen.getString(R.string.search_all_tags));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SearchAllSuggestionActivity.class.getName(), request.intent.getComponent().getClassName());

        // Robolectric only records the start, so the all-tags screen is built here from the
        // recorded intent.
        SearchAllSuggestionActivity allTags = Robolectric.buildActivity(SearchAllSuggestionActivity.class, request.intent).setup().get();
        waitFor(STEP, () -> !texts(allTags.getWindow().getDecorView(), "#Sound", new ArrayList<>()).isEmpty());
        // The click goes to the direct parent of the "#Sound" text, the row that holds it, and
        // must make the screen finish.
        View sound = texts(allTags.getWindow().getDecorView(), "#Sound", new ArrayList<>()).get(0);
        ((View) sound.getParent()).performClick();
        assertTrue(allTags.isFinishing());
        // Hands the finished screen's result code and intent back to the search screen, as the
        // system would. Its onActivityResult must then search the chosen tag.
        shadowOf(screen).receiveResult(request.intent, shadowOf(allTags).getResultCode(), shadowOf(allTags).getResultIntent());

        waitFor(STEP, () -> shown(R.id.apps_recycler, "Active noise canceling") != null);
        assertEquals("#Sound", screen.searchView.getQuery().toString());
    }

    @Test
    public void aSubmittedQueryComesBackInTheHistoryAndRunsAgainFromThere() throws Exception {
        search("equalizer", "Equalizer");
        // Submitting with true is the step whose query the next visit must list in its history.
        // The earlier search call only showed results.
        screen.searchView.setQuery("equalizer", true);
        screen.onBackPressed();
        // a new visit of the screen lists it
        screen = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        waitFor(STEP, () -> shown(R.id.history_recycler, "equalizer") != null);
        tap(R.id.history_recycler, "equalizer");
        waitFor(STEP, () -> shown(R.id.apps_recycler, "Equalizer") != null);
    }

    @Test
    public void disconnectedATipOpensItsPageButASettingsRowAsksToConnect() throws Exception {
        search("touch", "Touch controls");
        tap(R.id.apps_recycler, "Touch controls");
        // Takes the intent this tap started. The tip page is chosen by its "class" extra, which
        // names the fragment to show.
        Intent tip = shadowOf(screen).getNextStartedActivity();
        assertEquals(TipsAndUserManualActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(TipsUseTouchpadFragment.class.getName(), tip.getStringExtra("class"));

        search("in-ear", "In-ear detection for calls");
        tap(R.id.apps_recycler, "In-ear detection for calls");
        // Without a connection, the settings row must start nothing and show only the
        // connect-earbuds toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.search_connect_earbuds), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectedTheNoiseSwitchSetsTheEarbudsAndARowOpensSettingsAtItsRow() throws Exception {
        phone.connect();
        search("noise", "Active noise canceling");
        // The switch is not inside the title's parent but one level higher, in the row container,
        // so the lookup climbs two parents before searching by id.
        CustomSwitch noise = (CustomSwitch) ((ViewGroup) shown(R.id.apps_recycler, "Active noise canceling").getParent().getParent())
                .findViewById(R.id.switch_btn);
        assertFalse(noise.isChecked());
        noise.performClick();
        // The click must reach the earbuds, whose noiseReduction flag turns true once the message
        // arrives.
        waitFor(() -> phone.earbuds.noiseReduction);

        search("in-ear", "In-ear detection for calls");
        tap(R.id.apps_recycler, "In-ear detection for calls");
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Settings must be opened with the launch_type_search flag and the row's click id, so that
        // it can go to that row.
        assertTrue(settings.getBooleanExtra("launch_type_search", false));
        assertEquals("layout_item_in_ear_detection", settings.getStringExtra("click_id"));
    }

    @Test
    public void connectedARowOpensTheScreenThatHoldsIt() throws Exception {
        phone.connect();
        search("block", "Block touches");
        tap(R.id.apps_recycler, "Block touches");
        Intent touch = shadowOf(screen).getNextStartedActivity();
        assertEquals(TouchpadActivity.class.getName(), touch.getComponent().getClassName());
        // The click id is compared as it stands, trailing underscore included. Each screen gets
        // its own row's id.
        assertEquals("layout_lock_touchpad_", touch.getStringExtra("click_id"));
        search("relieve", "Relieve pressure with ambient sound");
        tap(R.id.apps_recycler, "Relieve pressure with ambient sound");
        Intent labs = shadowOf(screen).getNextStartedActivity();
        assertEquals(LabsActivity.class.getName(), labs.getComponent().getClassName());
        assertEquals("layout_relieve_pressure_ambient_sound", labs.getStringExtra("click_id"));
    }
}
