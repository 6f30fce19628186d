/*
 * Abstract action whose one-argument constructor gives it the default priority of -2.
 */
package app.action;

public abstract class DefaultAction extends Action {
    public DefaultAction(String name) {
        super(name, -2);
    }

    public DefaultAction(String name, int priority) {
        super(name, priority);
    }
}
