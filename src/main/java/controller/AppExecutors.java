package controller;

import callbacks.EventHandler;
import handlers.StateHandler;
import listeners.ListenerList;

/**
 * The update agent's controller, built once by TorriTixApplication.initialize and published in
 * {@link #controller}: its handlers (registration steps on the main thread, the update service's
 * deferred tasks on a thread of its own) and the listeners of the earbuds' connection, copy
 * progress and copy result.
 */
public final class AppExecutors {
    public static volatile AppExecutors controller;

    public final int kind;
    public StateHandler stateHandler;
    public EventHandler eventHandler;
    public ListenerList connectionListeners;
    public ListenerList progressListeners;
    public ListenerList resultListeners;

    public AppExecutors(int kind) {
        this.kind = kind;
    }
}
