/*
 * Click handler for a main search row. It reports the item's title to the optional FragmentRef,
 * passes the holder's context and the item to c_2.t, then sends an analytics event tagged with the
 * title.
 */
package viewholder;

import app.callbacks.SearchItem;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import image.ImageResolver;

import fragment.FragmentRef;

public final class MainItemClickListener implements View.OnClickListener {

    public final FragmentRef callback;
    public final SearchItem item;
    public final MainItemViewHolder holder;

    public MainItemClickListener(@NonNull MainItemViewHolder holder,
                          @Nullable FragmentRef callback,
                          @NonNull SearchItem item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ImageResolver.log("IxsaVio_MainItemViewHolder", "Main Item");
        // The callback is nullable. Without one only the title report is skipped, and the rest
        // still runs.
        if (callback != null) {
            callback.onItemClicked(item.title);
        }
        com.bumptech.glide.c_2.t(holder.context, item);
        SamsungAnalyticsUtil.sendEvent("SRCH0202", "SRCH01", item.title);
    }
}
