/*
 * Feeds the drawer list one row per registered device, from the list handed to setData. getView
 * decides for each row whether it belongs to the last launched device. Only that row shows the
 * chooser and reads its connection state live from CoreService; other rows use the connected value
 * stored in their DeviceRegistryData. Row taps go to the listener set with
 * setOnDeviceItemClickListener. All chooser taps share one listener, which either disconnects or
 * asks the owner activity to connect.
 */
package com.samsung.accessory.hearablemgr.module.home.drawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

import java.util.ArrayList;
import java.util.List;

import seccompat.android.util.Log;

/**
 * The registered devices in the drawer: name and connection state. The row of the current device
 * has a chooser that disconnects the earbuds, or asks Home to connect them.
 */
public class DrawerListAdapter extends BaseAdapter {
    private static final String TAG = "IxsaVio_DrawerListAdapter";

    private final Drawer.DrawerOwnerActivity mOwner;
    private List<DeviceRegistryData> mDevices = new ArrayList<>();
    private AdapterView.OnItemClickListener mOnDeviceItemClickListener;

    /**
     * The branch follows the live connection state at tap time, not the label drawn on the row.
     */
    private final View.OnClickListener mOnChooserClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            Log.d(TAG, "mOnChooserClickListener : onSingleClick()");
            CoreService service = Application.getCoreService();
            if (service.isConnected()) {
                // The flag is written before disconnectDevice runs, so it is already set when the
                // disconnect is handled.
                Preferences.putBoolean("home_activity.disconnected_by_user", true);
                service.disconnectDevice();
                SamsungAnalyticsUtil.sendEvent("DRAW0002", "250", "0");
            } else {
                mOwner.requestConnectToDevice();
                SamsungAnalyticsUtil.sendEvent("DRAW0002", "250", "1");
            }
        }
    };

    public DrawerListAdapter(Drawer.DrawerOwnerActivity owner) {
        mOwner = owner;
    }

    public void setOnDeviceItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnDeviceItemClickListener = listener;
    }

    public void setData(List<DeviceRegistryData> devices) {
        // The list is kept as given, not copied, and nothing here redraws the rows, so callers
        // refresh the list after setting data.
        mDevices = devices;
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public DeviceRegistryData getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the order of the list
        // does.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are reused. Every text, visibility and listener below is set on each
        // call, so nothing is left over from the device a view showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from((Activity) mOwner).inflate(R.layout.item_drawer_device, parent, false);
        DeviceRegistryData device = getItem(position);
        // The ids are compared ignoring case, so two ids that differ only in letter case still
        // mark the row as current.
        boolean current = Util.equalsIgnoreCase(device.deviceId, UhmFwUtil.getLastLaunchDeviceId());
        // Only the current device takes its state from the live service. For every other device,
        // the stored value decides, and only the value CONNECTED reads as connected.
        boolean connected = current ? Application.getCoreService().isConnected()
                : device.connected == DeviceRegistryData.CONNECTED;
        ((TextView) view.findViewById(R.id.text_device_name)).setText(Drawer.getDrawerListName(device, mDevices));
        ((TextView) view.findViewById(R.id.text_device_status)).setText(
                connected ? R.string.drawer_device_connected : R.string.drawer_device_disconnected);
        TextView chooser = view.findViewById(R.id.text_chooser);
        // The chooser is hidden on other rows, because its listener acts only on the service's one
        // device.
        chooser.setVisibility(current ? View.VISIBLE : View.GONE);
        chooser.setText(connected ? R.string.drawer_disconnect : R.string.drawer_connect);
        chooser.setOnClickListener(mOnChooserClickListener);
        view.setOnClickListener(v -> {
            if (mOnDeviceItemClickListener != null) {
                // No AdapterView is passed, and the position is used as the id, matching
                // getItemId.
                mOnDeviceItemClickListener.onItemClick(null, v, position, position);
            }
        });
        return view;
    }

    /** The screen that holds the drawer (the device row's chooser asks it to connect). */
    public Drawer.DrawerOwnerActivity getOwner() {
        return mOwner;
    }
}
