package menu;

import android.view.View;
import android.view.ViewGroup;

/** The menu of a NavigationPanel: its header, its item views and the top inset the header takes. */
public class NavigationMenuAdapter {
    public ViewGroup menuView;
    public View header;
    public int topInset;
    public boolean applyTopInset = true;
}
