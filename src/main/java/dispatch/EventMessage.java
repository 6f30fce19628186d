package dispatch;

/** One event on the agent's queues, with its data. */
public final class EventMessage {
    public final Enum event;
    public final Object data;

    public EventMessage(Enum event, Object data) {
        this.event = event;
        this.data = data;
    }
}
