package app.message;

import android.widget.Toast;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.samsung.accessory.hearablemgr.Application;

import error.ErrorCode;
import bluetooth.BluetoothProxy;
import log.AppLog;
import consumer.ConsumerState;

/**
 * Runs one fixed action chosen by the code passed in. Codes other than 0, 1 and 2 fall through to
 * the consumer-modified check.
 */
public final class UiTask implements Runnable {
    public final int action;

    public UiTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        int current = this.action;
        boolean modified = false;
        switch (current) {
            case 0:
                // The duration argument 1 is Toast.LENGTH_LONG.
                Toast.makeText(Application.context, "MsgUsageReport : Buffer length error !!!", 1).show();
                return;
            case 1:
                AppLog.log("SemBluetoothAudioCast", "retryToGetProxy() : run()");
                // Asks for the Bluetooth proxy again; nothing here limits how often this can
                // happen.
                BluetoothProxy.requestProxy();
                return;
            case 2:
                // only reads the receiver's static field; the value is not used
                int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            default:
                // An error is reported only when the shared consumer state is marked modified.
                // Otherwise the task does nothing.
                if (ConsumerState.instance.modified) {
                    modified = true;
                }
                if (modified) {
                    AppLog.reportError(ErrorCode.ERROR_CONSUMER_MODIFIED);
                    return;
                }
                return;
        }
    }
}
