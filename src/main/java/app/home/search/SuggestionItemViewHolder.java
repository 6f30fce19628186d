/*
 * Holds the views of one "#tag" suggestion row in SearchSuggestionAdapter. The adapter writes the
 * tag text and attaches the click listener to the whole layout, so a tap anywhere on the row
 * selects the suggestion.
 */
package app.home.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SuggestionItemViewHolder extends ViewHolder {
    public final RelativeLayout layout;
    public final TextView tagText;

    public SuggestionItemViewHolder(View view) {
        super(view);
        seccompat.android.util.Log.d("IxsaVio_SearchSuggestionAdapter", "ViewHolder: inside");
        this.layout = (RelativeLayout) view.findViewById(R.id.search_main_suggestion_item_layout);
        this.tagText = (TextView) view.findViewById(R.id.search_main_suggestion_tag_text);
    }
}
