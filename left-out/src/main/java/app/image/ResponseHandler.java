// First-commit code of src/main/java/app/image/ResponseHandler.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package app.image;

// ResponseHandler imports used only by the blocks below (Play services, Material and Glide internals)
import android.content.ComponentName;
import android.os.Bundle;
import ipc.IpcConnection;
import ipc.PendingRequest;

import supervisor.ConnectionKey;
import supervisor.ServiceState;
import supervisor.ConnectionSupervisor;
import supervisor.Guard;

import auth.SignInCallbacks;

import signin.SignInClient;

import remote.RequestFailedException;
// handleResponse(Message), the handler of variant 6: Play services' MessengerIpcClient reply matching (Firebase / play-services-basement)
    private final boolean handleResponse(Message message) {
        // The sender puts the request id in arg1, and that id is the key into pendingRequests.
        int requestId = message.arg1;
        // 3 is Log.DEBUG, so the receipt line is written only when debug logging is enabled for
        // this tag.
        boolean isLoggable = Log.isLoggable("MessengerIpcClient", 3);
        if (isLoggable) {
            Log.d("MessengerIpcClient", "Received response to request: ".concat(String.valueOf(requestId)));
        }
        IpcConnection ipcConnection = (IpcConnection) this.owner;
        PendingRequest pendingRequest = null;
        // Lookup and removal happen under the connection's lock, so each id is answered at most
        // once; a second reply with the same id takes the unknown-request branch.
        synchronized (ipcConnection) {
            PendingRequest found = (PendingRequest) ipcConnection.pendingRequests.get(requestId);
            if (found == null) {
                Log.w("MessengerIpcClient", "Received response for unknown request: " + requestId);
            } else {
                ipcConnection.pendingRequests.remove(requestId);
                // Runs only after the entry is removed, so it sees the smaller pending set.
                ipcConnection.maybeShutdown();
                pendingRequest = found;
            }
        }
        // The callbacks run after the lock is released.
        if (pendingRequest != null) {
            Bundle data = message.getData();
            // A reply flagged "unsupported" fails the request, and any other reply hands the whole
            // Bundle to onSuccess.
            if (data.getBoolean("unsupported", false)) {
                pendingRequest.onFailure(new RequestFailedException("Not supported by GmsCore", null));
            } else {
                pendingRequest.onSuccess(data);
            }
        }
        // Returns true even for unknown ids, so the message always counts as handled.
        return true;
    }
// handleMessage variant 0: Glide's GifFrameLoader.FrameLoaderCallback (Glide)
            case 0: {
                int what = message.what;
                FrameAnimator frameAnimator = (FrameAnimator) this.owner;
                boolean handled;
                // what 1 delivers the frame and returns true; what 2 starts loading the given
                // target and returns false, as does any other what.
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
// handleMessage variant 2: Material's SnackbarManager timeout handler (SignInCallbacks = SnackbarManager, SignInClient = SnackbarRecord; Material)
            case 2: {
                boolean handled;
                if (message.what != 0) {
                    handled = false;
                } else {
                    SignInCallbacks signInCallbacks = (SignInCallbacks) this.owner;
                    SignInClient signInClient = (SignInClient) message.obj;
                    synchronized (signInCallbacks.lock) {
                        // The record is compared by identity with the current primary and
                        // secondary ones; a timeout for a record that is neither is dropped but
                        // still reported as handled.
                        if ((SignInClient) signInCallbacks.primary == signInClient
                                || (SignInClient) signInCallbacks.secondary == signInClient) {
                            signInCallbacks.finish(signInClient, 2);
                        }
                        handled = true;
                    }
                }
                return handled;
            }
// handleMessage variant 6 and default: Play services' MessengerIpcClient and GmsClientSupervisor handlers (play-services-basement)
            case 6:
                return handleResponse(message);
            default: {
                int what = message.what;
                // what 0 drops an idle connection, what 1 handles a bind timeout, and any other
                // what returns false.
                if (what != 0) {
                    if (what != 1) {
                        return false;
                    }
                    synchronized (((ConnectionSupervisor) this.owner).connections) {
                        ConnectionKey connectionKey = (ConnectionKey) message.obj;
                        ServiceState serviceState = (ServiceState) ((ConnectionSupervisor) this.owner).connections.get(connectionKey);
                        // Only a state still equal to 3 is timed out; in any other state the late
                        // message is ignored.
                        if (serviceState != null && serviceState.state == 3) {
                            Log.e("GmsClientSupervisor",
                                    "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(connectionKey)),
                                    new Exception());
                            ComponentName componentName = serviceState.componentName;
                            if (componentName == null) {
                                // getClass() throws NullPointerException if the key is null.
                                connectionKey.getClass();
                            }
                            // Without a known component, a ComponentName built from the key's
                            // package and the class name "unknown" is passed to
                            // onServiceDisconnected.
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
                        // The entry is removed only when no callbacks remain; otherwise the
                        // message does nothing.
                        if (serviceState != null && serviceState.callbacks.isEmpty()) {
                            if (serviceState.bound) {
                                ConnectionKey pendingKey = serviceState.pendingKey;
                                // The pending what-1 timeout for this connection's key is removed
                                // before unbinding, so it cannot fire for a connection that has
                                // already been torn down.
                                serviceState.supervisor.handler.removeMessages(1, pendingKey);
                                ConnectionSupervisor supervisor = serviceState.supervisor;
                                supervisor.connectionTracker.unbindService(supervisor.context, serviceState);
                                // After unbinding, bound is cleared and the state is set to 2
                                // before the entry leaves the map.
                                serviceState.bound = false;
                                serviceState.state = 2;
                            }
                            ((ConnectionSupervisor) this.owner).connections.remove(connectionKey);
                        }
                    }
                }
                return true;
            }
