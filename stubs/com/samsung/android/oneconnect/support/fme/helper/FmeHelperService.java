package com.samsung.android.oneconnect.support.fme.helper;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the helper service of the finder app (the maker's lost-device finder). Asked
 * whether its find service is ready for a device ("target_service" FME, "target_id" the earbuds'
 * address), it answers through the "receiver" it is given: result code 0 and "result" "true" when
 * the finder has those earbuds set up for finding, else "false"; any other service is an error (1).
 */
public class FmeHelperService extends Service {
    /** The devices the finder has set up for finding. */
    public static final Set<String> findableDevices = new CopyOnWriteArraySet<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ResultReceiver receiver = intent == null ? null : intent.getParcelableExtra("receiver");
        if (receiver != null) {
            Bundle answer = new Bundle();
            answer.putString("result", String.valueOf(findableDevices.contains(intent.getStringExtra("target_id"))));
            boolean fme = "FME".equals(intent.getStringExtra("target_service"));
            try {
                answer(receiver, fme ? 0 : 1, fme ? answer : null);
            } catch (RemoteException e) {
                // the asking app is gone
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Calls the receiver's binder, as an answer from another process travels. */
    private static void answer(ResultReceiver receiver, int resultCode, Bundle data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        receiver.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IBinder binder = parcel.readStrongBinder();
        parcel.recycle();
        Parcel call = Parcel.obtain();
        call.writeInterfaceToken("com.android.internal.os.IResultReceiver");
        call.writeInt(resultCode);
        call.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(call, 0);
        }
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, call, null, IBinder.FLAG_ONEWAY);
        call.recycle();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
