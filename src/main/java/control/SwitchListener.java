package control;

import androidx.appcompat.widget.SeslSwitchBar;

/**
 * A settings screen's listener on its switch bar (onSwitchChanged(checked)).
 */
public interface SwitchListener extends SeslSwitchBar.OnSwitchChangeListener {
}
