/*
 * Builds a horizontal device strip inside a given frame. It inflates the strip's layout, binds the
 * devices chosen by getDevices() to a SuggestionAdapter, and registers deviceReceiver for later
 * updates. refresh() re-reads the list and shows or hides the strip through
 * setDeviceBarVisibility. That method runs a DeviceBarRunnable at once or, while deferred is set,
 * keeps it in pendingRunnable to run later. addRecyclerViewBottomPadding2 sizes a separate padding
 * view from the frame's measured height.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.app.Activity;
import seccompat.android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.search.SuggestionAdapter;
import app.receiver.ActionReceiver;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import auth.ReceiverHelper;
import com.samsung.accessory.hearablemgr.common.util.SetupWizardUtil;
import veltetra.UhmFwUtil;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import java.util.ArrayList;

public final class DeviceBar
{
    public final Activity activity;
    /**
     * True only while the constructor runs; it is cleared after the receiver is registered.
     */
    public boolean initializing = true;
    public final ActionReceiver deviceReceiver = new ActionReceiver(6, this);
    /**
     * While true, visibility changes are stored rather than applied, and only the most recent one
     * is kept.
     */
    public boolean deferred = false;
    public Runnable pendingRunnable = null;

    public final ViewGroup frame;
    public final ViewGroup frameParent;
    public ArrayList devices;
    public final RecyclerView recyclerView;
    public SuggestionAdapter adapter;
    public final View paddingView;

    public DeviceBar(Activity owner, ViewGroup frame)
    {
        Log.i("IxsaVio_DeviceBar", "DeviceBar() : owner=" + owner + ", frame=" + frame);

        this.activity = owner;
        this.frame = frame;

        ViewGroup frameParent = (ViewGroup) frame.getParent();
        this.frameParent = frameParent;

        int deviceBarLayout = 2131427448;
        LayoutInflater inflater = LayoutInflater.from(owner);
        // Inflated with attachToRoot false so the layout params come from frame, then added to
        // frame explicitly.
        View deviceBarView = inflater.inflate(deviceBarLayout, frame, false);
        frame.addView(deviceBarView);

        ArrayList devices = getDevices();
        this.devices = devices;

        RecyclerView recyclerView = (RecyclerView) frame.findViewById(R.id.device_bar_recyclerview);
        this.recyclerView = recyclerView;

        SuggestionAdapter adapter = new SuggestionAdapter(this, devices);
        this.adapter = adapter;

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(owner, 0, false));

        this.paddingView = owner.findViewById(R.id.padding_view);

        // Runs before the receiver is registered. It replaces the adapter set above with one over
        // a freshly read list, or hides the frame if setup is not done.
        refresh();

        ReceiverHelper.registerReceiver(owner, deviceReceiver, 2);

        this.initializing = false;
    }

    public final void addRecyclerViewBottomPadding2(boolean hasCards) {
        View paddingView = this.paddingView;
        if (paddingView == null) {
            return;
        }

        ViewGroup frame = this.frame;
        // Measures with unspecified specs, so the frame reports its natural height even before
        // layout has run.
        frame.measure(0, 0);
        int measuredHeight = frame.getMeasuredHeight();

        int defaultPadding = (int) this.activity.getResources().getDimension(2131099806);

        int padding;
        // With cards, the padding view takes the frame's full height so content can scroll clear
        // of the strip; otherwise it takes a fixed dimension resource.
        if (hasCards) {
            padding = measuredHeight;
        } else {
            padding = defaultPadding;
        }

        paddingView.setPadding(0, 0, 0, padding);
        Log.d("IxsaVio_DeviceBar", "addRecyclerViewBottomPadding() : measureHeight=" + measuredHeight);
    }

    public final ArrayList getDevices() {
        ArrayList entries = new ArrayList(Application.getUhmDatabase().getDeviceList());
        ArrayList filtered = new ArrayList();
        for (Object obj : entries) {
            DeviceRegistryData entry = (DeviceRegistryData) obj;
            // Keeps only entries whose connected value is 2 and whose deviceId differs, ignoring
            // case, from the last Bluetooth address. An entry with a null deviceId passes the
            // address test.
            if (entry.connected != 2)
                continue;
            String lastAddr = UhmFwUtil.getLastBtAddress();
            if (entry.deviceId != null && entry.deviceId.equalsIgnoreCase(lastAddr))
                continue;
            Log.i("IxsaVio_DeviceBar", "item  : " + entry.deviceName);
            filtered.add(entry);
        }
        ArrayList result = new ArrayList();
        // With two or more devices, leave out those of the excluded type
        if (filtered.size() >= 2) {
            // The type is matched by comparing deviceFixedName with a string resource. For
            // example, two entries where one matches give a one-element list, while a single
            // matching entry on its own is returned unchanged.
            for (Object obj : filtered) {
                DeviceRegistryData entry = (DeviceRegistryData) obj;
                if (entry.deviceFixedName.equals(this.activity.getString(2131820905)))
                    continue;
                result.add(entry);
            }
            filtered = result;
        }
        return filtered;
    }

    public final void setDeviceBarVisibility(int visibility) {
        Runnable r;
        // 0 is View.VISIBLE and selects runnable 0; any other value, GONE or INVISIBLE, selects
        // runnable 1.
        if (visibility == 0) {
            r = new DeviceBarRunnable(this, 0);
        } else {
            r = new DeviceBarRunnable(this, 1);
        }
        if (this.deferred) {
            this.pendingRunnable = r;
        } else {
            r.run();
        }
    }

    public final void refresh() {
        // Before setup is done the frame is hidden directly, bypassing the deferred path, and
        // devices and adapter keep their old values.
        if (!SetupWizardUtil.isDone()) {
            this.frame.setVisibility(View.GONE);
        } else {
            ArrayList deviceList = getDevices();
            this.devices = deviceList;
            if (deviceList.isEmpty()) {
                setDeviceBarVisibility(View.GONE);
            } else {
                setDeviceBarVisibility(View.VISIBLE);
            }
            // A new adapter is built on every refresh rather than the old one being updated with
            // the new list.
            SuggestionAdapter adapter = new SuggestionAdapter(this, this.devices);
            this.adapter = adapter;
            this.recyclerView.setAdapter(adapter);
            this.adapter.notifyDataSetChanged();
        }
    }
}
