/*
 * Checks that a ClickListenerBase ignores a second click made before the main looper has run, and
 * takes clicks again once it has.
 */
package listener;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClickListenerBaseTest {

    @Test
    public void aSecondClickIsIgnoredUntilTheMainThreadHasRun() {
        int[] clicks = {0};
        ClickListenerBase listener = new ClickListenerBase() {
            @Override
            public void handleClick(View view) {
                clicks[0]++;
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        // With the main looper paused, tasks the first click posts stay queued, so clicking stays
        // blocked.
        ShadowLooper.pauseMainLooper();
        listener.onClick(view);
        listener.onClick(view);
        assertEquals(1, clicks[0]);

        // Running the queued tasks lifts the block, so the third click counts.
        ShadowLooper.idleMainLooper();
        listener.onClick(view);
        assertEquals(2, clicks[0]);
        // Drains what the third click queued.
        ShadowLooper.idleMainLooper();
    }
}
