/*
 * Search result row with a switch that mirrors a controller's on/off state and drives it. bind
 * fills the title, subtitle, detail and icon as the plain row does, records the item's
 * IxsaVioController in boundAction, and registers a UI-update callback that sets the switch from
 * getData2 on refresh. Drags on the switch are consumed, and its clicks go to SwitchClickListener,
 * which decides whether to run the controller. Row clicks go to SearchClickListener with code 2,
 * and touches report interaction through TouchCallbackListener mode 1.
 */
package viewholder;

import app.callbacks.SearchItem;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.searchable.view.CustomSwitch;

import app.ixsavio.control.IxsaVioController;

import app.home.search.SearchClickListener;

import app.search.TextHighlightUtil;

import image.ImageResolver;

import fragment.FragmentRef;

public final class MainSwitchControlItemViewHolder extends BaseViewHolder {
    // Main switch item view layout
    public final LinearLayout container;

    // ImageView for item icon
    public final ImageView icon;

    // Item title text
    public final TextView titleText;

    // Item subtitle text
    public final TextView subtitleText;

    // Item detail text
    public final TextView detailText;

    // Divider view
    public final View divider;

    // controller switch
    public final CustomSwitch switchControl;

    // Controller of the item currently bound to this holder
    private IxsaVioController boundAction;

    public MainSwitchControlItemViewHolder(@NonNull View itemView) {
        super(itemView);
        ImageResolver.log("IxsaVio_MainSwitchControlItemViewHolder",
                "MainSwitchControlItemViewHolder Creation");
        container = itemView.findViewById(R.id.panel_item);
        icon = itemView.findViewById(R.id.icon);
        titleText = itemView.findViewById(R.id.title);
        subtitleText = itemView.findViewById(R.id.summary);
        detailText = itemView.findViewById(R.id.detail);
        switchControl = itemView.findViewById(R.id.seek_bar);
        divider = itemView.findViewById(R.id.divider);
    }

    @Override
    public void bind(SearchItem searchItem, String query, FragmentRef fragmentRef) {
        final IxsaVioController action = searchItem.action;
        // Recorded before the callback is created, so the callback can tell whether this holder
        // still shows the same controller.
        boundAction = action;
        if (action != null) {
            action.setOnUiUpdate((uiType, position, refresh) -> {
                // When this holder is rebound to another item, the callback on the earlier
                // controller stays registered. The identity check keeps that callback from
                // changing a switch that now shows a different item.
                if (refresh && boundAction == action) {
                    switchControl.setChecked(action.getData2());
                }
            });
        }
        final int pos = getAbsoluteAdapterPosition();
        // Position 0 hides the divider but keeps its space. Both branches set visibility because
        // holders are reused.
        if (pos == 0) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        titleText.setText(TextHighlightUtil.highlightText(context, query,
                searchItem.title));
        final String subtitle = searchItem.subtitle;
        if (TextUtils.isEmpty(subtitle)) {
            subtitleText.setVisibility(View.GONE);
        } else {
            CharSequence charSequence = TextHighlightUtil.highlightText(context,
                    query, subtitle);
            ImageResolver.log("IxsaVio_MainSwitchControlItemViewHolder",
                    "onBindViewHolder: highlight is done for position: " + pos);
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(charSequence);
        }
        final String detail = searchItem.detail;
        if (TextUtils.isEmpty(detail)) {
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setVisibility(View.VISIBLE);
            detailText.setText(detail);
        }
        // A null or empty icon string hides the icon view instead of leaving an earlier drawable.
        if (!TextUtils.isEmpty(searchItem.icon)) {
            // compute itemIcon from string representation
            Drawable itemIcon = com.bumptech.glide.UpdateScreenPresenter.getSearchIcon(context, searchItem.icon);
            icon.setImageDrawable(itemIcon);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        switchControl.setOnCheckedChangeListener(new SwitchCheckedListener());
        switchControl.setClickable(false);
        // MoveTouchListener consumes move events, so the switch's own touch handling never sees a
        // drag; other events pass through.
        switchControl.setOnTouchListener(new MoveTouchListener());
        // The adapter position is captured now and passed to the controller when the switch is
        // clicked.
        switchControl.setOnClickListener(new SwitchClickListener(this, fragmentRef, searchItem, pos));
        // Without a controller, the switch keeps whatever checked state it already had, and only a
        // log line records the missing action.
        if (action != null){
            switchControl.setChecked(searchItem.action.getData2());
        } else {
            ImageResolver.log("IxsaVio_MainSwitchControlItemViewHolder",
                    "Title = " + searchItem.title + " action is null");
        }

        container.setOnClickListener(new SearchClickListener(this, 2, searchItem));
        // The mode 1 touch listener reports user interaction and returns false, so
        // SearchClickListener still receives the click.
        container.setOnTouchListener(new TouchCallbackListener(fragmentRef, 1));
    }
}
