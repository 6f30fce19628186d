package sesl.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EdgeEffect;

import scroll.ScrollStateListener;

/**
 * Stand-in for the maker's "Sesl" fork of the list view: an AndroidX RecyclerView with the state
 * that its hover auto-scroll (MessageRouter, default kind) reads and writes under the fork's
 * short names. u/v are the adapter and layout manager, Q/R/S/T_3 the left, top, right and bottom
 * edge effects, V the scroll state, q2 the hover handler, A0 the context, T1 the scroll step,
 * V1 the hover time in seconds from W1, a2 the hover edge (1 bottom/end, 2 top/start).
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /** The base hover scroll step in dp. */
    public static float C2 = 10.0F;

    /** An adapter that tells its item count as a(). */
    public abstract static class Adapter<VH extends ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
        public final int a() {
            return getItemCount();
        }
    }

    /** A layout manager that tells p() vertical, o() horizontal and N() its layout direction. */
    public abstract static class LayoutManager extends androidx.recyclerview.widget.RecyclerView.LayoutManager {
        public final boolean p() {
            return canScrollVertically();
        }

        public final boolean o() {
            return canScrollHorizontally();
        }

        public final int N() {
            return getLayoutDirection();
        }
    }

    public Adapter u;
    public LayoutManager v;
    public final Context A0;
    public Handler q2;
    public ScrollStateListener o0;
    public final Rect j2 = new Rect();
    public EdgeEffect Q;
    public EdgeEffect R;
    public EdgeEffect S;
    public EdgeEffect T_3;
    public int V;
    public int T1;
    public int a2;
    public int m2;
    public int d2;
    public int w1;
    public int v1;
    public int o2;
    public int n2;
    public Object u1;
    public long V1;
    public long W1;
    public long X1;
    public long Y1;
    public long Z1;
    public boolean O1;
    public boolean j1_3;
    public boolean c2;
    public boolean l2;
    public boolean b2;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        A0 = context;
    }

    @Override
    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        u = adapter instanceof Adapter ? (Adapter) adapter : null;
    }

    @Override
    public void setLayoutManager(androidx.recyclerview.widget.RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        v = layout instanceof LayoutManager ? (LayoutManager) layout : null;
    }

    /** Whether the list can scroll towards its end. */
    public boolean o() {
        return canScrollVertically(1) || canScrollHorizontally(1);
    }

    /** Whether the list can scroll towards its start. */
    public boolean p() {
        return canScrollVertically(-1) || canScrollHorizontally(-1);
    }

    public boolean F0(int axes, int type) {
        return startNestedScroll(axes, type);
    }

    public boolean A(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    /** Scrolls by the given amount; the event is the one that caused it, if any. */
    public boolean u0(int dx, int dy, MotionEvent event, int type) {
        scrollBy(dx, dy);
        return dx != 0 || dy != 0;
    }

    /** Scrolls by a step along the list's direction. */
    public void l(int step) {
        if (v != null && v.o()) {
            scrollBy(step, 0);
        } else {
            scrollBy(0, step);
        }
    }

    public void setScrollState(int state) {
        if (V != state) {
            V = state;
            if (o0 != null) {
                o0.onStateChanged(this, state);
            }
        }
    }

    public void n(int type) {
        stopNestedScroll(type);
    }

    public static void d(RecyclerView view, int state) {
        view.setScrollState(state);
    }

    public void C() {
        if (T_3 == null) {
            T_3 = new EdgeEffect(getContext());
        }
    }

    public void D() {
        if (Q == null) {
            Q = new EdgeEffect(getContext());
        }
    }

    public void E() {
        if (S == null) {
            S = new EdgeEffect(getContext());
        }
    }

    public void F() {
        if (R == null) {
            R = new EdgeEffect(getContext());
        }
    }
}
