/*
 * List layout manager whose vertical scrolling can be switched off: canScrollVertically is true
 * only when scrollEnabled is set and the base class also allows scrolling.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ScrollControlLayoutManager extends LinearLayoutManager
{
    /**
     * Starts false, so the list does not scroll until a caller sets this field.
     */
    public boolean scrollEnabled;

    public ScrollControlLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final boolean canScrollVertically() {
        return this.scrollEnabled && super.canScrollVertically();
    }
}
