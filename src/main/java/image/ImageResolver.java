package image;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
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

    /**
     * Ends a routine configuration screen with the chosen value for the routines app: the value
     * under intent_params (the extra the screen was started with) and its label under
     * label_params.
     */
    public static void setRoutineResult(Activity activity, String label, String value) {
        Log.d("IxsaVio_RoutineUtils", "setRoutineResult() : " + label + ", " + value);
        Intent intent = new Intent();
        intent.putExtra("intent_params", value);
        intent.putExtra("label_params", label);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /** The touch and hold routine value: the option of each earbud and the app of each, if any. */
    public static JsonObject buildTouchpadJson(Integer left, Integer right, String leftApp, String rightApp) {
        JsonObject json = new JsonObject();
        json.addProperty("touchpad_option_left", left);
        json.addProperty("touchpad_option_right", right);
        json.addProperty("package_name_left", leftApp);
        json.addProperty("package_name_right", rightApp);
        return json;
    }
}
