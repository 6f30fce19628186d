/*
 * Checks the debounce of DelayedExecutor with a 200 ms delay on Robolectric's paused main looper.
 */
package auth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DelayedExecutorTest {

    /** Rapid balance changes are held back: only the last schedule runs, once, after the delay. */
    @Test
    public void delayedExecutorRunsOnceAfterTheLastSchedule() {
        int[] runs = {0};
        DelayedExecutor executor = new DelayedExecutor(() -> runs[0]++, 200L);
        executor.schedule();
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        // The second schedule at 150 ms restarts the wait, moving the run from 200 ms to 350 ms.
        // At 300 ms it has not run; at 360 ms it has run once.
        executor.schedule();
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals(0, runs[0]);
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);
    }
}
