/*
 * RecyclerView view holder for one device row. It looks up the icon, title, summary and arrow
 * views once in its constructor and keeps a reference to the owning DeviceBar, so the views need
 * not be looked up again each time the row is bound.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.R;

public final class DeviceHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public final DeviceBar adapter;
    public final ImageView icon;
    public final TextView title;
    public final TextView summary;
    public final ImageView arrow;

    public DeviceHolder(DeviceBar adapter, View rootView) {
        super(rootView);
        this.adapter = adapter;
        icon = rootView.findViewById(R.id.legacy_item_icon);
        title = rootView.findViewById(R.id.legacy_item_title);
        summary = rootView.findViewById(R.id.legacy_item_summary);
        arrow = rootView.findViewById(R.id.legacy_arrow_image);
    }
}
