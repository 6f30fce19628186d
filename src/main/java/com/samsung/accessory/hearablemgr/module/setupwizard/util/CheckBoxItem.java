/*
 * Wraps one inflated row view, finding its check box and details link. It gives the terms screen
 * and CheckBoxAllLayout a small API to read and set the tick, the title and the row's visibility.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.util;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;

/**
 * A check box row of the terms screen (layout checkbox_item): a box labelled with the title, an
 * optional description, and a "Details" link when a details listener is given.
 */
public class CheckBoxItem {
    private final View mView;
    private final CheckBox mCheckBox;
    private final View mDetails;

    public CheckBoxItem(View root, int titleRes, Object titleDescription, CompoundButton.OnCheckedChangeListener onChecked, OnSingleClickListener onDetails) {
        this(root, titleRes, false, titleDescription, onChecked, onDetails);
    }

    public CheckBoxItem(View root, int titleRes, boolean checked, Object titleDescription, CompoundButton.OnCheckedChangeListener onChecked, OnSingleClickListener onDetails) {
        mView = root;
        mCheckBox = root.findViewById(R.id.checkbox);
        mDetails = root.findViewById(R.id.text_details);
        mCheckBox.setText(titleRes);
        if (titleDescription != null) {
            mCheckBox.setContentDescription(titleDescription.toString());
        }
        // The tick is set before the listener is attached, so the starting state never reaches
        // onChecked; swapping these two lines would fire it during construction.
        mCheckBox.setChecked(checked);
        mCheckBox.setOnCheckedChangeListener(onChecked);
        mDetails.setOnClickListener(onDetails);
        // Without a details listener the link is GONE and takes no space.
        mDetails.setVisibility(onDetails != null ? View.VISIBLE : View.GONE);
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public View getView() {
        return mView;
    }

    public void setTitle(String title) {
        mCheckBox.setText(title);
    }

    public void setTitle(int titleRes) {
        mCheckBox.setText(titleRes);
    }

    /**
     * Hides or shows the whole row; CheckBoxAllLayout leaves rows that aren't VISIBLE out of its
     * all-ticked test.
     */
    public void setVisibility(int visibility) {
        mView.setVisibility(visibility);
    }

    /**
     * Snaps the box's drawable to its current state without the check animation, for example after
     * a tick set from code.
     */
    public void updateUI() {
        mCheckBox.jumpDrawablesToCurrentState();
    }
}
