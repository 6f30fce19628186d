/*
 * Two event queues. sendEvent posts each XEvent to DmAgent.onEvent on a single agent thread
 * started on first use, in the order posted. sendUiEvent wraps an event and its data in an
 * EventMessage for BackgroundTask.handleMessage on the main thread.
 */
package dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import agent.DmAgent;
import events.XEvent;
import ixsavio.dmui.BackgroundTask;
import logging.Log2;

/**
 * The agent's two queues: session events (XEvent) run in turn on the agent's own thread, UI
 * events go to BackgroundTask.handleMessage on the main thread.
 */
public final class EventDispatcher {
    private static Handler sAgentHandler;
    /**
     * Returning true marks the message handled, so Handler's own handleMessage is not called.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper(), message -> {
        BackgroundTask.handleMessage(message);
        return true;
    });

    private EventDispatcher() {
    }

    /**
     * Synchronized so that concurrent first callers start only one fota_agent thread; later calls
     * reuse it.
     */
    private static synchronized Handler agentHandler() {
        if (sAgentHandler == null) {
            HandlerThread thread = new HandlerThread("fota_agent");
            thread.start();
            sAgentHandler = new Handler(thread.getLooper());
        }
        return sAgentHandler;
    }

    public static void sendEvent(XEvent event, Object data) {
        Log2.debug("sendEvent : " + event);
        agentHandler().post(() -> DmAgent.onEvent(event, data));
    }

    public static void sendUiEvent(Enum event, Object data) {
        Log2.debug("sendUiEvent : " + event);
        Message message = UI_HANDLER.obtainMessage();
        message.obj = new EventMessage(event, data);
        UI_HANDLER.sendMessage(message);
    }
}
