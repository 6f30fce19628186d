/*
 * A tip card holder that adds no views to TipCardHolder's set.
 */
package cards;

import android.view.View;

public class CardSmartThingsFindHolder extends TipCardHolder {
    public CardSmartThingsFindHolder(View itemView) {
        super(itemView);
    }
}
