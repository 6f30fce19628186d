package com.bumptech.glide;

/**
 * The base of the update screens' presenter (not part of the image library), with app helpers:
 * on create it fills the header, the info panel and the bottom buttons' labels and clicks; on
 * resume it re-arms the buttons.
 */
public abstract class UpdateScreenPresenter implements com.welveza.ui.fullscreen.basefullscreen.XUIBaseFullscreenContract.Presenter {
    protected UpdateScreenPresenter() {
    }

    public abstract void fillInfoPanel();

    public abstract void fillHeader();

    public abstract com.bumptech.glide.UpdateScreenModel getModel();

    public abstract screen.Screen getScreen();

    public abstract void enableButtons();

    public abstract void setButtonLabels();

    public abstract void setButtonClicks();

    @Override
    public void onCreate() {
        fillHeader();
        fillInfoPanel();
        setButtonLabels();
        setButtonClicks();
    }

    @Override
    public void onResume() {
        enableButtons();
    }

    /** Back: the screen closes. */
    public void onBackPressed() {
        ((screen.BackHandler) getScreen()).onBackPressed();
    }

    /** The negative button: the screen closes. */
    public void onNegativeButton() {
        onBackPressed();
    }

    /** The earbuds' sales code, which picks the download hint of some regions. */
    public static String getSalesCode() {
        return com.samsung.accessory.hearablemgr.Application.getCoreService().getEarBudsFotaInfo().salesCode;
    }

    /** A string of the update screens. */
    public static String getString(int id) {
        return toast.ToastUtils.context.getString(id);
    }

    /**
     * Turns a rotation quaternion (x, y, z[, w], the sensor order) into roll, pitch and yaw in
     * degrees; yaw is in [0, 360).
     */
    public static float[] toEulerDegrees(float[] q) {
        double x = q[0], y = q[1], z = q[2];
        double w = q.length > 3 ? q[3] : Math.sqrt(Math.max(0.0, 1.0 - x * x - y * y - z * z));
        double roll = Math.atan2(2.0 * (w * x + y * z), 1.0 - 2.0 * (x * x + y * y));
        double sinPitch = Math.max(-1.0, Math.min(1.0, 2.0 * (w * y - z * x)));
        double pitch = Math.asin(sinPitch);
        double yaw = Math.toDegrees(Math.atan2(2.0 * (w * z + x * y), 1.0 - 2.0 * (y * y + z * z)));
        if (yaw < 0) {
            yaw += 360.0;
        }
        return new float[]{(float) Math.toDegrees(roll), (float) Math.toDegrees(pitch), (float) yaw};
    }

    /**
     * Whether the debug file (in the app's external files folder) names the key, e.g. a
     * "debug.txt" holding "Compass" turns the compass overlay on.
     */
    public static boolean debugFileHasKey(android.content.Context context, String fileName, String key) {
        java.io.File file = new java.io.File(context.getExternalFilesDir(null), fileName);
        if (!file.isFile()) {
            return false;
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath())).contains(key);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Tints the view (an image's drawable, else its background) with the color. */
    public static void setTint(android.view.View view, int color) {
        android.content.res.ColorStateList tint = android.content.res.ColorStateList.valueOf(color);
        if (view instanceof android.widget.ImageView) {
            ((android.widget.ImageView) view).setImageTintList(tint);
        } else {
            view.setBackgroundTintList(tint);
        }
    }

    /** The icon of a search result row by its name (ImageUtil.getImageDrawable). */
    public static android.graphics.drawable.Drawable getSearchIcon(android.content.Context context, String iconName) {
        return com.samsung.accessory.hearablemgr.core.searchable.util.ImageUtil.getImageDrawable(context, iconName);
    }
}
