package com.samsung.accessory.hearablemgr.common.util;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

public class Util {

    /** Closes the socket, ignoring null and errors. */
    public static void safeClose(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
