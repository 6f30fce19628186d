package cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder of a home card. */
public class CardHolder extends RecyclerView.ViewHolder {
    public CardHolder(View itemView) {
        super(itemView);
    }
}
