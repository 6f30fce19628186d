/*
 * Carries one payload and one int and, by kind, hands the int to the payload in one of several
 * ways. Kind 2 fans a call out over a copied callback list, and kind 1 passes the int to a
 * FeatureType's TaskRunner. Kind 0 writes a device's connected state to the registry and
 * broadcasts the change, and kinds 3, 4 and 5 call a single method on the payload with the int.
 * Kind 6 and any other unlisted kind log a navigation event code.
 */
package app.receiver;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.emoji2.text.i_2;
import androidx.work.impl.foreground.SystemForegroundService;

import app.registry.RegistryEntry;
import app.registry.RegistryUris;
import app.tasks.TaskRunner;

import auth.BluetoothDeviceLookup;

import browser.NavigationCallback;

import com.samsung.accessory.hearablemgr.Application;

import common.AppLog;

import feature.FeatureType;

import java.util.ArrayList;
import java.util.List;

import listener.IntListener;

import logging.LogHelper;

public final class GenericTask implements Runnable {
    // selects which payload type and action run() handles
    public final int kind;
    public final Object payload;
    public final int value;

    /**
     * Copies the list so later changes to the caller's list do not alter the callbacks this task
     * calls; a null list fails the check first.
     */
    public GenericTask(List list, int value, Throwable throwable) {
        super();
        kind = 2;
        AppLog.checkNotNull(list, "initCallbacks cannot be null");
        payload = new ArrayList<>(list);
        this.value = value;
    }

    public GenericTask(int value, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    /**
     * Always builds a kind 6 task, which run() handles in its default branch.
     */
    public GenericTask(NavigationCallback payload, int value, Bundle extras) {
        this.kind = 6;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 2:
                int size = ((ArrayList) this.payload).size();
                int state = this.value;
                // A value of 1 calls b on every callback; any other value calls a on every
                // callback.
                if (state != 1) {
                    for (int i = 0; i < size; ++i) {
                        ((i_2)((ArrayList)this.payload).get(i)).a();
                    }
                    return;
                }
                for (int j = 0; j < size; ++j) {
                    ((i_2)((ArrayList)this.payload).get(j)).b();
                }
                return;
            case 1:
                FeatureType featureType = (FeatureType)this.payload;
                TaskRunner task = (TaskRunner)featureType.task;
                // Without a task on the FeatureType, nothing happens.
                if (task == null) return;
                task.onResult(this.value);
                return;
            case 0: {
                String string = (String)this.payload;
                int n = this.value;
                try {
                    AppLog.log("IxsaVio_UhmDatabase", "updateDeviceConnection() : " + BluetoothDeviceLookup.maskAddress(string) + ", connected=" + n);
                    // Here payload is the device id and value the connected state, for example 1.
                    // No matching row means nothing is written.
                    ArrayList list = DeviceDatabase.queryDevices(string);
                    if (list.size() == 0) return;
                    // Skips the write when the first row already holds this state, so repeating
                    // the same state neither updates nor broadcasts; a null flag counts as
                    // different.
                    if (((RegistryEntry)list.get(0)).flags != null && ((RegistryEntry)list.get(0)).flags.intValue() == n) return;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("connected", n);
                    int count = -1;
                    try {
                        count = Application.instance.getContentResolver().update(RegistryUris.deviceUri, contentValues, "bt_id = ?", new String[]{string});
                        DeviceDatabase.notifyDbChanged("updateDeviceConnection(" + BluetoothDeviceLookup.maskAddress(string) + ", " + n + ")");
                    }
                    catch (IllegalArgumentException illegalArgumentException) {
                        illegalArgumentException.printStackTrace();
                        AppLog.log("IxsaVio_UhmDatabase", "sendUpdateDBRequestIntent()");
                        // On IllegalArgumentException, a broadcast asks for the database to be
                        // updated. count stays -1, so the error log below follows.
                        Intent requestIntent = new Intent();
                        requestIntent.setAction("com.samsung.android.hostmanager.REQUEST_UPDATE_DB");
                        Application.instance.sendBroadcast(requestIntent);
                    }
                    // The broadcast extras carry deviceId and the state under the key conntected.
                    if (count > 0) {
                        Intent intent = new Intent("com.samsung.android.uhm.db.CONNECTION_UPDATED");
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceId", string);
                        bundle.putInt("conntected", n);
                        intent.putExtras(bundle);
                        Application.instance.sendBroadcast(intent);
                        return;
                    }
                    Log.e("IxsaVio_UhmDatabase", "updateDeviceConnection() : count > 0 == false !!!");
                    return;
                }
                catch (Throwable throwable) {
                    LogHelper.logException("updateDeviceConnection() : Exception : ", "IxsaVio_UhmDatabase", throwable);
                }
                return;
            }
            case 3: 
                ((com.google.android.material.datepicker.i_2)this.payload).j0.D0(this.value);
                return;
            case 5: 
                ((IntListener)this.payload).onEvent(this.value);
                return;
            case 4:
                ((SystemForegroundService)this.payload).m.cancel(this.value);
                return;
            // Kind 6 and every other unlisted kind end here; getClass throws if the callback field
            // is null.
            default:
                NavigationCallback navigationCallback = (NavigationCallback)this.payload;
                navigationCallback.callback.getClass();
                com.bumptech.glide.d.x("CustomTabBrowser", "onNavigationEvent: Code = " + this.value);
        }
    }

}
