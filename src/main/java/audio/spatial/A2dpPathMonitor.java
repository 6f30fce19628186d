package audio.spatial;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;

import app.callbacks.MessageRouter;

/**
 * Watches whether the phone's A2DP stream goes to the connected earbuds. MessageRouter kind 9
 * runs it on its handler (1 start, 2 stop, 3 check, 4/5 active SPP/A2DP address, 6 dual play);
 * DispatchReceiver kind 27 feeds it the A2DP broadcasts, A2dpServiceListener the profile proxy.
 */
public final class A2dpPathMonitor {
    public boolean running;
    public boolean dualPlayMode;
    public boolean changed;
    public String activeSppAddress;
    public String activeA2dpAddress;
    public int checkCount;
    /** 1 while the A2DP stream goes to the earbuds (and not to two sinks), else 0. */
    public int audioPath;
    public AudioManager audioManager;
    public Context context;
    public MessageRouter handler;
    public Object listener;
    public BluetoothProfile profileProxy;
    public BluetoothProfile.ServiceListener serviceListener;
    public BroadcastReceiver receiver;

    /** Recomputes audioPath after a change; checks again every second while running. */
    public static void checkAudioPath(A2dpPathMonitor monitor) {
        if (monitor.changed) {
            monitor.changed = false;
            boolean toEarbuds = monitor.activeSppAddress != null && !monitor.dualPlayMode
                    && monitor.activeSppAddress.equalsIgnoreCase(monitor.activeA2dpAddress);
            monitor.audioPath = toEarbuds ? 1 : 0;
        }
        monitor.checkCount++;
        if (monitor.running) {
            monitor.handler.sendEmptyMessageDelayed(3, 1000);
        }
    }

    public static BluetoothA2dp getA2dp(A2dpPathMonitor monitor) {
        return (BluetoothA2dp) monitor.profileProxy;
    }

    public static void setA2dp(A2dpPathMonitor monitor, BluetoothA2dp a2dp) {
        monitor.profileProxy = a2dp;
    }

    public static MessageRouter getHandler(A2dpPathMonitor monitor) {
        return monitor.handler;
    }
}
