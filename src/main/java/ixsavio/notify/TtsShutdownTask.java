package ixsavio.notify;

import android.content.Context;

public final class TtsShutdownTask implements Runnable
{
    // 0 releases only when the queue exists, any other value releases unconditionally
    public final int kind;
    public final CoreService core;

    public TtsShutdownTask(CoreService core, int kind) {
        this.kind = kind;
        {
            this.core = core;
        }
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:
            AlarmQueue alarmQueue = core.alarmQueue;
            // With no queue, kind 0 does nothing.
            if (alarmQueue != null) {
                alarmQueue.release(this.core.context);
                return;
            }
            return;
            // Here alarmQueue must be non-null, since it is dereferenced without a check.
            default:
            AlarmQueue alarmQueue2 = core.alarmQueue;
            Context context = core.context;
            alarmQueue2.release(context);
        }
    }
}
