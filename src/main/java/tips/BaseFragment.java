package tips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsBasicFragment;

/**
 * The base of the image and animation tip pages: it hands the views of
 * TipsBasicFragment's layout to its subclasses and calls onViewCreated(Context, View) to fill them.
 */
public abstract class BaseFragment extends TipsBasicFragment {
    public ViewGroup contentContainer;
    public TextView titleView;

    @Override
    protected final void initFragment(Context context, View view) {
        contentContainer = view.findViewById(R.id.layout_tips_basic_view_container);
        titleView = view.findViewById(R.id.text_tips_basic_title);
        onViewCreated(context, view);
    }

    public abstract void onViewCreated(Context context, View view);

    public void setDescription(CharSequence text) {
        setContents(text);
    }
}
