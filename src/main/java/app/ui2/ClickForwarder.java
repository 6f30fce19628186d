/*
 * Forwards a click on one list item to the owner's item click listener, delivered as an
 * AdapterView item click.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public final class ClickForwarder implements View.OnClickListener {
    public final HomeFragmentRef owner;
    public final ViewGroup parent;
    public final View itemView;
    public final int position;

    public ClickForwarder(HomeFragmentRef owner, ViewGroup parent, View itemView, int position) {
        this.owner = owner;
        this.parent = parent;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        HomeFragmentRef homeFragment2 = this.owner;
        // The listener is read at click time, so one set after construction is used; with none
        // set, the click is ignored.
        AdapterView.OnItemClickListener onItemClickListener = homeFragment2.itemClickListener;
        if (onItemClickListener != null) {
            // position doubles as the item id, and parent must be an AdapterView for this cast.
            onItemClickListener.onItemClick((AdapterView) this.parent, this.itemView, this.position, this.position);
        }
    }
}
