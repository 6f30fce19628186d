package app.image;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.samsung.accessory.hearablemgr.core.budscontroller.BudsControllerMessengerService;
import com.samsung.accessory.hearablemgr.core.service.BudsLogManager;
import com.samsung.accessory.hearablemgr.core.service.SppConnectionManager;
import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import ipc.IpcConnection;
import ipc.PendingRequest;

import supervisor.ConnectionKey;
import supervisor.ServiceState;
import supervisor.ConnectionSupervisor;
import supervisor.Guard;

import auth.SignInCallbacks;

import signin.SignInClient;

import calibration.CalibrationController;

import remote.RequestFailedException;

import log.AppLog;

import hex.HexStrings;

import app.ixsavio.IxsaVioManager;

/**
 * Handler callback shared by several owners. variant fixes both the owner's type and how each
 * Message is read, and an owner of the wrong type throws ClassCastException.
 */
public final class ResponseHandler implements Handler.Callback {
    // Selects which owner this callback serves.
    public final int variant;
    public final Object owner;

    public ResponseHandler(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    /**
     * Matches a reply to a pending request by the id carried in arg1.
     */
    private final boolean handleResponse(Message message) {
        int requestId = message.arg1;
        boolean isLoggable = Log.isLoggable("MessengerIpcClient", 3);
        if (isLoggable) {
            Log.d("MessengerIpcClient", "Received response to request: ".concat(String.valueOf(requestId)));
        }
        IpcConnection ipcConnection = (IpcConnection) this.owner;
        PendingRequest pendingRequest = null;
        // Lookup and removal happen under the connection lock. The request's callback runs only
        // after the lock is released.
        synchronized (ipcConnection) {
            PendingRequest found = (PendingRequest) ipcConnection.pendingRequests.get(requestId);
            if (found == null) {
                Log.w("MessengerIpcClient", "Received response for unknown request: " + requestId);
            } else {
                // The request is removed before it completes, so a duplicate reply with the same
                // id is logged as unknown and ignored.
                ipcConnection.pendingRequests.remove(requestId);
                // maybeShutdown is called after the removal, so it sees the reduced set of pending
                // requests.
                ipcConnection.maybeShutdown();
                pendingRequest = found;
            }
        }
        if (pendingRequest != null) {
            Bundle data = message.getData();
            // A reply flagged "unsupported" fails the request. If the flag is absent, it counts as
            // false and the request succeeds.
            if (data.getBoolean("unsupported", false)) {
                pendingRequest.onFailure(new RequestFailedException("Not supported by GmsCore", null));
            } else {
                pendingRequest.onSuccess(data);
            }
        }
        // The message is always reported as handled, even for unknown ids.
        return true;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (variant) {
            case 0: {
                int what = message.what;
                FrameAnimator frameAnimator = (FrameAnimator) this.owner;
                boolean handled;
                // what 1 is handled here. what 2 starts loading the given target but returns
                // false, so the Handler's own handleMessage still runs. Any other value is not
                // handled.
                if (what == 1) {
                    frameAnimator.onFrameReady((FrameTarget) message.obj);
                    handled = true;
                } else {
                    if (what == 2) {
                        FrameTarget frameTarget = (FrameTarget) message.obj;
                        frameAnimator.frameLoader.loadFrame(frameTarget);
                    }
                    handled = false;
                }
                return handled;
            }
            case 1: {
                // While the activity has no calibration controller, messages are dropped but still
                // reported as handled.
                CalibrationController calibrationController = ((GyroCalibrationActivity) this.owner).calibrationController;
                if (calibrationController != null) {
                    calibrationController.handleMessage(message);
                }
                return true;
            }
            case 2: {
                boolean handled;
                // Only what 0 is consumed. The client is finished only if it is still the primary
                // or secondary one, and a stale client is ignored but still counts as handled.
                if (message.what != 0) {
                    handled = false;
                } else {
                    SignInCallbacks signInCallbacks = (SignInCallbacks) this.owner;
                    SignInClient signInClient = (SignInClient) message.obj;
                    synchronized (signInCallbacks.lock) {
                        if ((SignInClient) signInCallbacks.primary == signInClient
                                || (SignInClient) signInCallbacks.secondary == signInClient) {
                            signInCallbacks.finish(signInClient, 2);
                        }
                        handled = true;
                    }
                }
                return handled;
            }
            case 3: {
                int what = message.what;
                BudsLogManager budsLogManager = (BudsLogManager) this.owner;
                // what 0 and 1 carry raw bytes. Any larger value carries text.
                if (what < 2) {
                    byte[] bytes = (byte[]) message.obj;
                    budsLogManager.getClass();
                    if (what == 1) {
                        // Packets carrying one of these headers are skipped.
                        byte[] skip1 = {-3, 87, 0, 38};
                        byte[] skip2 = {-3, 27, 0, 41};
                        byte[] skip3 = {-3, -7, 0, 53};
                        byte[] skip4 = {-3, 13, 0, -62};
                        byte[] skip5 = {-3, -7, 0, 50};
                        byte[] skip6 = {-3, 41, 0, -62};
                        // Only bytes 0, 1 and 3 of each header are compared, and byte 2 is
                        // ignored. The scan stops 4 bytes before the end so index + 3 stays in
                        // bounds, which means packets shorter than 4 bytes never match.
                        for (int index = 0; index <= bytes.length - 4; index++) {
                            byte first = bytes[index];
                            if (first == skip1[0] && bytes[index + 1] == skip1[1] && bytes[index + 3] == skip1[3]
                                    || first == skip2[0] && bytes[index + 1] == skip2[1] && bytes[index + 3] == skip2[3]
                                    || first == skip3[0] && bytes[index + 1] == skip3[1] && bytes[index + 3] == skip3[3]
                                    || first == skip4[0] && bytes[index + 1] == skip4[1] && bytes[index + 3] == skip4[3]
                                    || first == skip5[0] && bytes[index + 1] == skip5[1] && bytes[index + 3] == skip5[3]
                                    || first == skip6[0] && bytes[index + 1] == skip6[1] && bytes[index + 3] == skip6[3]) {
                                // A match anywhere in the packet drops the whole packet without
                                // logging it.
                                return true;
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    dump: {
                        // Only what 0 packets longer than 30 bytes are candidates for shortening.
                        // If the marker appears anywhere, the full packet is dumped instead.
                        if (bytes.length > 30 && what == 0) {
                            byte[] marker = {-3, -109, 0, -84};
                            int index = 0;
                            while (true) {
                                if (index > bytes.length - 4) {
                                    // Long packets without the marker are logged as head and tail only.
                                    for (int k = 0; k < 20; k++) {
                                        // Each byte prints as two uppercase hex digits and a
                                        // space. Negative bytes print unsigned, so -3 becomes "FD
                                        // ".
                                        sb.append(String.format("%02X ", Byte.valueOf(bytes[k])));
                                    }
                                    sb.append(".. .. .. ");
                                    // Because length exceeds 30, the tail starts at index 21 or
                                    // later and never overlaps the head's indices 0–19. For 40
                                    // bytes, indices 0–19 and 30–39 are printed.
                                    for (int k = bytes.length - 10; k < bytes.length; k++) {
                                        sb.append(String.format("%02X ", Byte.valueOf(bytes[k])));
                                    }
                                    break dump;
                                }
                                // As with the skip headers, byte 2 of the marker is not compared.
                                if (bytes[index] == marker[0] && bytes[index + 1] == marker[1] && bytes[index + 3] == marker[3]) {
                                    break;
                                }
                                index++;
                            }
                        }
                        for (byte value : bytes) {
                            sb.append(String.format("%02X ", Byte.valueOf(value)));
                        }
                    }
                    budsLogManager.log(what, sb);
                } else {
                    String text = (String) message.obj;
                    // getClass() serves only to throw NullPointerException if the owner is null;
                    // its result is unused.
                    budsLogManager.getClass();
                    budsLogManager.log(what, new StringBuilder().append(text));
                }
                return true;
            }
            case 4: {
                SppConnectionManager sppConnectionManager = (SppConnectionManager) this.owner;
                byte[] buffer = (byte[]) message.obj;
                // Writes are serialized on the manager's lock. A null stream logs an error and the
                // buffer is dropped.
                synchronized (sppConnectionManager) {
                    try {
                        OutputStream sendStream = sppConnectionManager.sendStream;
                        if (sendStream == null) {
                            Log.e("IxsaVio_SppConnectionManager", "onSendBuffer() : mSendStream == null !!!");
                        } else {
                            sendStream.write(buffer);
                            if (BudsLogManager.getInstance().workerHandler != null) {
                                // The sent buffer is passed on to the log worker with what 0.
                                BudsLogManager.getInstance().workerHandler.obtainMessage(0, buffer).sendToTarget();
                            } else {
                                Log.e("IxsaVio_BudsLogManager", "sendLog() : mWorkerHandler == null !!!");
                            }
                            AppLog.debug("IxsaVio_SppConnectionManager", "SENT-- : " + HexStrings.toHexString(buffer));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("IxsaVio_SppConnectionManager", "onSendBuffer() : IOException !!!");
                    }
                }
                return true;
            }
            case 5: {
                BudsControllerMessengerService budsControllerMessengerService = (BudsControllerMessengerService) this.owner;
                try {
                    int what = message.what;
                    // Registration adds a messenger only once. Repeating it with the same
                    // messenger neither adds a duplicate nor resends the connection state.
                    if (what == 1000) {
                        budsControllerMessengerService.clientMessenger = (Messenger) message.obj;
                        IxsaVioManager contextInstance = IxsaVioManager.getContextInstance(budsControllerMessengerService.service);
                        Messenger messenger = budsControllerMessengerService.clientMessenger;
                        ArrayList messengers = (ArrayList) contextInstance.target;
                        if (!messengers.contains(messenger)) {
                            messengers.add(messenger);
                            contextInstance.sendConnectionState(messenger);
                        }
                        AppLog.info("IxsaVio_BudsControllerMessengerService", "MSG_CONNECTED : " + budsControllerMessengerService.clientMessenger);
                    } else if (what == 2000) {
                        // Dispatch uses the most recently registered client messenger.
                        IxsaVioManager.getContextInstance(budsControllerMessengerService.service).dispatch(budsControllerMessengerService.clientMessenger, message);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Log.e("IxsaVio_BudsControllerMessengerService", "handleMessage() : Exception : " + throwable);
                }
                return true;
            }
            case 6:
                return handleResponse(message);
            default: {
                int what = message.what;
                // what 1 handles a bind timeout and what 0 releases an idle connection. Any other
                // value is not handled.
                if (what != 0) {
                    if (what != 1) {
                        return false;
                    }
                    synchronized (((ConnectionSupervisor) this.owner).connections) {
                        ConnectionKey connectionKey = (ConnectionKey) message.obj;
                        ServiceState serviceState = (ServiceState) ((ConnectionSupervisor) this.owner).connections.get(connectionKey);
                        // A forced disconnect happens only if the entry is still in state 3 when
                        // the timeout arrives.
                        if (serviceState != null && serviceState.state == 3) {
                            Log.e("GmsClientSupervisor",
                                    "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(connectionKey)),
                                    new Exception());
                            ComponentName componentName = serviceState.componentName;
                            if (componentName == null) {
                                connectionKey.getClass();
                            }
                            // With no recorded component, a name built from the key's package and
                            // "unknown" is used. requireValue must accept that package name.
                            if (componentName == null) {
                                String packageName = connectionKey.packageName;
                                Guard.requireValue(packageName);
                                componentName = new ComponentName(packageName, "unknown");
                            }
                            serviceState.onServiceDisconnected(componentName);
                        }
                    }
                } else {
                    synchronized (((ConnectionSupervisor) this.owner).connections) {
                        ConnectionKey connectionKey = (ConnectionKey) message.obj;
                        ServiceState serviceState = (ServiceState) ((ConnectionSupervisor) this.owner).connections.get(connectionKey);
                        // An entry is removed only once it has no callbacks left.
                        if (serviceState != null && serviceState.callbacks.isEmpty()) {
                            if (serviceState.bound) {
                                ConnectionKey pendingKey = serviceState.pendingKey;
                                // The pending timeout message is cancelled before unbinding so it
                                // cannot fire for an entry that has been removed. Messages are
                                // matched by what 1 and the same key object.
                                serviceState.supervisor.handler.removeMessages(1, pendingKey);
                                ConnectionSupervisor supervisor = serviceState.supervisor;
                                supervisor.connectionTracker.unbindService(supervisor.context, serviceState);
                                serviceState.bound = false;
                                serviceState.state = 2;
                            }
                            ((ConnectionSupervisor) this.owner).connections.remove(connectionKey);
                        }
                    }
                }
                // what 0 and 1 are reported as handled even when no entry exists for the key.
                return true;
            }
        }
    }
}
