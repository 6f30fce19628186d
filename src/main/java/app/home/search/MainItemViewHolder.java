/*
 * Wraps the closing "all suggestions" row of SearchSuggestionAdapter. The adapter sets this
 * layout's content description and click handler when it binds the row.
 */
package app.home.search;

import android.view.View;
import android.widget.RelativeLayout;

import com.samsung.accessory.hearablemgr.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class MainItemViewHolder extends ViewHolder {
    public final RelativeLayout layout;

    public MainItemViewHolder(View view) {
        super(view);
        seccompat.android.util.Log.d("IxsaVio_SearchSuggestionAdapter", "MainItemViewHolder Creation");
        this.layout = (RelativeLayout) view.findViewById(R.id.search_main_main_item_layout);
    }
}
