/*
 * Posts and removes the update's status-bar notification, reaching the notification service
 * through ToastUtils.context. show makes sure the channel exists, picks the screen a tap opens
 * from the state, and posts under the primary id, so each show replaces the one before it. cancel
 * removes whichever id it is given.
 */
package notifier;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;
import com.welveza.ui.downloadandinstallconfirm.DownloadAndInstallConfirmActivity;

import notification.indicator.IndicatorIconProvider;
import notification.indicator.IndicatorState;
import notification.indicator.NotificationId;
import toast.ToastUtils;

/**
 * The update's status-bar indicator: shows the state's text under the primary notification,
 * opening the download-and-install screen for an update on offer, else the earbuds settings,
 * where the software-update row is; cancel removes it.
 */
public final class IndicatorController {
    public static final IndicatorController INSTANCE = new IndicatorController();
    private static final String CHANNEL_ID = "fota_indicator";

    private IndicatorController() {
    }

    public static void show(IndicatorState state) {
        Context context = ToastUtils.context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later a notification needs its channel. Creating a channel that already
        // exists with this id keeps it in place, so calling this on every show is harmless.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(app.fota.ids.StringIds.STR_ADMIN_DM_TITLE), NotificationManager.IMPORTANCE_DEFAULT));
        // an update on offer or downloaded opens its download-and-install screen
        Class<?> screen = state == IndicatorState.XUI_INDICATOR_DOWNLOAD_START_CONFIRM ? DownloadAndInstallConfirmActivity.class : SettingsActivity.class;
        // FLAG_IMMUTABLE keeps the receiving side from changing the intent. FLAG_UPDATE_CURRENT
        // refreshes any matching pending intent from an earlier show.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, screen), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The id is fixed (3300 + 1 = 3301), so a new state replaces the shown text rather than
        // adding a second notification. Auto-cancel removes it once tapped.
        manager.notify(NotificationId.XDM_NOTIFICATION_ID_PRIMARY.getId(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(IndicatorIconProvider.getIcon())
                .setContentTitle(context.getString(app.fota.ids.StringIds.STR_ADMIN_DM_TITLE))
                .setContentText(context.getString(state.textId))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Only XDM_NOTIFICATION_ID_PRIMARY matches what show posts.
     */
    public static void cancel(NotificationId id) {
        ((NotificationManager) ToastUtils.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id.getId());
    }
}
