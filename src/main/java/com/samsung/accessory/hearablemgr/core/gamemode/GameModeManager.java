/*
 * Binds the phone's game optimizing service and subscribes to its game resumed and paused events;
 * the service delivers them as ACTION_GAME_RESUME_PAUSE broadcasts to this app. The constructor
 * does this only where that package is installed: it registers the broadcast receiver, then binds.
 * The service connection callback sends the subscription request, and the receiver logs each event
 * with the earbuds' connection state taken from SupportService. destroy() undoes the registration
 * and the binding, and any caller that constructs the manager should call it.
 */
package com.samsung.accessory.hearablemgr.core.gamemode;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;
import com.samsung.android.game.gos.IGosService;

import org.json.JSONObject;

import seccompat.android.util.Log;

/**
 * Game mode: on phones with the game optimizing service, binds it and subscribes to its game
 * resumed and paused events, which come back as broadcasts.
 */
public class GameModeManager {
    private static final String TAG = "IxsaVio_GameModeManager";
    static final String GOS_PACKAGE_NAME = "com.samsung.android.game.gos";
    static final String ACTION_GAME_RESUME_PAUSE = "com.samsung.android.game.gos.ACTION_GAME_RESUME_PAUSE";

    public interface SupportService {
        EarBudsInfo getEarBudsInfo();

        boolean isConnected();

        void sendSppMessage(Msg msg);
    }

    private final SupportService mSupportService;
    private final Context mContext;
    private boolean mBound = false;
    private boolean mConnected = false;
    private boolean mGameModeSubscribed = false;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected() : " + name);
            // Connected before the subscription, so it stays true even if that fails.
            mConnected = true;
            try {
                JSONObject request = new JSONObject();
                // The events go as one comma-separated string, and intent_action_name names the
                // broadcast the service sends back; it matches the action the receiver's filter
                // adds, which is how events reach onReceive.
                request.put("events", "GAME_RESUMED,GAME_PAUSED");
                request.put("intent_action_name", ACTION_GAME_RESUME_PAUSE);
                request.put("subscriber_name", mContext.getPackageName());
                String result = IGosService.Stub.asInterface(service).request(request.toString());
                // Any non-null reply counts as subscribed; if request throws, the flag keeps its
                // earlier value.
                mGameModeSubscribed = result != null;
                Log.d(TAG, "onServiceConnected() : result=" + result);
            } catch (Throwable t) {
                Log.e(TAG, "onServiceConnected() : error=" + t);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected() : " + name);
            mConnected = false;
        }
    };

    private final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction(ACTION_GAME_RESUME_PAUSE);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() : " + intent.getExtras() + ", earbuds connected=" + mSupportService.isConnected());
        }
    };

    public GameModeManager(SupportService supportService) {
        mSupportService = supportService;
        mContext = Application.getContext();
        // Where the package is missing, nothing is registered and mBound stays false, so destroy()
        // only clears mConnected.
        if (isSupportDevice()) {
            BroadcastReceiverUtil.register(mContext, mReceiver);
            Intent intent = new Intent(IGosService.DESCRIPTOR).setPackage(GOS_PACKAGE_NAME);
            // bindService returns false when the binding cannot start; mBound keeps that result so
            // destroy() unbinds only a binding that was made.
            mBound = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            Log.d(TAG, "GameModeManager() : bound=" + mBound);
        }
    }

    public void destroy() {
        if (isSupportDevice()) {
            BroadcastReceiverUtil.unregister(mContext, mReceiver);
        }
        if (mBound) {
            mContext.unbindService(mServiceConnection);
            // With mBound cleared, a second destroy() call skips unbindService.
            mBound = false;
        }
        mConnected = false;
    }

    /** True where the game optimizing service is installed. */
    public static boolean isSupportDevice() {
        // Support rests only on whether the package is installed, not on its version or on the
        // binding succeeding.
        return Util.isInstalledPackage(GOS_PACKAGE_NAME);
    }
}
