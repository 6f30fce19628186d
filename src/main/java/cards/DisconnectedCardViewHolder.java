/*
 * A tip card holder adding a spacer view and a progress bar, neither set by the constructor.
 */
package cards;

import android.view.View;

import androidx.appcompat.widget.SeslProgressBar;

public class DisconnectedCardViewHolder extends TipCardHolder {
    public View spacer;
    public SeslProgressBar progressBar;

    public DisconnectedCardViewHolder(View itemView) {
        super(itemView);
    }
}
