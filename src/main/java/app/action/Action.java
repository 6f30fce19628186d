/*
 * Base for named actions with a fixed priority; subclasses supply the work in run.
 */
package app.action;

public abstract class Action {
    public final String name;
    public final int priority;

    public Action(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public abstract void run();
}
