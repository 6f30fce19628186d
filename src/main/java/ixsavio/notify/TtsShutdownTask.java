/*
 * Runnable that releases the service's alarm-queue TTS core, passing the service context, with the
 * behaviour chosen by the kind fixed at construction.
 */
package ixsavio.notify;

import android.content.Context;

import com.samsung.accessory.hearablemgr.core.notification.NotificationCoreService;
import com.samsung.accessory.hearablemgr.core.notification.NotificationTTSCore;

public final class TtsShutdownTask implements Runnable
{
    // 0 releases only when the queue exists, any other value releases unconditionally
    public final int kind;
    public final NotificationCoreService core;

    public TtsShutdownTask(NotificationCoreService core, int kind) {
        this.kind = kind;
        {
            this.core = core;
        }
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:
            NotificationTTSCore alarmQueue = core.alarmQueue;
            if (alarmQueue != null) {
                alarmQueue.release(this.core.context);
                return;
            }
            // Kind 0 tolerates a missing queue and simply does nothing in that case.
            return;
            default:
            NotificationTTSCore alarmQueue2 = core.alarmQueue;
            Context context = core.context;
            // Other kinds dereference alarmQueue without a null check, so alarmQueue must be set
            // before such a task runs.
            alarmQueue2.release(context);
        }
    }
}
