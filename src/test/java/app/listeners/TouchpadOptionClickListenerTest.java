/*
 * Checks that a listener built for side 1 records that side on the activity and shows the option
 * popup with the right side's current option checked.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TouchpadOptionClickListenerTest {

    @Test
    public void aRightOptionTapOpensThatSidesPopupWithItsOptionMarked() {
        TouchpadActivity activity = Robolectric.buildActivity(TouchpadActivity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        // Giving the two sides different values lets the check tell which side the popup was built
        // from. The right side holds 1.
        activity.options.leftOption = 2;
        activity.options.rightOption = 1;

        new TouchpadOptionClickListener(activity, 1).onClick(anchor);
        // Runs anything the click posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals(1, activity.selectedSide);
        assertTrue(activity.optionPopup.popupWindow.isShowing());
        ListView list = (ListView) activity.optionPopup.popupWindow.getContentView();
        assertEquals("Voice assistant", list.getItemAtPosition(list.getCheckedItemPosition()));
    }
}
