/*
 * Base for search-result row holders. It caches the item view's Context for subclasses and makes
 * each subclass bind a SearchItem, a string and a FragmentRef.
 */
package viewholder;

import app.callbacks.SearchItem;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

import fragment.FragmentRef;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public final Context context;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public abstract void bind(SearchItem searchItem, String s, FragmentRef fragmentRef);
}
