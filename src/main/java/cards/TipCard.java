package cards;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tip card of the new home version: the shared tip card layout, refreshed on each bind. */
public abstract class TipCard extends Card implements View.OnClickListener {
    public final Activity activity;
    public TipCardHolder holder;

    protected TipCard(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final CardHolder createViewHolder(RecyclerView parent) {
        return TipCardHolder.inflate(parent);
    }

    @Override
    public final void bind(CardHolder holder) {
        this.holder = (TipCardHolder) holder;
        updateUI();
    }
}
