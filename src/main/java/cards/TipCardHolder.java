package cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of the shared tip card layout; each tip card's holder names the ones it uses. */
public class TipCardHolder extends CardHolder {
    public TextView cancelText;
    public TextView titleText;
    public TextView actionText;
    public View cancelContainer;
    public View textContainer;
    public ImageView iconImage;
    public View illustration;

    public TipCardHolder(View itemView) {
        super(itemView);
    }
}
