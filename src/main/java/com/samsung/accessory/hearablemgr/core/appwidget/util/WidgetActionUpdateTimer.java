/*
 * Debounces widget refreshes: each call records an action string and reschedules one refresh two
 * seconds later, cancelling the refresh still pending, so a burst of calls ends in a single
 * refresh after the last one. There are two independent tracks on the same Timer: a global one
 * that refreshes every provider, and a per-class one keyed by provider class. Until its refresh
 * runs, the recorded action can be read back through getAction, and the task then clears it. All
 * state is guarded by the class lock.
 */
package com.samsung.accessory.hearablemgr.core.appwidget.util;

import android.util.Log;

import com.samsung.accessory.hearablemgr.Application;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class WidgetActionUpdateTimer {

    private static final String TAG = "IxsaVio_WidgetActionUpdateTimer";
    private static final int UPDATE_MILLIS = 2000;

    /**
     * A single shared Timer, so every scheduled refresh from both tracks runs in turn on its one
     * background thread.
     */
    private static final Timer timer = new Timer();
    private static TimerTask timerTask;
    private static String     action;

    public static synchronized void action(String action) {
        WidgetActionUpdateTimer.action = action;
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (WidgetActionUpdateTimer.class) {
                    // cancel() cannot stop a run that has already started and is waiting for this
                    // lock, so a task replaced in the meantime sees it is no longer current and
                    // exits without refreshing.
                    if (timerTask != this) {
                        return;
                    }
                    Log.d(TAG, "run() " + WidgetActionUpdateTimer.action);
                    WidgetActionUpdateTimer.action = null;
                }
                // The refresh is called after the synchronized block, so the class lock is not
                // held while providers redraw.
                WidgetUtil.updateWidgetProvider(Application.getContext());
            }
        };
        timer.schedule(timerTask, UPDATE_MILLIS);
    }

    public static synchronized String getAction() {
        return action;
    }

    private static final HashMap<Class<?>, String> actionMap = new HashMap<>();
    private static final HashMap<Class<?>, TimerTask> taskMap = new HashMap<>();

    public static synchronized void action(final Class<?> cls, String action) {
        actionMap.put(cls, action);
        TimerTask pending = taskMap.get(cls);
        if (pending != null) {
            pending.cancel();
        }
        // Each widget class has its own pending refresh, so a call replaces only the refresh
        // pending for the same class.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (WidgetActionUpdateTimer.class) {
                    // Same identity check as the global track, but against this class's entry, so
                    // a newer call for the same class wins.
                    if (taskMap.get(cls) != this) {
                        return;
                    }
                    taskMap.remove(cls);
                    Log.d(TAG, "run() " + action);
                    // Storing null instead of removing keeps the key, but getAction(cls) returns
                    // null either way.
                    actionMap.put(cls, null);
                }
                WidgetUtil.updateWidgetProvider(Application.getContext(), cls);
            }
        };
        taskMap.put(cls, task);
        timer.schedule(task, UPDATE_MILLIS);
    }

    public static synchronized String getAction(Class<?> cls) {
        try {
            return actionMap.get(cls);
        } catch (NullPointerException ignored) {}
        return null;
    }

}
