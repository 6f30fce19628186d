package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Locale;

/**
 * Stand-in for the phone maker's "Sesl" search view: the AppCompat SearchView with a back arrow at
 * its start and a switch for the maker's own voice input. Only the members the app calls are here.
 */
public class SeslSearchView extends SearchView {
    /** Package of the maker's voice input app. */
    public static final String w0 = "com.samsung.android.svoiceime";
    /** Whether the maker's voice input is used for the voice button. */
    public boolean p0;
    /** The back arrow. */
    public final ImageView F;

    public SeslSearchView(Context context) {
        this(context, null);
    }

    public SeslSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        F = new ImageView(context);
        F.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        F.setContentDescription(context.getString(androidx.appcompat.R.string.abc_action_bar_up_description));
        F.setVisibility(GONE);
        addView(F, 0);
    }

    /** The maker's voice input takes the phone's language only where it lists it. */
    public boolean p() {
        String language = Locale.getDefault().getLanguage();
        return "en".equals(language) || "ko".equals(language) || "zh".equals(language);
    }
}
