/*
 * A tip card holder that adds no views to TipCardHolder's set.
 */
package cards;

import android.view.View;

public class FitTestCardViewHolder extends TipCardHolder {
    public FitTestCardViewHolder(View itemView) {
        super(itemView);
    }
}
