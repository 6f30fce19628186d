/*
 * Routes bind and unbind events for three services to the owner object, choosing the cast by kind.
 * For the account service it stores an interface, attaches a consent callback and asks for a
 * token. For the XDM connection it only flips a bound flag. For the game service it marks the
 * check connected, subscribes to resume and pause events and then notifies the check. The owner
 * must match the kind, or the cast throws ClassCastException.
 */
package auth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.samsung.accessory.hearablemgr.Application;

import account.AccountService;
import account.AccountServiceProxy;
import account.AccountServiceStub;
import consent.ConsentCallback;
import gamemode.FeatureCheck;
import gameservice.GameService;
import gameservice.GameServiceProxy;
import gameservice.GameServiceStub;
import logging.AppLog;
import tracing.Log2;
import xdm.XdmConnection;

import org.json.JSONObject;

/**
 * Service connection whose owner depends on kind: 0 is the account client,
 * 1 the XDM connection, anything else the game mode feature check.
 */
public final class ServiceConnector implements ServiceConnection {
    public final int kind;
    public final Object owner;

    public ServiceConnector(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AccountService accountService;
        switch (this.kind) {
            case 0:
                Log.i("IxsaVio_SendLMSHelper", "mServiceConnection.onServiceConnected() SA service is bound...");
                AccountClient accountClient = (AccountClient) this.owner;
                int accountStubCode = AccountServiceStub.transactionCode;
                // A null binder leaves the client with no interface, but the consent callback and
                // token request below still run.
                if (iBinder == null) {
                    accountService = null;
                } else {
                    // queryLocalInterface returns an object only when the service lives in this
                    // process; otherwise the binder is wrapped in a proxy that forwards calls to
                    // it.
                    IInterface localInterface = iBinder.queryLocalInterface("com.msc.sa.aidl.ISAService");
                    if (localInterface == null || !(localInterface instanceof AccountService)) {
                        AccountServiceProxy proxy = new AccountServiceProxy();
                        proxy.remote = iBinder;
                        accountService = proxy;
                    } else {
                        accountService = (AccountService) localInterface;
                    }
                }
                // Set first, so requestToken below runs only after the client holds the new
                // interface.
                accountClient.serviceInterface = accountService;
                ((AccountClient) this.owner).consentCallback = new ConsentCallback((AccountClient) this.owner);
                ((AccountClient) this.owner).requestToken();
                return;
            case 1:
                Log2.d("XDMService onServiceConnected");
                ((XdmConnection) this.owner).bound = true;
                return;
            default:
                boolean subscribed = false;
                AppLog.log("IxsaVio_GameModeManager", "onServiceConnected() : " + componentName);
                FeatureCheck featureCheck = (FeatureCheck) this.owner;
                // Marked connected before the subscription attempt, so the flag stays true even if
                // the request below fails.
                featureCheck.connected = true;
                int gameStubCode = GameServiceStub.transactionCode;
                GameService gameService = null;
                // With a null binder gameService stays null, and the request call below throws
                // into the catch.
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface("com.samsung.android.game.gos.IGosService");
                    // Same local-or-proxy choice as the account branch, made against the game
                    // service descriptor.
                    if (localInterface == null || !(localInterface instanceof GameService)) {
                        GameServiceProxy proxy = new GameServiceProxy();
                        proxy.remote = iBinder;
                        gameService = proxy;
                    } else {
                        gameService = (GameService) localInterface;
                    }
                }
                try {
                    // The two event names go as one comma-separated string, together with the
                    // broadcast action to send them on and this app's package as subscriber.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("events", "GAME_RESUMED,GAME_PAUSED");
                    jSONObject.put("intent_action_name", "com.samsung.android.game.gos.ACTION_GAME_RESUME_PAUSE");
                    jSONObject.put("subscriber_name", Application.instance.getPackageName());
                    String string = jSONObject.toString();
                    // The cast assumes the proxy path; a local GameService that is not a
                    // GameServiceProxy throws ClassCastException into the catch.
                    String result = ((GameServiceProxy) gameService).request(string);
                    // Any non-null reply counts as subscribed; its content is only logged.
                    if (result != null) {
                        subscribed = true;
                    }
                    featureCheck.gameModeSubscribed = subscribed;
                    AppLog.log("IxsaVio_GameModeManager", "onServiceConnected() : result=" + result);
                } catch (Throwable error) {
                    error.printStackTrace();
                    Log.e("IxsaVio_GameModeManager", "onServiceConnected() : error=" + error);
                }
                featureCheck.onConnected();
                return;
        }
    }

    /**
     * Only clears state and does not rebind; for the game service gameModeSubscribed is left as it
     * was.
     */
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.kind) {
            case 0:
                Log.i("IxsaVio_SendLMSHelper", "mServiceConnection.onServiceDisconnected() SA service is unbound...");
                AccountClient accountClient = (AccountClient) this.owner;
                // Both references are dropped together, so a later reconnect rebuilds the consent
                // callback around the new interface.
                accountClient.serviceInterface = null;
                accountClient.consentCallback = null;
                return;
            case 1:
                Log2.d("XDMService onServiceDisconnected");
                ((XdmConnection) this.owner).bound = false;
                return;
            default:
                AppLog.log("IxsaVio_GameModeManager", "onServiceDisconnected() : " + componentName);
                ((FeatureCheck) this.owner).connected = false;
                return;
        }
    }
}
