/*
 * Base for image tips pages: onCreate creates the ImageView that subclasses fill and add to their
 * content container in onViewCreated.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import android.os.Bundle;
import android.widget.ImageView;

import tips.BaseFragment;

public abstract class TipsImageFragment extends BaseFragment {
    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.imageView = new ImageView(this.getContext());
    }
}
