package tips;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsBasicFragment;

/**
 * The tips page base under the names the image and animation pages use: it hands the views of
 * TipsBasicFragment's layout to its subclasses and calls onViewCreated(Context, View) to fill them.
 * x, E and D are those pages' names of onCreate, onResume and onPause; k, n and o of getContext,
 * getResources and getString.
 */
public abstract class BaseFragment extends TipsBasicFragment {
    public ViewGroup contentContainer;
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        x(savedInstanceState);
    }

    public void x(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        E();
    }

    public void E() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        D();
    }

    public void D() {
        super.onPause();
    }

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

    public final Context k() {
        return getContext();
    }

    public final Resources n() {
        return getResources();
    }

    public final String o(int resId) {
        return getString(resId);
    }
}
