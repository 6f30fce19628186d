package base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;
import baseui.ActivityContext;
import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsBasicFragment;

/**
 * The tips page base under the names the animated list pages use: it hands the views of
 * TipsBasicFragment's layout to its subclasses and calls onViewCreated(Context, View) to fill them.
 */
public abstract class BaseFragment extends TipsBasicFragment {
    public ViewGroup animationContainer;
    public TextView titleText;
    public TextView buttonText;
    public View buttonLayout;
    /** The context the page's views were made with (the button click starts screens from it). */
    public Context context;

    @Override
    protected final void initFragment(Context context, View view) {
        animationContainer = view.findViewById(R.id.layout_tips_basic_view_container);
        titleText = view.findViewById(R.id.text_tips_basic_title);
        buttonText = view.findViewById(R.id.text_tips_basic_button);
        buttonLayout = view.findViewById(R.id.layout_tips_basic_button);
        this.context = context;
        onViewCreated(context, view);
    }

    public abstract void onViewCreated(Context context, View view);

    public void setDescriptionText(CharSequence text) {
        setContents(text);
    }

    /** The screen that shows this page (the app's screens are ActivityContexts). */
    public ActivityContext getActivityContext() {
        return (ActivityContext) requireActivity();
    }

    /** Opens another screen from this page. */
    public void launch(Intent intent) {
        startActivity(intent);
    }
}
