package cards;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A card on the home screen's list. Home calls createViewHolder(), bind() and updateUI(); the cards
 * of the other home version override createHolder(), bindHolder()/bindViewHolder() and update()
 * instead, which those calls reach.
 */
public abstract class Card {
    public CardHolder createViewHolder(RecyclerView parent) {
        return createHolder(parent);
    }

    public CardHolder createHolder(RecyclerView parent) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " makes no holder");
    }

    public void bind(CardHolder holder) {
        bindHolder(holder);
    }

    public void bindHolder(CardHolder holder) {
        bindViewHolder(holder);
    }

    public void bindViewHolder(CardHolder holder) {
    }

    public void updateUI() {
        update();
    }

    public void update() {
    }
}
