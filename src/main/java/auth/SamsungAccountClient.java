/*
 * Talks to the account service in two stages. ensureBoundThenRequest requests a token at once when
 * both the service and the callback are present, and otherwise binds to the service by intent.
 * requestToken registers the callback to get a registration token, retrying once if none came
 * back. It then asks for an access token with a bundle naming extra fields. The static fields are
 * shared across the process: context must be set before either method runs, and ApiRequest reads
 * accessToken, clientId and userId for its headers.
 */
package auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.accessory.hearablemgr.Application;

import accountservice.AccountService;
import accountservice.AccountServiceProxy;
import callback.ServiceCallback;

public final class SamsungAccountClient {
    public static Context context;
    public static String accessToken;
    public static String countryCode;
    public static String region;
    public static String clientId;
    public static String packageName;
    public static String deviceId;
    public static int serviceVersion;
    public static String userId;
    public ServiceConnector serviceConnection;
    /**
     * Volatile, so a write from any thread is seen by the next read here. Together with
     * serviceInterface it decides whether the client counts as bound.
     */
    public volatile ServiceCallback consentCallback;
    public volatile AccountService serviceInterface;
    public String secretKeyName;
    public String token;

    public final void ensureBoundThenRequest() {
        boolean isBound = false;
        Log.i("IxsaVio_SendLMSHelper", "sendMessageToParentForChildConsentAgreement()");
        AccountService svc = this.serviceInterface;
        // Both must be non-null; a service present without a callback still leads to a new bind.
        if (svc != null && this.consentCallback != null) {
            isBound = true;
        }
        Log.i("IxsaVio_SendLMSHelper", "isServiceBound() isBound : " + isBound);
        if (isBound) {
            requestToken();
        } else {
            Log.i("IxsaVio_SendLMSHelper", "bindSAService");
            Intent intent = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE");
            intent.setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService");
            Context context = SamsungAccountClient.context;
            ServiceConnector conn = this.serviceConnection;
            // Flag 1 is BIND_AUTO_CREATE. This branch returns without requesting a token itself.
            context.bindService(intent, conn, 1);
        }
    }

    public final void requestToken() {
        Log.i("IxsaVio_SendLMSHelper", "requestTokenToSAClient");
        Bundle ba = new Bundle();
        // Extra account fields to be returned along with the access token.
        String[] strArr = {"user_id", "api_server_url", "mcc", "region_mcc", "birthday", "cc"};
        ba.putStringArray("additional", strArr);

        Context ctx = SamsungAccountClient.context;
        int code = RequestCodes.requestCode;

        ba.putCharSequence("client_id", ctx.getString(2131821369));
        ba.putCharSequence(this.secretKeyName, "");
        String clientId = Application.appContext.getString(2131821369);
        String pkg = SamsungAccountClient.context.getPackageName();

        Log.i("IxsaVio_SendLMSHelper", "packageName(): " + pkg + " ;clientId: " + clientId);

        try {
            AccountService svc = this.serviceInterface;
            ServiceCallback cb = this.consentCallback;
            AccountServiceProxy s = (AccountServiceProxy) svc;
            // A null serviceInterface, or one that is not an AccountServiceProxy, throws a
            // RuntimeException. It is caught here, leaving token unchanged.
            this.token = s.registerCallback(clientId, pkg, cb);
        } catch (RuntimeException | RemoteException ex) {
            ex.printStackTrace();
        }

        // Retry once when no registration token was returned
        if (this.token == null) {
            try {
                AccountService svc = this.serviceInterface;
                ServiceCallback cb = this.consentCallback;
                AccountServiceProxy s = (AccountServiceProxy) svc;
                this.token = s.registerCallback(clientId, pkg, cb);
            } catch (RuntimeException | RemoteException ex) {
                ex.printStackTrace();
            }
        }

        boolean requestResult;
        try {
            AccountService svc = this.serviceInterface;
            String tk = this.token;
            AccountServiceProxy s = (AccountServiceProxy) svc;
            // Runs with whatever token registration left, which may be null. Any exception is
            // logged and counted as a false result.
            requestResult = s.requestAccessToken(ba, tk);
        } catch (RuntimeException | RemoteException ex) {
            ex.printStackTrace();
            requestResult = false;
        }

        // The result is only logged; nothing is returned to the caller.
        Log.i("IxsaVio_SendLMSHelper", "requestTokenToSAClient() requestResult : " + requestResult);
    }
}
