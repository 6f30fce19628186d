/*
 * Feeds the NotificationFilter values to a spinner in declaration order and styles the drop-down
 * so the entry at selectedPosition stands out. Callers must keep selectedPosition current
 * themselves; the adapter only reads it while building drop-down rows.
 */
package app.notification;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.samsung.accessory.hearablemgr.R;

import auth.DeviceFeatures;

import java.util.Arrays;

public final class NotificationFilterAdapter extends ArrayAdapter<NotificationFilter> {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Position 0 is Allowed, the first enum constant.
     */
    public int selectedPosition = DEFAULT_POSITION;


    public NotificationFilterAdapter(Context context) {
        super(context, R.layout.simple_spinner_item);
        setDropDownViewResource(R.layout.simple_dropdown_item_1line_singlechoice);
        addAll(Arrays.asList(NotificationFilter.values()));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep their earlier styling, so both branches set the text color, typeface
        // and check state again.
        CheckedTextView view = (CheckedTextView) super.getDropDownView(position, convertView, parent);
        if(selectedPosition == position) {
            view.setTextColor(getContext().getResources().getColor(R.color.settings_select_color));
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
            // Check marks are drawn only when the device feature allows them and the API level is
            // above O.
            if(DeviceFeatures.supportsCheckMark() && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                view.setCheckMarkDrawable(getContext().getResources().getDrawable(R.drawable.settings_default_check_mark, null));
                view.setCheckMarkTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.settings_select_color)));
                view.setChecked(true);
            }
        } else {
            view.setTextColor(getContext().getResources().getColor(R.color.tone_item_text));
            view.setTypeface(view.getTypeface(), Typeface.NORMAL);
            if(DeviceFeatures.supportsCheckMark() && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                // Clearing the drawable and unchecking removes a check mark left from when this
                // view showed the selected row.
                view.setCheckMarkDrawable(null);
                view.setChecked(false);
            }
        }
        return view;
    }

}
