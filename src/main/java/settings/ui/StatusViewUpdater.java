/*
 * Fills the settings header from a DisplayInfo result. The title goes into the status text. An
 * image or the plain left icon is shown, depending on imageUrl. The hint text and its colour are
 * reset to fixed resources. The activity and four views come from the constructor and are only
 * read here.
 */
package settings.ui;

import android.view.View;
import app.tasks.DispatchRunnable;

import info.DisplayInfo;
import info.ResultConsumer;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;

public final class StatusViewUpdater implements ResultConsumer {
    public final SettingsActivity activity;
    public final ImageView imageView;
    public final ImageView leftIcon;
    public final TextView statusText;
    public final TextView hintText;

    @Override
    public final void accept(Object infoObj) {
        // Any result that is not a DisplayInfo makes this cast throw a ClassCastException.
        DisplayInfo info = (DisplayInfo) infoObj;
        int i10 = SettingsActivity.sState;
        SettingsActivity settingsActivity = activity;
        settingsActivity.getClass();
        String str = info.title;
        statusText.setText(str);
        // Without an image the image area is hidden and the plain icon is shown instead
        if (TextUtils.isEmpty(info.imageUrl)) {
            // TextUtils.isEmpty treats both null and "" as having no image.
            settingsActivity.findViewById(R.id.sa_image_frame).setVisibility(View.GONE);
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            // Loading the image is posted to the UI thread through DispatchRunnable, with the
            // target view. The left icon is set INVISIBLE rather than GONE, so it keeps its space
            // in the layout.
            settingsActivity.runOnUiThread(new DispatchRunnable(info, 5, imageView));
            leftIcon.setVisibility(View.INVISIBLE);
            settingsActivity.findViewById(R.id.sa_image_frame).setVisibility(View.VISIBLE);
        }
        // The hint is rewritten on every result, whatever the info contains.
        hintText.setText(settingsActivity.getString(R.string.settings_header_textview_hint_text));
        hintText.setTextColor(settingsActivity.getColor(R.color.settings_hint_text_color));
    }

    /**
     * Parameter order matters: the first TextView is the status text, the first ImageView is the
     * left icon, the second is the image target, and the last TextView is the hint.
     */
    public StatusViewUpdater(SettingsActivity settingsActivity, TextView textView, ImageView imageView2, ImageView imageView3, TextView textView2) {
        activity = settingsActivity;
        statusText = textView;
        leftIcon = imageView2;
        imageView = imageView3;
        hintText = textView2;
    }
}
