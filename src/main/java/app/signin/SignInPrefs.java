/*
 * Lazily created, process-wide holder for a private SharedPreferences file. getInstance builds the
 * single instance under a static lock, and getValue reads string entries under a per-instance
 * lock.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

import checks.Checks;

public final class SignInPrefs {
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public static SignInPrefs instance;
    public final SharedPreferences prefs;
    public final ReentrantLock lock = new ReentrantLock();

    public SignInPrefs(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static SignInPrefs getInstance(Context context) {
        Checks.notNull(context);
        ReentrantLock lock = instanceLock;
        lock.lock();
        try {
            if (instance == null) {
                // The application context is stored rather than the caller's, and only the first
                // call's context counts; later calls get the same instance whatever context they
                // pass.
                instance = new SignInPrefs(context.getApplicationContext());
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    public final String getValue(String key) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Returns null when the key has no stored string.
            return this.prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }
}
