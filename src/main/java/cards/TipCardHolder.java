package cards;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

    /** The shared tip card layout with its icon, title, cancel and action views. */
    public static TipCardHolder inflate(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427445, parent, false);
        TipCardHolder holder = new TipCardHolder(view);
        holder.iconImage = (ImageView) view.findViewById(2131231139);
        holder.cancelText = (TextView) view.findViewById(2131231842);
        holder.titleText = (TextView) view.findViewById(2131231848);
        holder.actionText = (TextView) view.findViewById(2131231826);
        return holder;
    }
}
