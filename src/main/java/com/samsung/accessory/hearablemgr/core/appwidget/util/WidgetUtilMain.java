package com.samsung.accessory.hearablemgr.core.appwidget.util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sends updates to one widget provider and tells whether that provider has widgets placed.
 */
public class WidgetUtilMain {
    /** Asks the provider to redraw all its widgets. */
    public static void updateWidgetProvider(Context context, Class<?> provider) {
        Intent intent = new Intent(context, provider).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, getWidgetIds(context, provider));
        context.sendBroadcast(intent);
    }

    /** Sends the action to the provider. */
    public static void updateWidgetProvider(Context context, Class<?> provider, String action) {
        context.sendBroadcast(new Intent(context, provider).setAction(action));
    }

    public static boolean isUsedWidget(Context context, Class<?> provider) {
        return getWidgetIds(context, provider).length > 0;
    }

    static int[] getWidgetIds(Context context, Class<?> provider) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider));
        return ids == null ? new int[0] : ids;
    }
}
