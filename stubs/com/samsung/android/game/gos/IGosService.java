package com.samsung.android.game.gos;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the interface of the phone maker's game optimizing service, which the app binds
 * for game events. Only an in-process service object can be reached through it here.
 */
public interface IGosService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.game.gos.IGosService";

    String request(String json);

    abstract class Stub {
        public static IGosService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (!(local instanceof IGosService)) {
                throw new IllegalStateException("no game optimizing service here");
            }
            return (IGosService) local;
        }
    }
}
