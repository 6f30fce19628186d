/*
 * Builds immutable broadcast PendingIntents aimed at one receiver class, and carries notification
 * display settings in public mutable fields. The receiver class and request code are fixed at
 * construction, and createBroadcast then sets a caller-given action on an explicit Intent.
 */
package app.notification2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.R;

public final class NotificationActionBuilder {
    public final Class receiverClass;
    public final int requestCode;
    public String title;
    public String text;
    public String subText;
    public String bigText;
    public String tickerText;
    public String channelId;
    public String group;
    public int smallIcon;
    public int largeIcon;
    public int color;
    public boolean ongoing;
    public boolean autoCancel;
    public boolean silent;

    public NotificationActionBuilder(Context context, int requestCode, Class receiverClass) {
        this.smallIcon = R.drawable.baseline_error_24;
        this.largeIcon = R.drawable.baseline_error_24;
        this.color = R.drawable.baseline_error_24;
        this.receiverClass = receiverClass;
        this.requestCode = requestCode;
    }
    /**
     * Intent matching compares the action, so one requestCode still yields a separate
     * PendingIntent for each action string.
     */
    public final PendingIntent createBroadcast(Context context, String action) {
        Intent receiverIntent = new Intent(context, this.receiverClass);
        receiverIntent.setAction(action);
        return PendingIntent.getBroadcast(context, this.requestCode, receiverIntent, PendingIntent.FLAG_IMMUTABLE);
    }
}
