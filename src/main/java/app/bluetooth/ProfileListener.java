/*
 * Routes profile service connections into the static proxy holders, chosen by the type given at
 * construction: 0 for A2DP, 1 for headset, any other value for LE audio. Each branch acts only
 * when the reported profile matches its own (2, 1 or 22), so a holder never receives a proxy of
 * another kind. Connecting passes the proxy to the holder's setter and disconnecting passes null,
 * which lets that setter broadcast again on the next connection.
 */
package app.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothLeAudio;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.util.Log;

import app.bluetooth2.BluetoothLeAudioStatic;

public final class ProfileListener implements BluetoothProfile.ServiceListener {
    public final int profileType;

    public ProfileListener(int profileType) {
        this.profileType = profileType;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
        int type = this.profileType;
        if (type == 0) {
            Log.i("IxsaVio_BluetoothHeadsetStatic", "onServiceConnected() : profile=" + profile + ", proxy=" + proxy);
            if (profile == 2) {
                BluetoothProxies.setA2dpProxy((BluetoothA2dp) proxy);
                return;
            }
            return;
        }
        if (type == 1) {
            Log.i("IxsaVio_BluetoothHeadsetStatic", "onServiceConnected() : profile=" + profile + ", proxy=" + proxy);
            if (profile == 1) {
                HeadsetProxies.setHeadset((BluetoothHeadset) proxy);
                return;
            }
            return;
        }
        Log.i("IxsaVio_BluetoothLeAudioStatic", "onServiceConnected() : profile=" + profile + ", proxy=" + proxy);
        // The LE audio cast needs API 33, so on older platforms a connect is only logged.
        if (profile == 22 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BluetoothLeAudioStatic.setLeAudio((BluetoothLeAudio) proxy);
        }
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceDisconnected(int profile) {
        int type = this.profileType;
        if (type == 0) {
            Log.i("IxsaVio_BluetoothHeadsetStatic", "onServiceDisconnected() : profile=" + profile);
            if (profile == 2) {
                BluetoothProxies.setA2dpProxy(null);
                return;
            }
            return;
        }
        if (type == 1) {
            Log.i("IxsaVio_BluetoothHeadsetStatic", "onServiceDisconnected() : profile=" + profile);
            if (profile == 1) {
                HeadsetProxies.setHeadset(null);
                return;
            }
            return;
        }
        Log.i("IxsaVio_BluetoothLeAudioStatic", "onServiceDisconnected() : profile=" + profile);
        // Unlike connect, disconnect clears the LE audio proxy on any API level, since no cast is
        // done.
        if (profile == 22) {
            BluetoothLeAudioStatic.setLeAudio(null);
        }
    }
}
