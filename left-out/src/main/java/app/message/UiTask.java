// First-commit code of src/main/java/app/message/UiTask.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package app.message;

// UiTask imports used only by the blocks below (library and SDK internals, not in the build)
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import error.ErrorCode;
import bluetooth.BluetoothProxy;
import log.AppLog;
import consumer.ConsumerState;

// run() kind 1: the audio-cast SDK's proxy retry (maker's SemBluetoothAudioCast library); no app code creates it
            case 1:
                AppLog.log("SemBluetoothAudioCast", "retryToGetProxy() : run()");
                // Asks for the Bluetooth proxy again; nothing here limits how often this can
                // happen.
                BluetoothProxy.requestProxy();
                return;
// run() kind 2: reads a static of Firebase datatransport's AlarmManagerSchedulerBroadcastReceiver (datatransport runtime)
            case 2:
                // only reads the receiver's static field; the value is not used
                int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
// run() default: a library's "consumer modified" check (ConsumerState/ErrorCode, a shrunk library's internals); no app code creates it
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
