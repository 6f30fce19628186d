package compat;

import android.view.View;

/** Told when window insets are applied to a view; returns the insets that are left. */
public interface InsetsListener {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
