/*
 * Activity base that requests SCREEN_ORIENTATION_USER (value 2) after the parent onCreate.
 */
package permission.ui;

import android.os.Bundle;

import baseui.ActivityContext;

public abstract class PortraitActivity extends ActivityContext {

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setRequestedOrientation(2);
    }
}
