/*
 * A tip card holder that adds no views to TipCardHolder's set.
 */
package cards;

import android.view.View;

public class AmbientCallsCardViewHolder extends TipCardHolder {
    public AmbientCallsCardViewHolder(View itemView) {
        super(itemView);
    }
}
