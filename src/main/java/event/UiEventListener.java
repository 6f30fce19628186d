package event;

import android.view.View;

/** An accessibility "page forward" action on a pager; true when the action was handled. */
public interface UiEventListener {
    boolean advanceViewPager(View view);
}
