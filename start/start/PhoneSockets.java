package start;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.UUID;

import earbuds.EarbudsStandIn;

/**
 * The phone's RFCOMM sockets: each connection the app opens gets a socket of its own, as on a
 * phone (Robolectric hands every caller the same one), and the earbuds stand-in answers on it.
 */
@Implements(BluetoothDevice.class)
public class PhoneSockets extends ShadowBluetoothDevice {
    /** The earbuds at the other end; none until the start sets them up. */
    static EarbudsStandIn earbuds;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
        ShadowBluetoothSocket streams = Shadow.extract(socket);
        if (earbuds != null) {
            earbuds.relink(streams.getOutputStreamSink(), streams.getInputStreamFeeder());
        }
        return socket;
    }
}
