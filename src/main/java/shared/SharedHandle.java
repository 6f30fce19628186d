package shared;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A popup list of options under an anchor view, with one option marked as chosen. A tap on an
 * option is handed to {@code selectListener} with its position.
 */
public final class SharedHandle {
    /** Told which option of the popup was tapped. */
    public interface SelectListener {
        void onPopupItemClick(SharedHandle popup, int position);
    }

    public final PopupWindow popupWindow;
    public SelectListener selectListener;
    private final View anchor;

    public SharedHandle(Activity activity, View anchor, String[] items, Integer selected) {
        this.anchor = anchor;
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, items));
        if (selected != null) {
            list.setItemChecked(selected, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (selectListener != null) {
                selectListener.onPopupItemClick(this, position);
            }
        });
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
