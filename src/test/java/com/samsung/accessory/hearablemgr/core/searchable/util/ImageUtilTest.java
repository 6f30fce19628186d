/*
 * Checks that ImageUtil.getImageDrawable resolves a drawable resource by its name under
 * Robolectric. It must return a drawable for a name that exists and null for one that does not.
 */
package com.samsung.accessory.hearablemgr.core.searchable.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

    @Test
    public void resultIconIsTheDrawableOfThatNameOrNone() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(ImageUtil.getImageDrawable(context, "settings_item_icon"));
        // An unknown name must give null rather than throw, or the assertion is never reached.
        assertNull(ImageUtil.getImageDrawable(context, "no_such_icon"));
    }
}
