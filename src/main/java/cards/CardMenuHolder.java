/*
 * Holds the menu card's three entry views, the find icon and a badge text; the constructor sets
 * none.
 */
package cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CardMenuHolder extends CardHolder {
    public View findMenu;
    public View secondMenu;
    public View thirdMenu;
    public ImageView findMenuIcon;
    public TextView newBadge;

    public CardMenuHolder(View itemView) {
        super(itemView);
    }
}
