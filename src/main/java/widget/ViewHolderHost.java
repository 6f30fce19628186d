package widget;

import androidx.appcompat.widget.SeslSeekBar;

/**
 * A screen's listener on its seek bar: each progress the user picks, and the release of the thumb.
 */
public interface ViewHolderHost extends SeslSeekBar.OnSeekBarChangeListener {
}
