/*
 * Shows one search result row. The constructor looks up the row's views by id, and bind fills them
 * from a SearchItem each time the holder is reused. Title and subtitle are highlighted through
 * TextHighlightUtil with the query, the detail is shown as is, and empty optional fields are
 * hidden with GONE so they take no space. Each bind installs new click and touch listeners that
 * capture the current item, replacing those from any earlier item.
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

import app.search.TextHighlightUtil;

import image.ImageResolver;

import fragment.FragmentRef;

public final class MainItemViewHolder extends BaseViewHolder {

    // Main item view layout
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

    public MainItemViewHolder(@NonNull View itemView) {
        super(itemView);
        ImageResolver.log("IxsaVio_MainItemViewHolder", "MainItemViewHolder Creation");
        container = itemView.findViewById(R.id.panel_item);
        icon = itemView.findViewById(R.id.icon);
        titleText = itemView.findViewById(R.id.title);
        subtitleText = itemView.findViewById(R.id.summary);
        detailText = itemView.findViewById(R.id.detail);
        divider = itemView.findViewById(R.id.divider);
    }

    /**
     * Adapter position 0 hides the divider with INVISIBLE, which keeps its space; every other row
     * shows it. Both branches set visibility because a reused holder keeps its old state.
     */
    @Override
    public void bind(SearchItem searchItem, String query, FragmentRef fragmentRef) {
        int pos = getAbsoluteAdapterPosition();
        if (pos == 0) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        titleText.setText(TextHighlightUtil.highlightText(context, query, searchItem.
                title));
        final String subtitle = searchItem.subtitle;
        // Visibility is set in both branches; otherwise a holder reused from a row that had a
        // subtitle would keep showing the old one.
        if (TextUtils.isEmpty(subtitle)) {
            subtitleText.setVisibility(View.GONE);
        } else {
            CharSequence charSequence = TextHighlightUtil.highlightText(context,
                    query, subtitle);
            String TAG = "IxsaVio_MainItemViewHolder";
            String msg = "onBindViewHolder: highlight is done for position: " +
                    pos;
            ImageResolver.log(TAG, msg);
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
        // A null or empty icon string hides the ImageView, so a previous row's drawable does not
        // stay visible.
        if (!TextUtils.isEmpty(searchItem.icon)) {
            // compute itemIcon from string representation
            Drawable itemIcon = com.bumptech.glide.UpdateScreenPresenter.getSearchIcon(context, searchItem.icon);
            icon.setImageDrawable(itemIcon);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        container.setOnClickListener(new MainItemClickListener(this, fragmentRef, searchItem));
        // The mode 0 touch listener reports user interaction to the fragment and returns false, so
        // the click listener above still gets the tap.
        container.setOnTouchListener(new TouchCallbackListener(fragmentRef, 0));
    }
}
