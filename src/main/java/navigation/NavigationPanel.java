package navigation;

import android.content.Context;

import menu.InsetsFrameLayout;
import menu.NavigationMenuAdapter;

/** The navigation drawer panel: an insets-aware frame holding the menu. */
public class NavigationPanel extends InsetsFrameLayout {
    public NavigationMenuAdapter menuAdapter;

    public NavigationPanel(Context context) {
        super(context);
    }
}
