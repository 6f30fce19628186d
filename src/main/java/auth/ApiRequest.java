/*
 * Builds one HTTP request in either of two modes, chosen by the constructor used. In kind 0 the
 * request carries a JSON object as its body and takes its auth headers from SamsungAccountClient's
 * static fields. In kind 1 it carries a FragmentRef and reads the token and user id from that
 * reference's preference store. The overrides of c and e switch on kind to supply the body bytes
 * and the headers.
 */
package auth;

import android.content.SharedPreferences;

import com.samsung.accessory.hearablemgr.Application;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import account.AccountResponseHandler;
import feature.FeatureType;
import feature.FragmentRef;
import preference.PreferenceStore;
import s2.g_2;
import wrapper.ResponseListener;

public final class ApiRequest extends g_2 {
    /**
     * Set to 0 by the JSON constructor and 1 by the FragmentRef one; any value other than 0 takes
     * the default branches below.
     */
    public final int kind;
    /**
     * Holds a JSONObject when kind is 0 and a FragmentRef when kind is 1; each override casts it
     * according to kind.
     */
    public final Object data;

    public ApiRequest(String url, AccountResponseHandler listener, AccountResponseHandler errorListener, FragmentRef fragmentRef) {
        super(0, url, listener, errorListener);
        this.kind = 1;
        this.data = fragmentRef;
    }

    public ApiRequest(String url, ResponseListener d2Listener, FeatureType featureType, JSONObject parameters) {
        super(1, url, d2Listener, featureType);
        this.kind = 0;
        this.data = parameters;
    }

    @Override
    public byte[] c() {
        switch (this.kind) {
            case 0:
                try {
                    JSONObject obj = (JSONObject) this.data;
                    // Java always supports UTF-8, so the null return in the catch is not reached
                    // in practice.
                    return obj.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException unused) {
                    return null;
                }
            default:
                return super.c();
        }
    }

    @Override
    public final Map e() {
        switch (this.kind) {
            case 0:
                HashMap params = new HashMap();
                StringBuilder sb = new StringBuilder("Bearer ");
                // The static is read each time headers are built, so the current token is sent; a
                // null field is appended as the text null.
                sb.append(SamsungAccountClient.accessToken);
                params.put("authorization", sb.toString());
                params.put("x-osp-appid", SamsungAccountClient.clientId);
                params.put("x-osp-userid", SamsungAccountClient.userId);
                // Only kind 0 sends a body, so only it declares the JSON content type.
                params.put("Content-Type", "application/json");
                return params;
            default:
                HashMap params2 = new HashMap();
                FragmentRef fragmentRef = (FragmentRef) this.data;
                StringBuilder sb2 = new StringBuilder("Bearer ");
                PreferenceStore state = (PreferenceStore) fragmentRef.store;

                // Missing keys fall back to the empty default rather than null.
                sb2.append(((SharedPreferences) state.preferences).getString("access_token", ""));
                params2.put("authorization", sb2.toString());
                // This is the same string resource that SamsungAccountClient.requestToken sends as
                // client_id. The header name's casing differs from kind 0, which HTTP treats as
                // the same header.
                params2.put("x-osp-appId", Application.appContext.getString(2131821369));

                PreferenceStore state2 = (PreferenceStore) fragmentRef.store;
                params2.put("x-osp-userId", ((SharedPreferences) state2.preferences).getString("userId", ""));
                params2.put("Accept", "application/json;charset=UTF-8");
                return params2;
        }
    }
}
