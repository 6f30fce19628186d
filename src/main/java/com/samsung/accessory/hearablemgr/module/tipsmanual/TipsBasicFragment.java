/*
 * Base for tips pages that share one layout with a title, contents text, an optional button and a
 * container for page-specific content. onViewCreated looks up these views and hands control to the
 * subclass's initFragment, which fills them through the protected setters. It then sets the root's
 * content description from all of its child text.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

/**
 * Basic Layout for the Tips
 */
abstract public class TipsBasicFragment extends Fragment {
    protected final String TAG = "IxsaVio_" + TipsBasicFragment.class.getSimpleName();

    private FrameLayout mParentView;
    private TextView mTitleTextView;
    private TextView mContentsTextView;
    private TextView mTipsButtonTextView;
    private FrameLayout mTipsButton;

    public TipsBasicFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tips_basic, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mParentView = view.findViewById(R.id.layout_tips_basic_view_container);
        mTitleTextView = view.findViewById(R.id.text_tips_basic_title);
        mContentsTextView = view.findViewById(R.id.text_tips_basic_contents);
        mTipsButtonTextView = view.findViewById(R.id.text_tips_basic_button);
        mTipsButton = view.findViewById(R.id.layout_tips_basic_button);

        // This runs before the content description is built, so the text the subclass sets is
        // included in it.
        initFragment(getContext(), view);

        view.setContentDescription(UiUtil.getAllTextWithChildView(view));
    }

    abstract protected void initFragment(final Context context, final View view);

    /**
     * Replaces anything already in the container, so only the last view added is shown. It works
     * only after onViewCreated has found the container.
     */
    protected void addView(View view) {
        mParentView.removeAllViews();
        mParentView.addView(view);
    }

    /**
     * Takes a string resource ID, and calls made before the views are found do nothing.
     */
    protected void setTitle(int titleName) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(titleName);
        }
    }

    protected void setContents(CharSequence contents) {
        if (mContentsTextView != null) {
            mContentsTextView.setText(contents);
        }
    }

    /**
     * Sets the label, the click listener and the spoken description (the label followed by the
     * button string), then always makes the button visible.
     */
    protected void setButton(int textResId, View.OnClickListener listener) {
        if (mTipsButtonTextView != null) {
            mTipsButtonTextView.setText(textResId);
        }
        if (mTipsButton != null) {
            mTipsButton.setOnClickListener(listener);
        }
        mTipsButton.setContentDescription(getString(textResId) + ", " + getString(R.string.va_button));
        showButton(true);
    }

    protected void showButton(boolean show) {
        if (mTipsButton != null) {
            mTipsButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

}
