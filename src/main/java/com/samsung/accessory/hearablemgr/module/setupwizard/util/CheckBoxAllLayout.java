/*
 * Keeps an "all" box in step with a list of item boxes. Ticking or clearing the all box sets every
 * item the same way, and updateUI recomputes the all box from the items. While updateUI sets the
 * all box, mUpdating stops its listener from pushing that value back into the items.
 */
package com.samsung.accessory.hearablemgr.module.setupwizard.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The "agree to all" box: ticks or clears every added item, and shows whether all are ticked. */
public class CheckBoxAllLayout {
    private final CheckBoxItem mAllItem;
    private final List<CheckBoxItem> mItems = new ArrayList<>();
    private boolean mUpdating;

    public CheckBoxAllLayout(View root, int titleRes) {
        mAllItem = new CheckBoxItem(root, titleRes, null, (buttonView, isChecked) -> {
            if (mUpdating) {
                return;
            }
            for (CheckBoxItem item : mItems) {
                item.setChecked(isChecked);
            }
        }, null);
    }

    public void addCheckBoxItem(CheckBoxItem item) {
        mItems.add(item);
        updateUI();
    }

    public CheckBoxItem getCheckBoxItem() {
        return mAllItem;
    }

    public void updateUI() {
        boolean all = !mItems.isEmpty();
        for (CheckBoxItem item : mItems) {
            // Hidden rows don't count. For example, two visible ticked items and one gone,
            // unticked item still tick the all box, while an empty list leaves it clear.
            all &= item.getView().getVisibility() != View.VISIBLE || item.isChecked();
        }
        mUpdating = true;
        mAllItem.setChecked(all);
        mUpdating = false;
    }
}
