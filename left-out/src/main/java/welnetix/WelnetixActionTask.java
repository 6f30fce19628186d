// First-commit code of src/main/java/welnetix/WelnetixActionTask.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package welnetix;

// imports of the moved blocks, as first written
import future.Cancellation;
import future.ResultFuture;
import foreground.ForegroundIntents;
import processor.WorkProcessor;
import veltetra.MessageHandler;
import listener.SppMessageListener;
import java.util.UUID;
import android.content.Context;

                        // kind 0, case 1 (UnLockTouchPad): the other version's copy of core.welnetix.WelnetixUnLockTouchpad, which the build runs instead
                        if (resultSink != null) {
                            // Setting id 0 is the touchpad lock in both lock and unlock; id 1 is
                            // used for ANC in the feature actions.
                            DeviceSettings deviceSettings2 = Application.service.deviceSettings;
                            if (!deviceSettings2.touchpadLocked) {
                                resultResponse.addProperty("result", "failure");
                                resultResponse.addProperty("more_info", "already_unlocked");
                            } else {
                                deviceSettings2.touchpadLocked = false;
                                Application.service.sendMessage(new SettingUpdatedMessage(0, false));
                                resultResponse.addProperty("result", "success");
                            }
                            AppLog.log("IxsaVio_WelnetixUnLockTouchpad", resultResponse.toString());
                            resultSink.onResult(resultResponse.toString());
                            return;
                        }
                        return;

                        // kind 0, case 3 (ShowEQStatus): the other version's copy of core.welnetix.WelnetixShowEQStatus, which the build runs instead
                        if (resultSink != null) {
                            // Indexed by the stored equalizer type, so this order must match the
                            // mapping in ChangeEqualizerMode; a stored type of 3 reports Dynamic.
                            // A stored value outside 0 to 5 throws ArrayIndexOutOfBoundsException,
                            // and the caller gets no answer.
                            String[] equalizerList = {"Normal", "BassBoost", "Soft", "Dynamic", "Clear", "TrebleBoost"};
                            DeviceSettings deviceSettings4 = Application.service.deviceSettings;
                            resultResponse.addProperty("result", "success");
                            String equalizerType2 = equalizerList[deviceSettings4.equalizerType];
                            resultResponse.addProperty("equalizerMode", equalizerType2);
                            AppLog.log("IxsaVio_WelnetixShowEQStatus", resultResponse.toString());
                            resultSink.onResult(resultResponse.toString());
                            return;
                        }
                        return;

                        // kind 0, case 5 (LockTouchPad): the other version's copy of core.welnetix.WelnetixLockTouchpad, which the build runs instead
                        if (resultSink != null) {
                            DeviceSettings deviceSettings6 = Application.service.deviceSettings;
                            // Mirror of UnLockTouchPad: an already locked touchpad is a failure,
                            // not a repeat send.
                            if (deviceSettings6.touchpadLocked) {
                                resultResponse.addProperty("result", "failure");
                                resultResponse.addProperty("more_info", "already_locked");
                            } else {
                                deviceSettings6.touchpadLocked = true;
                                Application.service.sendMessage(new SettingUpdatedMessage(0, true));
                                resultResponse.addProperty("result", "success");
                            }
                            AppLog.log("IxsaVio_WelnetixLockTouchpad", resultResponse.toString());
                            resultSink.onResult(resultResponse.toString());
                            return;
                        }
                        return;

                // kind 1 and up: a copy of WorkManager's setForegroundAsync runnable (library internals over classes that are not here)
                try {
                    // A future already holding a Cancellation is completed with null without
                    // starting anything.
                    if (!(((ResultFuture) this.holder).value instanceof Cancellation)) {
                        String id = ((UUID) this.value).toString();
                        int state = ((MessageHandler) this.owner).stateSource.getState(id);
                        // state 0 means no state is known for this id
                        if (state != 0 && !IntentLogger.isFinished(state)) {
                            ((WorkProcessor) ((MessageHandler) this.owner).processor).startForeground(id, (SppMessageListener) this.extras);
                            ((Context) this.callback).startService(ForegroundIntents.createStartIntent((Context) this.callback, id, (SppMessageListener) this.extras));
                            ((ResultFuture) this.holder).set(null);
                            return;
                        }
                        // Thrown only to be caught below and delivered through the future.
                        throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    ((ResultFuture) this.holder).set(null);
                    return;
                } catch (Throwable throwable) {
                    ((ResultFuture) this.holder).setException(throwable);
                    return;
                }
