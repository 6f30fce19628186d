/*
 * A tip card holder that adds no views to TipCardHolder's set.
 */
package cards;

import android.view.View;

public class CardRecommendHolder extends TipCardHolder {
    public CardRecommendHolder(View itemView) {
        super(itemView);
    }
}
