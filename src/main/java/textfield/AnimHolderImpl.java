package textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * A drop-down text field and its end icon; ActionRunnable kind 9 matches the icon to the
 * drop-down after it opens or closes.
 */
public final class AnimHolderImpl implements IconAnimator {
    public final AutoCompleteTextView autoCompleteView;
    public final View iconView;
    public boolean popupShowing;

    public AnimHolderImpl(AutoCompleteTextView autoCompleteView, View iconView) {
        this.autoCompleteView = autoCompleteView;
        this.iconView = iconView;
    }

    @Override
    public void updateIcon(boolean open) {
        iconView.setRotation(open ? 180f : 0f);
    }
}
