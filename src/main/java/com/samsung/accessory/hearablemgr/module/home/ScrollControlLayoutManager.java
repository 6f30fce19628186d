package com.samsung.accessory.hearablemgr.module.home;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ScrollControlLayoutManager extends LinearLayoutManager
{
    public boolean scrollEnabled;

    public ScrollControlLayoutManager(int i) {
        super(i);
    }

    @Override
    public final boolean p() {
        // scrollEnabled starts false, so this returns false until it is set.
        return this.scrollEnabled && super.p();
    }
}
