package compat;

/** The system window insets given to a view, in pixels. */
public final class WindowInsetsState {
    public final InsetsImpl impl;

    public WindowInsetsState(InsetsImpl impl) {
        this.impl = impl;
    }

    public int getLeft() {
        return impl.getInsets().left;
    }

    public int getTop() {
        return impl.getInsets().top;
    }

    public int getRight() {
        return impl.getInsets().right;
    }

    public int getBottom() {
        return impl.getInsets().bottom;
    }
}
