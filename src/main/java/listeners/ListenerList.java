package listeners;

import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners of one kind of the agent's news; safe to walk while one is added or removed. */
public final class ListenerList extends CopyOnWriteArrayList<Object> {
}
