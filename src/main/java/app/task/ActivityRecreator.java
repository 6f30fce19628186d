/*
 * Looks up, once when the class loads, the ActivityThread class, two private Activity fields and
 * three ActivityThread methods by reflection, each made accessible. A lookup that fails yields
 * null instead of an exception, so callers must null-check each member.
 */
package app.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The framework members that ActionRunnable kind 0 needs to relaunch an activity on API 26 and 27
 * (found once by reflection; null where the platform has none, and kind 0 then calls recreate()).
 */
final class ActivityRecreator {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Must stay above the method fields: static fields initialize in declaration order, and
     * findMethod reads this one.
     */
    static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    static final Field mainThreadField = findField("mMainThread");
    static final Field tokenField = findField("mToken");
    /**
     * Two overloads of performStopActivity are looked up; either or both may be null.
     */
    static final Method performStopMethod = findMethod("performStopActivity", android.os.IBinder.class, boolean.class, String.class);
    static final Method performStopCompatMethod = findMethod("performStopActivity", android.os.IBinder.class, boolean.class);
    static final Method relaunchMethod = findMethod("requestRelaunchActivity", android.os.IBinder.class, java.util.List.class,
            java.util.List.class, int.class, boolean.class, android.content.res.Configuration.class,
            android.content.res.Configuration.class, boolean.class, boolean.class);

    private ActivityRecreator() {
    }

    private static Class<?> findClass(String name) {
        try {
            // Catching Throwable also turns linkage errors into null, not only
            // ClassNotFoundException.
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        // Without the class no method can be found, so this skips the lookup.
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
