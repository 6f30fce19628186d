package image;

import com.samsung.accessory.hearablemgr.R;

import seccompat.android.util.Log;

/**
 * The log calls of the other version's search import and socket code under this name (they go to
 * the app's one log class), and the cover widget's background.
 */
public final class ImageResolver {
    private ImageResolver() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** The background of the large cover widget. */
    public static int getBackgroundRes() {
        return R.drawable.cover_widget_background;
    }
}
