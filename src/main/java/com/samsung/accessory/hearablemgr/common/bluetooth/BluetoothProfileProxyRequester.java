/*
 * Issues the adapter's getProfileProxy call for one profile at most once per instance, and the
 * proxy is delivered to the given listener.
 */
package com.samsung.accessory.hearablemgr.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import seccompat.android.util.Log;

public class BluetoothProfileProxyRequester {
    private static final String TAG = "IxsaVio_BluetoothProfileProxyRequester";

    private final Context mContext;
    private final BluetoothProfile.ServiceListener mListener;
    private final int mProfile;
    /**
     * Set only after getProfileProxy returns without throwing, so a failed call (for example, with
     * no default adapter) is tried again by the next ensureRequest.
     */
    private boolean mRequested;

    public BluetoothProfileProxyRequester(Context context, BluetoothProfile.ServiceListener listener, int n) {
        this.mContext = context;
        this.mListener = listener;
        this.mProfile = n;
    }

    private synchronized void request() {
        try {
            if (this.mRequested) {
                // ensureRequest reads the flag without taking the lock, so two threads can both
                // reach this point; the second one finds the flag already set and stops here, with
                // only a log entry.
                throw new Throwable("mRequested == true");
            }
            BluetoothAdapter.getDefaultAdapter().getProfileProxy(this.mContext, this.mListener, this.mProfile);
            this.mRequested = true;
        }
        catch (Throwable t) {
            Log.e("IxsaVio_BluetoothProfileProxyRequester", "request() : Exception : " + t.getMessage());
        }
    }

    public void ensureRequest() {
        if (!this.mRequested) {
            this.request();
        }
    }
}
