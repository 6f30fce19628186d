package com.samsung.android.sdk.mobileservice;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the mobile-service SDK's session, which binds to the mobile-service app before its
 * profile API can be used. The session connects only where that app is installed; the listener, if
 * it is a ConnectionListener, hears the result.
 */
public class SeMobileServiceSessionImpl {
    /** Told when b() has connected the session or failed to. */
    public interface ConnectionListener {
        void onConnected(SeMobileServiceSessionImpl session);

        void onFailure(int errorCode);
    }

    /** onFailure: the mobile-service app is not installed. */
    public static final int ERROR_NOT_INSTALLED = 1;

    private static final String PACKAGE = "com.samsung.android.mobileservice";

    private final Context context;
    private final Object listener;
    private boolean connected;

    public SeMobileServiceSessionImpl(Context context, Object listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Connects the session. */
    public void b() {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            connected = true;
        } catch (PackageManager.NameNotFoundException e) {
            connected = false;
        }
        if (listener instanceof ConnectionListener) {
            if (connected) {
                ((ConnectionListener) listener).onConnected(this);
            } else {
                ((ConnectionListener) listener).onFailure(ERROR_NOT_INSTALLED);
            }
        }
    }
}
