package com.samsung.accessory.hearablemgr.core.appwidget.util;

import android.util.Log;

import com.samsung.accessory.hearablemgr.Application;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Debounces widget refreshes: each call restarts a 2000 ms countdown, and widgets refresh only
 * after calls stop for that long.
 */
public class WidgetActionUpdateTimer {

    private static final String TAG = "IxsaVio_WidgetActionUpdateTimer";
    private static final int UPDATE_MILLIS = 2000;

    /**
     * One shared Timer thread runs every task, so run() executes there, not on the main thread.
     */
    private static final Timer timer = new Timer();
    private static TimerTask timerTask;
    private static String     action;

    public static void action(String action) {
        WidgetActionUpdateTimer.action = action;
        if (timerTask != null) {
            timerTask.cancel();
        }
        // The action stays readable through getAction() until this task fires and clears it.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "run() " + WidgetActionUpdateTimer.action);
                WidgetActionUpdateTimer.action = null;
                WidgetUtil.updateWidgetProvider(Application.getContext());
            }
        };
        timer.schedule(timerTask, UPDATE_MILLIS);
    }

    public static String getAction() {
        return action;
    }

    private static final HashMap<Class<?>, String> actionMap = new HashMap<>();

    public static void action(final Class<?> cls, String action) {
        actionMap.put(cls, action);
        if (timerTask != null) {
            timerTask.cancel();
        }
        // This overload shares timerTask with the other one, so each call replaces whichever
        // refresh was pending.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "run() " + action);
                actionMap.put(cls, null);
                WidgetUtil.updateWidgetProvider(Application.getContext(), cls);
            }
        };
        timer.schedule(timerTask, UPDATE_MILLIS);
    }

    public static String getAction(Class<?> cls) {
        try {
            return actionMap.get(cls);
        } catch (NullPointerException ignored) {}
        return null;
    }

}
