// Stands in for the phone maker's game optimizing service (a system app), bound by its IGosService
// action. It answers an app's request for game events (JSON: "events", "intent_action_name",
// "subscriber_name") with the events asked for; no game runs here, so no event follows. The start
// registers it with Robolectric where the phone has the service (-Dgos=on).
package com.samsung.android.game.gos;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public class GosService extends Service {
    private final Binder mBinder = new Binder();

    private final IGosService mService = new IGosService() {
        @Override
        public String request(String json) {
            try {
                return new JSONObject().put("subscribed_events", new JSONObject(json).getString("events")).toString();
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public IBinder asBinder() {
            return mBinder;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mBinder.attachInterface(mService, IGosService.DESCRIPTOR);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
