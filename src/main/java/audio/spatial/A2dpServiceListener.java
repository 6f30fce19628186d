/*
 * Receives Bluetooth A2DP profile proxy callbacks and passes them to an A2dpPathMonitor. On
 * connect, it stores the proxy in the monitor. It then uses reflection to read the active
 * streaming device and the dual-play state, and posts them to the monitor's handler as messages 5
 * and 6. On disconnect, it clears the proxy and posts message 5 with a null payload. Failures in
 * the reflective calls are logged and never rethrown.
 */
package audio.spatial;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;

import veltetra.UhmFwUtil;

public final class A2dpServiceListener implements BluetoothProfile.ServiceListener
{
    public final A2dpPathMonitor controller;

    public A2dpServiceListener(A2dpPathMonitor controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onServiceConnected(int profile, BluetoothProfile proxy)
    {
        if (profile == BluetoothProfile.A2DP)
        {
            BluetoothA2dp a2dp = (BluetoothA2dp) proxy;
            A2dpPathMonitor controller = this.controller;

            A2dpPathMonitor.setA2dp(controller, a2dp);

            try
            {
                // If this platform's BluetoothA2dp has no method by this name,
                // NoSuchMethodException falls into the generic catch below and nothing is posted.
                BluetoothDevice activeStreamDevice = (BluetoothDevice) BluetoothA2dp.class.getMethod("semGetActiveStreamDevice").invoke(A2dpPathMonitor.getA2dp(controller));

                // Messages go out only when both the handler and a streaming device exist, so a
                // connect with no active device posts nothing.
                if (A2dpPathMonitor.getHandler(controller) != null)
                {
                    if (activeStreamDevice != null)
                    {
                        A2dpPathMonitor.getHandler(controller).obtainMessage(5, activeStreamDevice.getAddress()).sendToTarget();
                        // Posted after message 5 on the same handler, so the address arrives
                        // first. The payload is the raw reflective result, not a converted value.
                        A2dpPathMonitor.getHandler(controller).obtainMessage(6, BluetoothA2dp.class.getMethod("semIsDualPlayMode").invoke(A2dpPathMonitor.getA2dp(controller))).sendToTarget();
                    }
                }
            }
            catch (SecurityException e)
            {
                StringBuilder sb = new StringBuilder("Permission exception occurs : ");
                sb.append(e.getMessage());

                UhmFwUtil.logErrorWithTag("c", sb.toString());
            }
            catch (Exception e)
            {
                StringBuilder sb = new StringBuilder("Unknown exception occurs : ");
                sb.append(e.getMessage());

                UhmFwUtil.logErrorWithTag("c", sb.toString());
            }
        }
    }

    @Override
    public final void onServiceDisconnected(int profile)
    {
        if (profile == BluetoothProfile.A2DP)
        {
            A2dpPathMonitor controller = this.controller;

            // The field is cleared directly so later users of the monitor see no proxy.
            controller.profileProxy = null;

            Handler handler = controller.handler;
            if (handler != null)
            {
                // Reuses message 5 with a null object, so the handler must accept either an
                // address or null.
                handler.obtainMessage(5, null).sendToTarget();
            }
        }
    }
}
