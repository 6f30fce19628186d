package app.listeners;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container view for fullscreen web content.
 */
public final class FullscreenContainer extends FrameLayout {

    /**
     * Only the context constructor exists, so the view is built in code rather than inflated.
     */
    public FullscreenContainer(Context ctx) {
        super(ctx);
    }
}
