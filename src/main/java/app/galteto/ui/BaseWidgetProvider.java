package app.galteto.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Base of the app's widget providers: a subclass builds the views of one widget (createRemoteViews
 * or getRemoteViews); this class pushes them to every placed widget of the subclass and makes the
 * broadcasts that come back to it on a tap.
 */
public class BaseWidgetProvider extends AppWidgetProvider {
    public RemoteViews createRemoteViews(Context context, int appWidgetId) {
        return null;
    }

    public RemoteViews getRemoteViews(Context context, int appWidgetId) {
        return createRemoteViews(context, appWidgetId);
    }

    public RemoteViews getRemoteView(Context context, int appWidgetId) {
        return getRemoteViews(context, appWidgetId);
    }

    public void updateWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int id : manager.getAppWidgetIds(new ComponentName(context, getClass()))) {
            RemoteViews views = getRemoteView(context, id);
            if (views != null) {
                manager.updateAppWidget(id, views);
            }
        }
    }

    public void updateWidgets(Context context) {
        updateWidget(context);
    }

    /** A broadcast of the action to this provider. */
    public PendingIntent createBroadcast(Context context, String action) {
        Intent intent = new Intent(context, getClass()).setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent getPendingIntent(Context context, String action) {
        return createBroadcast(context, action);
    }

    public PendingIntent getActionPendingIntent(Context context, String action) {
        return createBroadcast(context, action);
    }
}
