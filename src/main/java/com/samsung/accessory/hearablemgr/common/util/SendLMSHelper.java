/*
 * Gets an access token from an external account service over a bound AIDL interface and uses it to
 * POST a text notice to the account's parent-message endpoint with Volley. Control runs from
 * sendMessageToParentForChildConsentAgreement to binding if needed, then to requestTokenToSAClient
 * once connected. The token arrives asynchronously in SACallback, which calls collectParamForUrl
 * and then sendMessageToParent. Token, user id, server host, app id and request id sit in static
 * fields that collectParamForUrl writes and that the request's headers and body read later. A 403
 * reply restarts the whole flow once per getInstance call, since numberRetry is reset there.
 */
package com.samsung.accessory.hearablemgr.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SendLMSHelper {

    private static final String TAG = "IxsaVio_SendLMSHelper";

    private static final String SAMSUNG_ACCOUNT_PACKAGE = "com.osp.app.signin";
    private static final String SAMSUNG_ACCOUNT_CLASS_NAME = "com.msc.sa.service.RequestService";
    private static final String SAMSUNG_ACCOUNT_REQUEST = "com.msc.action.samsungaccount.REQUEST_SERVICE";

    private static final String CLIENT_ID_KEY = "client_id";

    private static String ACCESS_TOKEN_KEY = "access_token";
    private static String ADDITIONAL_DATA_KEY =  "additional";
    private static String ADDITIONAL_USER_ID_KEY = "user_id";
    private static String ADDITIONAL_API_SERVER_URL_KEY = "api_server_url";
    private static String ADDITIONAL_MCC_KEY = "mcc";
    private static String ADDITIONAL_REGION_MCC_KEY = "region_mcc";
    private static String ADDITIONAL_BIRTHDAY_KEY = "birthday";
    private static String ADDITIONAL_CC_KEY = "cc";

    private static String CLIENT_SECRET = "";
    private static String appName;
    private static String appId;
    private static String request_id ;

    /**
     * Replaced on every getInstance call, so binding, the package name and the queue's context all
     * come from the most recent caller.
     */
    private static Context mContext;
    /**
     * Set on connection and cleared on disconnect or unbind; isServiceBound treats both being
     * non-null as ready. Volatile because the token callback arrives on a binder thread.
     */
    private volatile ISAService mISaService = null;
    private volatile SACallback mSACallback;
    /**
     * Code returned by registerCallback; it identifies this caller in requestAccessToken and is
     * what releaseSACallback unregisters.
     */
    private String mRegistrationCode = null;
    private RequestQueue mRequestQueue;

    /**
     * Counts 403-triggered retries; retryWithNewAccessToken allows a retry only while this is 0.
     */
    private static int numberRetry = 0;
    private static String accessToken;
    private static String userId;
    private static String apiServerUrl;

    private static String agreementTextForKor;

    private String CLIENT_SECRET_KEY = "client_secret";

    /**
     * Returns the one shared instance, created on first use by LazyHolder's class initialization.
     * Each call also swaps in the given context and resets the retry count to 0.
     */
    public static SendLMSHelper getInstance(Context context) {
        mContext = context;
        numberRetry = 0;
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final SendLMSHelper INSTANCE = new SendLMSHelper();
    }

    private SendLMSHelper() {
    }

    private boolean isServiceBound() {
        boolean isBound = (mISaService != null && mSACallback != null);
        Log.i(TAG, "isServiceBound() isBound : " + isBound);
        return isBound;
    }

    /**
     * The intent names the service package and class explicitly, and BIND_AUTO_CREATE starts the
     * service if needed. The result comes back through mServiceConnection, which then requests the
     * token.
     */
    private void bindSAService() {
        Log.i(TAG, "bindSAService");
        Intent intent = new Intent(SAMSUNG_ACCOUNT_REQUEST);
        intent.setClassName(SAMSUNG_ACCOUNT_PACKAGE, SAMSUNG_ACCOUNT_CLASS_NAME);
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Clearing both fields makes isServiceBound false, so the next send binds again instead of
     * using a dead interface.
     */
    private void unbindService() {
        mContext.unbindService(mServiceConnection);
        mISaService = null;
        mSACallback = null;
    }

    /**
     * Public entry point: if already bound it asks for a token at once; otherwise the request
     * waits until onServiceConnected.
     */
    public void sendMessageToParentForChildConsentAgreement() {
        Log.i(TAG, "sendMessageToParentForChildConsentAgreement()");
        if(isServiceBound()) {
            requestTokenToSAClient();
        } else {
            bindSAService();
        }
    }

    ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "mServiceConnection.onServiceConnected() SA service is bound...");
            // Wraps the binder in the AIDL proxy and creates a fresh callback before requesting,
            // because setRegistrationCode registers that callback.
            mISaService = ISAService.Stub.asInterface(service);
            mSACallback = new SACallback();
            requestTokenToSAClient();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "mServiceConnection.onServiceDisconnected() SA service is unbound...");
            mISaService = null;
            mSACallback = null;
        }
    };

    /**
     * Asks the service for a token plus the listed additional fields, such as user id and API
     * server host; the answer comes only through SACallback.onReceiveAccessToken. A thrown
     * exception is printed and leaves requestResult false, with no retry here.
     */
    private void requestTokenToSAClient() {
        Log.i(TAG, "requestTokenToSAClient");
        boolean requestResult = false;
        Bundle data = new Bundle();
        data.putStringArray(ADDITIONAL_DATA_KEY, new String[] {ADDITIONAL_USER_ID_KEY, ADDITIONAL_API_SERVER_URL_KEY, ADDITIONAL_MCC_KEY, ADDITIONAL_REGION_MCC_KEY, ADDITIONAL_BIRTHDAY_KEY, ADDITIONAL_CC_KEY});
        data.putCharSequence(CLIENT_ID_KEY, SamsungKidAccountUtil.getAppID(mContext));
        data.putCharSequence(CLIENT_SECRET_KEY, CLIENT_SECRET);

        // Must run first, because requestAccessToken needs the registration code it stores.
        setRegistrationCode();
        try {
            requestResult = mISaService.requestAccessToken(1, mRegistrationCode, data);
        } catch (RuntimeException | RemoteException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "requestTokenToSAClient() requestResult : " + requestResult);
    }

    /**
     * Registers mSACallback under the client id and this package. A second attempt runs only when
     * the code is still null after the first, and exceptions are printed, not rethrown.
     */
    private void setRegistrationCode() {
        String clientId = SamsungKidAccountUtil.getAppID(com.samsung.accessory.hearablemgr.Application.getContext());
        String callerPackageName = mContext.getPackageName();
        Log.i(TAG, "packageName(): " + callerPackageName + " ;clientId: " + clientId);

        try {
            mRegistrationCode = mISaService.registerCallback(clientId, CLIENT_SECRET, callerPackageName, mSACallback);
        } catch (RuntimeException | RemoteException e) {
            e.printStackTrace();
        }

        if (mRegistrationCode == null) {
            try {
                mRegistrationCode = mISaService.registerCallback(clientId, CLIENT_SECRET, callerPackageName, mSACallback);
            } catch (RuntimeException | RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters only when both an interface and a code exist; mRegistrationCode itself is not
     * cleared.
     */
    public void releaseSACallback() {
        if (mISaService != null && mRegistrationCode != null) {
            try {
                mISaService.unregisterCallback(mRegistrationCode);
            } catch (RuntimeException | RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the access-token result is acted on; the other callback methods do nothing.
     */
    private class SACallback extends ISACallback.Stub {

        @Override
        public void onReceiveAccessToken(int requestId, boolean isSuccess, Bundle data) {
            Log.i(TAG, "onReceiveAccessToken() starts ... isSuccess : "  + isSuccess);
            String errorCode = data.getString("error_code");
            if(isSuccess) {
                collectParamForUrl(data);
            } else {
                Log.i(TAG, "request token data failed! error_code: " + errorCode);
            }
            // Release runs after collectParamForUrl has already queued the HTTP request, so a
            // later 403 retry finds the service unbound and binds again.
            if (!isSuccess && "SAC_0501".equals(errorCode)) {
                // keep the callback and the binding for this error code
            } else {
                releaseSACallback();
                unbindService();
            }
        }

        @Override
        public void onReceiveAuthCode(int requestId, boolean isSuccess, Bundle result) {
        }

        @Override
        public void onReceiveChecklistValidation(int requestId, boolean isSuccess, Bundle result) {

        }

        @Override
        public void onReceiveDisclaimerAgreement(int requestId, boolean isSuccess, Bundle result) {

        }

        @Override
        public void onReceiveSCloudAccessToken(int requestId, boolean isSuccess, Bundle result) {
        }

        @Override
        public void onReceivePasswordConfirmation(int requestId, boolean isSuccess, Bundle result) {
        }

    }

    /**
     * Missing fields default to the empty string, so the later URL and headers never contain null
     * but may hold empty parts.
     */
    private void collectParamForUrl(Bundle data) {
        Log.i(TAG, "collectParamForUrl");

        accessToken = data.getString(ACCESS_TOKEN_KEY, "");
        userId = data.getString(ADDITIONAL_USER_ID_KEY, "");
        apiServerUrl = data.getString(ADDITIONAL_API_SERVER_URL_KEY, "");
        Log.i(TAG, "access_token received: " + !accessToken.isEmpty());
        Log.i(TAG, "userId: " + userId);
        Log.i(TAG, "apiServerUrl: " + apiServerUrl);

        // App name and id are read through the Application context, not mContext; appId later goes
        // into the x-osp-appid header.
        appName = com.samsung.accessory.hearablemgr.Application.getContext().getString(R.string.app_name);
        appId = SamsungKidAccountUtil.getAppID(com.samsung.accessory.hearablemgr.Application.getContext());
        // A new random UUID for each token result, sent as request_id in the message body.
        request_id = UUID.randomUUID().toString();
        Log.d(TAG, "appName : " + appName);
        Log.d(TAG, "request_id : " + request_id);
        Log.d(TAG, "appId : " + appId);

        String samsungAccountUserDisplayName = SamsungAccountUtil.getSamsungAccountUserDisplayName(mContext);
        Log.i(TAG, "samsungAccountName: " + samsungAccountUserDisplayName);
        samsungAccountUserDisplayName = SamsungAccountUtil.inspectorUserDisplayName(samsungAccountUserDisplayName);

        // Korean-language notice text with the inspected display name inserted into its third
        // line.
        agreementTextForKor = "[삼성계정] 보호자 개인정보 동의 안내\n"
                + "\n"
                + samsungAccountUserDisplayName + " 님의 Galaxy Wearable 에서 아래 항목을 동의했습니다.\n"
                + "- 이용약관\n"
                + "- 개인정보 수집 및 이용\n"
                + "\n"
                + "* 본인의 활동이 아닌 경우 1500-0000으로 문의 바랍니다.\n";

        Log.i(TAG, "agreementTextForKor: " + agreementTextForKor);
        sendMessageToParent(mContext, agreementTextForKor);
    }

    private void sendMessageToParent(Context context, String text) {
        String url = "https://" + apiServerUrl + "/v2/profile/user/user/"+  userId + "/parent/message";
        Log.d(TAG, "LMS(Send message to parent) - url : " + url + " guid : " + userId + " appId : " + appId);
        // A JSONException is only printed, so the send still goes ahead even if the body lacks a
        // field.
        JSONObject messageBodyObj = new JSONObject();
        try {
            messageBodyObj.put("request_id", request_id);
            messageBodyObj.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<String> listener = response -> Log.i(TAG, "Success to send Message to parent");
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only status 403 leads to a retry; every other status is only logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse == null) {
                    // no response from the server, e.g. no connection or a timeout
                    Log.i(TAG, "Fail to send Message to parent, " + error);
                    return;
                }
                // The error body is decoded with the platform default charset for the log line.
                String faultCode = new String(networkResponse.data);
                Log.i(TAG, "Fail to send Message to parent, Status Code(" + networkResponse.statusCode + "), Fault Code ("
                        + faultCode + ")");
                if (networkResponse.statusCode == 403) {
                    retryWithNewAccessToken();
                }
            }

            // With numberRetry at 0 it becomes 1 and the whole flow reruns, fetching a new token.
            // Any later 403 sees 1 and stops until getInstance resets it.
            private void retryWithNewAccessToken() {
                Log.i(TAG, "retryWithNewAccessToken() numberRetry: " + numberRetry);
                if(numberRetry >= 1) {
                    return;
                }
                numberRetry++;
                sendMessageToParentForChildConsentAgreement();
            }
        };

        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("authorization", "Bearer " + accessToken);
                headers.put("x-osp-appid", appId);
                headers.put("x-osp-userid", userId);
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() {
                try {
                    return messageBodyObj.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
        };

        // One request queue is created on first use and reused for later messages.
        if (mRequestQueue == null) {
            // The application context keeps the queue independent of whichever context came
            // through getInstance.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        mRequestQueue.add(request);
    }

}
