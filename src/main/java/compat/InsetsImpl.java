package compat;

import graphics.InsetValues;

/** Holds the inset values of a WindowInsetsState. */
public final class InsetsImpl {
    private final InsetValues insets;

    public InsetsImpl(InsetValues insets) {
        this.insets = insets;
    }

    public InsetValues getInsets() {
        return insets;
    }

    /** The same insets with nothing left for other views. */
    public WindowInsetsState consume() {
        return new WindowInsetsState(new InsetsImpl(InsetValues.NONE));
    }
}
