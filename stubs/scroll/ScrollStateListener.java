package scroll;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the maker's "Sesl" list: told when the list's scroll state changes. */
public interface ScrollStateListener {
    void onStateChanged(RecyclerView view, int state);
}
