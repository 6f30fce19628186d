/*
 * Shows a web page's fullscreen custom view, such as a video, by wrapping it in a black container
 * laid over the activity's decor view, and removes it again on hide. onShowCustomView saves the
 * requested orientation and the callback, and onHideCustomView restores and fires them. A non-null
 * customView marks that a view is showing and guards both methods. setFullscreen toggles the
 * window's fullscreen flag and the shown view's system UI visibility.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * WebChromeClient that handles fullscreen video/content playback.
 */
public final class FullscreenChromeClient extends WebChromeClient {

    public final Activity activity;
    /**
     * -1 is MATCH_PARENT in both directions, so the container fills the decor view and the content
     * fills the container.
     */
    public final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(-1, -1);

    public View customView;
    public int savedOrientation;
    public FullscreenContainer customViewContainer;
    public CustomViewCallback customViewCallback;

    public FullscreenChromeClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * The window attributes are changed on a copy and only take effect once setAttributes is
     * called at the end.
     */
    public final void setFullscreen(boolean enabled) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (enabled) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (customView != null) {
                customView.setSystemUiVisibility(6);
            }
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (customView != null) {
                customView.setSystemUiVisibility(0);
            }
        }
        window.setAttributes(attrs);
    }

    @Override
    public final void onHideCustomView() {
        // With no custom view showing there is nothing to remove, and customViewCallback may not
        // be set yet.
        if (customView == null) {
            return;
        }
        setFullscreen(false);
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.removeView(customViewContainer);
        // Clearing these fields lets the next onShowCustomView pass its guard.
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        activity.setRequestedOrientation(savedOrientation);
        super.onHideCustomView();
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view can show at a time. A second request is turned down at once by
        // telling its own callback that it is hidden.
        if (this.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Saved so onHideCustomView can put back the orientation the activity had requested before
        // fullscreen.
        savedOrientation = activity.getRequestedOrientation();
        FullscreenContainer container = new FullscreenContainer(activity);
        container.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.black));
        customViewContainer = container;
        customViewContainer.addView(view, fullscreenParams);
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // The decor view is cast to FrameLayout, and the container goes on top of the whole window
        // content.
        decorView.addView(customViewContainer, fullscreenParams);
        customView = view;
        customViewCallback = callback;
        setFullscreen(true);
        super.onShowCustomView(view, callback);
    }
}
