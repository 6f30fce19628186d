package auth;

import android.content.Context;

import com.samsung.android.sdk.mobileservice.SeMobileServiceSessionImpl;

/**
 * A session with the mobile-service app, made for an account profile lookup; the listener hears
 * whether it connected (see SeMobileServiceSessionImpl.ConnectionListener).
 */
public final class SessionConnector {
    public final SeMobileServiceSessionImpl session;

    public SessionConnector(Context context, Object listener) {
        session = new SeMobileServiceSessionImpl(context, listener);
    }
}
