/*
 * Holds a card's touch layout and icon; the constructor sets neither.
 */
package cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class TouchCardHolder extends CardHolder {
    public RelativeLayout touchLayout;
    public ImageView touchIcon;

    public TouchCardHolder(View itemView) {
        super(itemView);
    }
}
