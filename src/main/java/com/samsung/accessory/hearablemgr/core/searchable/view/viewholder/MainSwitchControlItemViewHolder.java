/*
 * Binds a search result row that carries an on/off switch driven by the item's Controller. On bind
 * it records the controller, registers a UI-update callback that sets the switch only while this
 * holder is still bound to that controller, fills title, subtitle, path and icon like the plain
 * row, and finally sets the switch from the controller's data. A switch tap, when
 * ActionUtil.canClickMainItem allows it, saves the query, marks the controller active in
 * SearchResultActivity and calls doAction with the new state; otherwise the tap is undone. A tap
 * elsewhere on the row opens the item instead.
 */
package com.samsung.accessory.hearablemgr.core.searchable.view.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.searchable.command.Controller;
import com.samsung.accessory.hearablemgr.core.searchable.util.ActionUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.ImageUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchLog;
import com.samsung.accessory.hearablemgr.core.searchable.util.TextHighlightUtil;
import com.samsung.accessory.hearablemgr.core.searchable.view.CustomSwitch;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchViewsHelperInterface;
import com.samsung.accessory.hearablemgr.core.searchable.view.SettingsItem;

public class MainSwitchControlItemViewHolder extends SettingItemViewHolder {
    public final TextView titleTextView;
    public final TextView subtitleTextView;
    public final TextView pathTextView;
    public final ImageView imageView;

    public final LinearLayout parentLayout;
    public final CustomSwitch switchButton;
    public final View itemDividerView;
    private static final String TAG = "IxsaVio_MainSwitchControlItemViewHolder";
    // Controller of the item currently bound to this holder
    private Controller boundController;

    public MainSwitchControlItemViewHolder(@NonNull View itemView) {
        super(itemView);
        SearchLog.i(TAG, "MainSwitchControlItemViewHolder Creation");
        parentLayout = itemView.findViewById(R.id.apps_parent);
        imageView = itemView.findViewById(R.id.app_image);
        titleTextView = itemView.findViewById(R.id.menu_title);
        subtitleTextView = itemView.findViewById(R.id.menu_subtitle);
        pathTextView= itemView.findViewById(R.id.menu_path_name);
        switchButton= itemView.findViewById(R.id.switch_btn);
        itemDividerView = itemView.findViewById(R.id.item_divider_view);
    }

    public void updateStatus(final SettingsItem settingsItem, String query, SearchViewsHelperInterface searchViewHelper) {
        Controller actionController = settingsItem.getActionController();
        // Stored before the callback is registered, because the callback compares against it: once
        // the holder is rebound to another item, boundController changes and a late update from
        // the old controller no longer flips this row's switch.
        boundController = actionController;
        if (actionController != null) {
            actionController.setOnUIUpdate((uiType, child, v) -> {
                // Updates are applied only when the callback's flag is true, and the state is then
                // read with getData(true) and cast to boolean.
                if (v && boundController == actionController) {
                    switchButton.setChecked((boolean) actionController.getData(v));
                }
            });
        }
        // Same divider rule as the plain row: hidden with INVISIBLE on the first row, visible
        // elsewhere, set on every bind because holders are recycled.
        int position = getAbsoluteAdapterPosition();
        if (position == 0) {
            itemDividerView.setVisibility(View.INVISIBLE);
        } else {
            itemDividerView.setVisibility(View.VISIBLE);
        }
        CharSequence title = TextHighlightUtil.highlightText(getContext(), query, settingsItem.getTitle());
        titleTextView.setText(title);

        String subtext = settingsItem.getSubtext();
        if (TextUtils.isEmpty(subtext)) {
            subtitleTextView.setVisibility(View.GONE);
        } else {
            CharSequence highlightedSubtext = TextHighlightUtil.highlightText(getContext(), query, subtext);
            SearchLog.i(TAG, "onBindViewHolder: highlight is done for position: " + position);

            subtitleTextView.setVisibility(View.VISIBLE);
            subtitleTextView.setText(highlightedSubtext);
        }
        String pathName = settingsItem.getPath();
        if (TextUtils.isEmpty(pathName)) {
            pathTextView.setVisibility(View.GONE);
        } else {
            pathTextView.setVisibility(View.VISIBLE);
            pathTextView.setText(pathName);
        }
        // With no icon the image is hidden, so a recycled holder does not keep a previous item's
        // picture.
        if (TextUtils.isEmpty(settingsItem.getIcon())) {
            imageView.setVisibility(View.GONE);
        } else {
            Drawable drawable = ImageUtil.getImageDrawable(getContext(), settingsItem.getIcon());
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(View.VISIBLE);
        }

        // Registered before initSwitch runs, so the initial setChecked is logged as well if it
        // changes the state.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked)
                -> SearchLog.i(TAG, "Checked Listener: " + isChecked));

        switchButton.setClickable(false);

        // Consume drag gestures so the switch only changes through clicks
        switchButton.setOnTouchListener((v, motionEvent) -> motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE);

        // The switch has already toggled itself when this runs, so isChecked below is the
        // requested state: a switch that was off and is tapped gives newState true.
        switchButton.setOnClickListener(v -> {
            if (ActionUtil.canClickMainItem()) {
                switchButton.setClickable(true);
                if (searchViewHelper != null) {
                    searchViewHelper.saveSearchQuery(settingsItem.getTitle());
                }
                // position is the adapter position captured at bind time, not at click time.
                final boolean newState = switchButton.isChecked();
                // The controller is read again at click time; if it is null, nothing is applied
                // and no analytics event is sent.
                Controller currentController = settingsItem.getActionController();
                if (currentController != null) {
                    SearchResultActivity.getInstance().setCurrentActiveActionItem(settingsItem.getActionController());
                    currentController.doAction(newState, position);

                    SamsungAnalyticsUtil.sendEvent("SRCH0204", "SRCH01", settingsItem.getTitle());
                }
            } else {
                // Undo the state change when clicks are not allowed
                switchButton.toggle();
            }

        });

        // The switch is set from the controller only when one exists; without one the missing
        // action is just logged.
        if (actionController != null) {
            initSwitch(switchButton, settingsItem);
        } else {
            SearchLog.i(TAG, "Title = " + settingsItem.getTitle() + " action is null");
        }
        // A row tap opens the item but, unlike a switch tap, does not save the query; the event
        // code SRCH0203 tells it apart from the switch's SRCH0204.
        parentLayout.setOnClickListener(v -> {
            ActionUtil.onSettingsItemClick(getContext(), settingsItem);

            SamsungAnalyticsUtil.sendEvent("SRCH0203", "SRCH01", settingsItem.getTitle());
        });

        // Returning false leaves the touch unconsumed, so the row's click listener still fires.
        parentLayout.setOnTouchListener((view, motionEvent) -> {
            if (searchViewHelper != null) {
                searchViewHelper.onTouchListener();
            }

            return false;
        });
    }

    /**
     * Reads the state with getData(false), whereas the UI-update callback passes true; the result
     * is cast to boolean before it is applied.
     */
    private void initSwitch(CustomSwitch switchButton, SettingsItem settingItem) {
        switchButton.setChecked((boolean) settingItem.getActionController().getData(false));
    }
}
